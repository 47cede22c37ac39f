package com.ralbetor.ttp.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class RegisterHandler extends Handler {
	private TTPActRegister register;

	RegisterHandler(TTPActRegister register) {
		this.register = register;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			register.progressDialog = ProgressDialog.show(register, null, register.unusedText4, true);
			break;
		case 2:
			register.progressDialog.dismiss();
			break;
		// registration with the form
		case 70:
			new RegisterUserAddThread(register).start();
			break;
		// an existing member confirms the resident number (unusedText1) and sets the password (unusedText2)
		case 77:
			new RegisterAuthThread(register).start();
			break;
		// registered: the caller goes on
		case 75:
			register.setResult(Activity.RESULT_OK);
			register.finish();
			break;
		case 93:
			Toast.makeText(register.getApplicationContext(), register.unusedText3, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
