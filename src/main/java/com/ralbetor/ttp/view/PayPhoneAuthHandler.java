/*
 * Handles messages on the UI thread for phone-authenticated payment. Messages 1 and 2 show and
 * close the progress dialog, and 55, 56 and 50 each start a worker thread. Message 93 shows
 * toastMessage, and 51 passes the payment outcome to a result screen and closes this one.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 휴대폰 인증결제 화면을 위한 핸들러
 */
final class PayPhoneAuthHandler extends Handler {
	private TTPActPayPhoneAuth auth;

	PayPhoneAuthHandler(TTPActPayPhoneAuth auth) {
		this.auth = auth;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Each 1 replaces progressDialog, so a later 2 dismisses only the newest dialog.
			auth.progressDialog = ProgressDialog.show(auth, null, auth.progressMessage, true);
			break;
		case 2:
			if (auth.progressDialog != null) auth.progressDialog.dismiss();
			break;
		// 인증번호 요청
		case 55:
			new PayPhoneAuthSmsThread(auth).start();
			break;
		// 사용자 등록 후 결제: 입력한 인증번호를 함께 보낸다
		case 56:
			// The code is stored in authNo before the thread starts, so it is already set when
			// run() begins.
			auth.authNo = auth.authNoInput.getText().toString();
			new PayPhoneAuthUserAddThread(auth).start();
			break;
		case 50:
			new PayPhoneAuthRequestThread(auth).start();
			break;
		case 93:
			Toast.makeText(auth.getApplicationContext(), auth.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		// 결제가 끝난것에 따른 처리
		case 51:
			Bundle extras = new Bundle();
			extras.putString("PayGubun", "Pay");
			extras.putString("PayType", "2");
			extras.putString("Y", "Y");
			// Without payInfo, the bundle reports code 99 with the generic failure strings and
			// leaves out ORDER_NO.
			if (auth.payInfo == null) {
				extras.putString("RESULT_CODE", "99");
				extras.putString("ResultMsg", auth.cTTPView.getString("ttp_msg_pay_result_failure"));
				extras.putString("Reason", auth.cTTPView.getString("ttp_msg_error_data"));
			} else {
				extras.putString("RESULT_CODE", auth.payInfo.resultCode);
				extras.putString("ResultMsg", auth.payInfo.resultMsg);
				extras.putString("Reason", auth.payInfo.reason);
				extras.putString("ORDER_NO", auth.payInfo.returnValue1);
			}
			Intent intent;
			// AppMode "BS" sends the result to screen 27, and any other mode to screen 10.
			if (auth.ttpCore.getPreference("AppMode").equals("BS")) {
				intent = auth.cTTPView.GetIntent(27);
			} else {
				intent = auth.cTTPView.GetIntent(10);
			}
			intent.putExtras(extras);
			auth.startActivity(intent);
			// Finishing removes this payment screen, so back does not return to it.
			auth.finish();
			break;
		}
	}
}
