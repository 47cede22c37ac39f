/*
 * Asks for the stored password and returns RESULT_OK to the caller when it matches.
 * StartTTPActivity reads PasswordType from the extras, shows the auto-login option only for type
 * "A", loads the expected password and queues handler message 5 after 200 ms. checkPassword
 * validates the input, and for type "A" with the box ticked it saves AutoLogin as "Y", the
 * preference the main screen checks to skip this prompt.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class TTPActPassword extends TTPActBase
{
	private LinearLayout autoLoginBox;
	EditText passwordInput;
	CheckBox autoLoginCheck;
	
	String expectedPassword;
	String passwordType;

	private Handler handler = new PasswordHandler(this);
	
	static void checkPassword(TTPActPassword password)
	{
		// Input is trimmed, so " 1234 " matches a stored "1234" and input of only spaces counts as
		// empty.
		String entered = password.passwordInput.getText().toString().trim();
		
		if(entered.equals(""))
		{
			Toast.makeText(password.getApplicationContext(), password.cTTPView.getStringId("ttp_msg_valid_empty_password"), Toast.LENGTH_SHORT).show();
		}
		else if(entered.equals(password.expectedPassword) == false)
		{
			Toast.makeText(password.getApplicationContext(), password.cTTPView.getStringId("ttp_msg_valid_wrong_password"), Toast.LENGTH_SHORT).show();
		}
		else
		{
			// The auto-login preference is written only after a correct password, and never for
			// types other than "A".
			if(password.passwordType.equals("A") && password.autoLoginCheck.isChecked())
			{
				password.ttpCore.putPreference("AutoLogin", "Y");
			}
			
			// The result intent carries only the caller's action and no extras.
			password.setResult(Activity.RESULT_OK, new Intent(password.getIntent().getAction()));
			password.finish();
		}
	}
	
	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		Bundle extras = getIntent().getExtras();
			
		passwordType = extras.getString("PasswordType");
		
		try
		{
			autoLoginBox = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_autologin"));
			passwordInput = (EditText)findViewById(cTTPView.getId("ttp_et_password"));
			autoLoginCheck = (CheckBox)findViewById(cTTPView.getId("ttp_cb_autologin"));
			
			Button okButton = (Button)findViewById(cTTPView.getId("ttp_btn_ok"));
			Button cancelButton = (Button)findViewById(cTTPView.getId("ttp_btn_cancel"));
	
			// 비밀번호 타입이 "A"인 경우에만 자동 로그인 옵션을 보여준다.
			if(passwordType.equals("A"))
			{
				autoLoginBox.setVisibility(View.VISIBLE);
			}
			
			okButton.setOnClickListener(new PasswordClickListener(this));
			cancelButton.setOnClickListener(new PasswordCancelListener(this));
			
			// The expected password is read once at start, so a change made while this screen is
			// open is not seen.
			expectedPassword = ttpCore.getTtpPassword();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		
		handler.sendEmptyMessageDelayed(5, 200);
	}
}
