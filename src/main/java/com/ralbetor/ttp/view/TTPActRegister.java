/*
 * Runs the registration form. StartTTPActivity prefills name, resident number and email from
 * intent extras, binds the inputs and attaches the auth button's listener. validateAndRegister
 * checks the form and posts message 70 to the handler when every check passes. When the
 * TTPRegister preference is "1", showAuthDialog opens a dialog at once that asks for the resident
 * number and a password.
 */
package com.ralbetor.ttp.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralbetor.ttp.core.CommonUtil;

public class TTPActRegister extends TTPActBase
{
	EditText nameInput;
	EditText juminInput;
	EditText emailInput;
	EditText passwordInput;
	EditText passwordConfirmInput;

	String jumin;
	String password;
	String toastMessage;
	String progressMessage;
	String unusedText5;
	
	private String regName;
	private String regJumin;
	private String regEmail;
	
	/**
	 * Receives message 70 from validateAndRegister; it is built with this activity.
	 */
	Handler handler = new RegisterHandler(this);

	// Checks name, resident number and the 4-digit password before registering
	static void validateAndRegister(TTPActRegister register) {
		// The checks run in order and stop at the first failure: empty name, then the resident
		// number's 13-character length, digits and validity, then a password of exactly 4
		// characters, then a matching confirmation. Email is not checked. Example: a 4-character
		// password with a different confirmation gives the confirm-password message.
		int messageId;
		if (register.nameInput.getText().toString().length() == 0) {
			messageId = register.cTTPView.getStringId("ttp_msg_valid_empty_name");
		} else if (register.juminInput.getText().toString().length() != 13) {
			messageId = register.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isNumeric(register.juminInput.getText().toString())) {
			messageId = register.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isValidResidentId(register.juminInput.getText().toString())) {
			messageId = register.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (register.passwordInput.getText().toString().length() != 4) {
			messageId = register.cTTPView.getStringId("ttp_msg_valid_wrong_password_length");
		} else if (!register.passwordInput.getText().toString().equals(register.passwordConfirmInput.getText().toString())) {
			messageId = register.cTTPView.getStringId("ttp_msg_valid_confirm_password");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			register.handler.sendEmptyMessage(70);
		} else {
			Toast.makeText(register.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	final void showAuthDialog() {
		View content = cTTPView.createAuthDialog();
		EditText juminEditText = (EditText) content.findViewById(cTTPView.getViewId("ttp_et_jumin"));
		EditText passwordEditText = (EditText) content.findViewById(cTTPView.getViewId("ttp_et_password"));
		EditText passwordConfirmEditText = (EditText) content.findViewById(cTTPView.getViewId("ttp_et_passwordc"));

		// The dialog's resident field is prefilled only with a non-empty value from the intent.
		if ((regJumin != null) && (!regJumin.equals(""))) {
			juminEditText.setText(regJumin);
		}

		CouponDialogBuilder dialogBuilder = new CouponDialogBuilder(this, cTTPView);
		// The confirm button's listener receives the three dialog fields, and the other button
		// uses RegisterNewClickListener.
		dialogBuilder.setTitle(cTTPView.getStringId("ttp_title_register_auth")).setContentView(content).setPositiveButton(cTTPView.getStringId("ttp_btn_register_auth"), new RegisterConfirmClickListener(this, juminEditText, passwordEditText, passwordConfirmEditText)).setNegativeButton(cTTPView.getStringId("ttp_btn_register_new"), new RegisterNewClickListener());
		dialogBuilder.create().show();
	}
	
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		toastMessage = "";
		progressMessage = "";
		unusedText5 = "";

		Bundle bundle = getIntent().getExtras();
		// With no extras the three reg fields stay null, and the null checks below skip
		// prefilling.
		if (bundle != null) {
			regName = bundle.getString("REG_NAME");
			regJumin = bundle.getString("REG_JUMIN");
			regEmail = bundle.getString("REG_EMAIL");
		}

		try {
			nameInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_name"));
			juminInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_jumin"));
			emailInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_email"));
			passwordInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_password"));
			passwordConfirmInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_passwordc"));
			Button authButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_auth"));

			if ((regName != null) && (!regName.equals("")))
				nameInput.setText(regName);
			if ((regJumin != null) && (!regJumin.equals("")))
				juminInput.setText(regJumin);
			if ((regEmail != null) && (!regEmail.equals(""))) {
				emailInput.setText(regEmail);
			}
			authButton.setOnClickListener(new RegisterClickListener(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		// A setup failure returns before this point, so a screen that is closing never opens the
		// dialog.
		if (ttpCore.getPreference("TTPRegister").equals("1")) {
			showAuthDialog();
		}
	}
	  
  public void onBackPressed()
  {
    finish();
  } 
}
