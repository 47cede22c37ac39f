/*
 * Handles messages on the UI thread for the Oncash payment screen. Message 70 starts registration,
 * 59 on success starts the balance inquiry, and 60 on success shows the balance. Message 50 starts
 * payment, and 51 carries the outcome to the next screen. Messages 1 and 2 open and close the
 * progress dialog, and 93 shows toastMessage.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.ralbetor.ttp.core.CommonUtil;

/**
 * 온캐시 결제 화면을 위한 핸들러
 */
final class OncashHandler extends Handler {

	private TTPActPayOncash oncash = null;

	OncashHandler(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 1:
			// Each 1 replaces progressDialog, so a later 2 dismisses only the newest dialog.
			oncash.progressDialog = ProgressDialog.show(oncash, null, oncash.progressMessage, true);
			break;
		case 2:
			if(oncash.progressDialog!=null) oncash.progressDialog.dismiss();
			break;
		case 59:
			new OncashLoadThread(oncash).start();
			break;
		case 60:
			// Marks that a balance has been shown.
			oncash.inquired = true;
			oncash.cashText.setText(CommonUtil.formatWonString(oncash.cashAmount));
			oncash.inquiryLayout.setVisibility(View.GONE);
			oncash.cashLayout.setVisibility(View.VISIBLE);
			oncash.reinquiryButton.setVisibility(View.VISIBLE);
			// The ID is saved only when inquiryType is 1 and the save box is checked.
			if(oncash.inquiryType == 1 && oncash.saveIdCheckBox.isChecked()) oncash.ttpCore.putPreference("IDOncash", oncash.inputId);
			break;
		case 70:
			new OncashVerifyThread(oncash).start();
			break;
		case 50:
			new OncashConfirmThread(oncash).start();
			break;
		case 93:
			Toast.makeText(oncash.getApplicationContext(), oncash.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		case 51:
			Bundle oBun = new Bundle();
			oBun.putString("PayGubun", "Pay");
			oBun.putString("PayType", "10");
			oBun.putString("Y", "Y");
			// Without payInfo, the bundle reports code 99 with the generic failure strings and
			// leaves out ORDER_NO.
			if (oncash.payInfo == null) {
				oBun.putString("RESULT_CODE", "99");
				oBun.putString("ResultMsg", oncash.cTTPView.getString("ttp_msg_pay_result_failure"));
				oBun.putString("Reason", oncash.cTTPView.getString("ttp_msg_error_data"));
			} else {
				oBun.putString("RESULT_CODE", oncash.payInfo.resultCode);
				oBun.putString("ResultMsg", oncash.payInfo.resultMsg);
				oBun.putString("Reason", oncash.payInfo.reason);
				oBun.putString("ORDER_NO", oncash.payInfo.returnValue1);
			}
			// AppMode "BS" sends the result to screen 27, and any other mode to screen 10.
			if(oncash.ttpCore.getPreference("AppMode").equals("BS")){
				intent = oncash.cTTPView.GetIntent(27);
			}else{
				intent = oncash.cTTPView.GetIntent(10);
			}
			intent.putExtras(oBun);
			oncash.startActivity(intent);
			// Finishing removes this payment screen, so back does not return to it.
			oncash.finish();
			break;
		default:
		}
	}
}
