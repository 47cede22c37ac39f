/*
 * Main-thread dispatcher for the phone payment screen. Worker threads post codes here to show or
 * hide progress, start the registration or payment thread, or show a toast. On code 51 it builds a
 * result bundle, opens a result screen and finishes.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 휴대폰결제 화면을 위한 핸들러
 */
final class PhoneHandler extends Handler {
	private TTPActPayPhone phone;

	PhoneHandler(TTPActPayPhone phone) {
		this.phone = phone;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 처리중 ProgressDialog 표시
		case 1:
			phone.progressDialog = ProgressDialog.show(phone, null, phone.progressMessage, true);
			break;
		case 2:
			// The null check lets code 2 arrive before any code 1 has created a dialog without
			// failing.
			if (phone.progressDialog != null) phone.progressDialog.dismiss();
			break;
		// 사용자 등록 후 결제
		case 70:
			new PayPhoneUserAddThread(phone).start();
			break;
		// 결제 시작
		case 50:
			new PayPhoneRequestThread(phone).start();
			break;
		case 93:
			Toast.makeText(phone.getApplicationContext(), phone.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		// 결제가 끝난것에 따른 처리
		case 51:
			// Once exitFlag is set, a late payment result is dropped and no result screen opens.
			if (phone.exitFlag) {
				break;
			}
			Bundle extras = new Bundle();
			extras.putString("PayGubun", "Pay");
			extras.putString("PayType", "2");
			extras.putString("Y", "Y");
			// A missing reply becomes a failure bundle with code "99" and no ORDER_NO.
			if (phone.payInfo == null) {
				extras.putString("RESULT_CODE", "99");
				extras.putString("ResultMsg", phone.cTTPView.getString("ttp_msg_pay_result_failure"));
				extras.putString("Reason", phone.cTTPView.getString("ttp_msg_error_data"));
			} else {
				extras.putString("RESULT_CODE", phone.payInfo.resultCode);
				extras.putString("ResultMsg", phone.payInfo.resultMsg);
				extras.putString("Reason", phone.payInfo.reason);
				extras.putString("ORDER_NO", phone.payInfo.returnValue1);
			}
			Intent intent;
			// The result screen depends on the stored AppMode: "BS" uses intent 27, and any other
			// value uses intent 10.
			if (phone.ttpCore.getPreference("AppMode").equals("BS")) {
				intent = phone.cTTPView.GetIntent(27);
			} else {
				intent = phone.cTTPView.GetIntent(10);
			}
			intent.putExtras(extras);
			phone.startActivity(intent);
			phone.finish();
			break;
		}
	}
}
