/*
 * Runs the phone-payment authentication screen. StartTTPActivity loads payment values from
 * preferences and a resident number from the intent, binds the form views and attaches listeners
 * to the buttons. The two static validators read the form and settle on the message from the first
 * check that fails. They show that message as a toast, or, when every check passes, post an empty
 * message to the shared handler: 55 from requestAuthNumber and 56 from requestPay. Both validators
 * read the input fields directly, so StartTTPActivity must have bound the views before either one
 * runs.
 */
package com.ralbetor.ttp.view;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ApiResult;

public class TTPActPayPhoneAuth extends TTPActBase {
	Spinner providerSpinner;
	TextView phoneView;
	EditText juminInput;
	EditText authNoInput;
	CheckBox term1Check;
	CheckBox term2Check;
	String payParam;
	String payCpSeq;
	String payPrice;
	String payFrom;
	ApiResult payInfo;

	String toastMessage;
	String progressMessage;
	String authNo;

	private String regJumin;

	/**
	 * The validators post to this handler once their checks pass; it receives this activity when
	 * it is constructed.
	 */
	Handler handler = new PayPhoneAuthHandler(this);

	// Checks the resident number and the terms, then asks for an auth number
	static void requestAuthNumber(TTPActPayPhoneAuth auth) {
		// The checks run in order and the first failure sets the message. A resident number that
		// is not 13 characters, not numeric or not a valid resident id gets the same wrong-number
		// message, and the two term boxes are looked at only after that. For example, 13 digits
		// that fail isValidResidentId give the wrong-number toast even when the terms are
		// unticked.
		int messageId;
		if (auth.juminInput.getText().toString().length() != 13) {
			messageId = auth.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isNumeric(auth.juminInput.getText().toString())) {
			messageId = auth.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isValidResidentId(auth.juminInput.getText().toString())) {
			messageId = auth.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (auth.term1Check.isChecked() && auth.term2Check.isChecked()) {
			messageId = 0;
		} else {
			messageId = auth.cTTPView.getStringId("ttp_msg_term_not_agree");
		}
		// Zero means every check passed; any other value is a string resource that is shown as a
		// short toast, and nothing is sent.
		if (messageId == 0) {
			auth.handler.sendEmptyMessage(55);
		} else {
			Toast.makeText(auth.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Same checks as requestAuthNumber plus a non-empty auth number, then pays
	static void requestPay(TTPActPayPhoneAuth auth) {
		// The auth number is examined only after both terms are ticked, so unticked terms take
		// precedence over an empty auth number. Only emptiness is tested here, not what the auth
		// number contains.
		int messageId;
		if (auth.juminInput.getText().toString().length() != 13) {
			messageId = auth.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isNumeric(auth.juminInput.getText().toString())) {
			messageId = auth.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isValidResidentId(auth.juminInput.getText().toString())) {
			messageId = auth.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (auth.term1Check.isChecked() && auth.term2Check.isChecked()) {
			if (auth.authNoInput.getText().toString().equals("")) {
				messageId = auth.cTTPView.getStringId("ttp_msg_valid_request_auth");
			} else {
				messageId = 0;
			}
		} else {
			messageId = auth.cTTPView.getStringId("ttp_msg_term_not_agree");
		}
		if (messageId == 0) {
			auth.handler.sendEmptyMessage(56);
		} else {
			Toast.makeText(auth.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		toastMessage = "";
		progressMessage = "";
		authNo = "";
		regJumin = "";
		
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				regJumin = bundle.getString("REG_JUMIN");
				// With no extras bundle, or with no REG_JUMIN key, the resident number stays
				// empty, so the input below is always given a non-null string.
				if (regJumin == null) {
					regJumin = "";
				}
			}
			
			payParam = ttpCore.getPreference("PayParam");
			payCpSeq = ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			payPrice = ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");

			providerSpinner = (Spinner) findViewById(cTTPView.getViewId("ttp_sp_provider"));
			phoneView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_phone"));
			juminInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_jumin"));
			authNoInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_authno"));
			findViewById(cTTPView.getViewId("ttp_ll_term"));
			term1Check = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_term1"));
			term2Check = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_term2"));
			Button authSubmitButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_request_auth"));
			Button authRetryButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_pay"));
			Button detail1Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail1"));
			Button detail2Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail2"));

			// The provider list is fixed to three entries, and selection 2 preselects the third
			// one, LG U+.
			ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, cTTPView.getLayoutId("ttp_control_spinner_text"), new String[]{"SKT", "KT", "LG U+"});
			arrayAdapter.setDropDownViewResource(cTTPView.getLayoutId("ttp_control_spinner_item"));
			providerSpinner.setAdapter(arrayAdapter);
			providerSpinner.setSelection(2);

			// The phone number comes from ttpCore, and the resident field is prefilled with the
			// intent value, or left empty when none was passed.
			phoneView.setText(ttpCore.getPhoneNumber());
			juminInput.setText(regJumin);

			// The request-auth button gets the submit listener and the pay button gets the retry
			// listener.
			authSubmitButton.setOnClickListener(new PayPhoneAuthSubmitListener(this));
			authRetryButton.setOnClickListener(new PayPhoneAuthRetryListener(this));
			detail1Button.setOnClickListener(new DetailClickListener(this));
			detail2Button.setOnClickListener(new DetailClickListener2(this));
		} catch (Exception e) {
			// If reading preferences or binding a view throws, the screen shows the set-data toast
			// and closes instead of staying half set up.
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	  
	  /**
	   * Back calls finish() directly and does not call super.onBackPressed().
	   */
	  public void onBackPressed()
	  {
	    finish();
	  }
}
