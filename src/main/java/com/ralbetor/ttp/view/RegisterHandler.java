/*
 * Main-thread dispatcher for the registration screen. It shows and hides progress, starts the
 * registration or member-check thread, shows toasts, and on code 75 finishes with RESULT_OK.
 */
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
			register.progressDialog = ProgressDialog.show(register, null, register.progressMessage, true);
			break;
		case 2:
			// Code 1 must have run first, because progressDialog is used here without a null
			// check.
			register.progressDialog.dismiss();
			break;
		// 사용자 등록 시작
		case 70:
			new RegisterUserAddThread(register).start();
			break;
		// 기존 회원 인증 시작: 주민번호(jumin), 비밀번호(password)
		case 77:
			new RegisterAuthThread(register).start();
			break;
		// 등록 완료
		case 75:
			// RESULT_OK is set before finish so the calling screen receives it in
			// onActivityResult.
			register.setResult(Activity.RESULT_OK);
			register.finish();
			break;
		case 93:
			Toast.makeText(register.getApplicationContext(), register.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
