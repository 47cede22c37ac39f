/*
 * Handles messages on the UI thread for the Teencash payment screen. Messages 59, 70 and 50 start
 * TeencashLoadThread, TeencashVerifyThread and TeencashConfirmThread. Message 60 shows cashAmount,
 * and 51 passes the payment outcome to the next screen. Messages 1 and 2 open and close the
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
 * 틴캐시 결제 화면을 위한 핸들러
 */
final class PayTeencashHandler extends Handler {

	private TTPActPayTeencash teencash = null;

	PayTeencashHandler(TTPActPayTeencash _teencash) {
		teencash = _teencash;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		case 1:
			// Each 1 replaces progressDialog, so a later 2 dismisses only the newest dialog.
			teencash.progressDialog = ProgressDialog.show(teencash, null, teencash.progressMessage, true);
			break;
		case 2:
			if(teencash.progressDialog!=null) teencash.progressDialog.dismiss();
			break;
		case 59:
			new TeencashLoadThread(teencash).start();
			break;
		case 60:
			// Marks that a balance has been shown.
			teencash.inquiryDone = true;
			teencash.cashView.setText(CommonUtil.formatWonString(teencash.cashAmount));
			teencash.inquiryLayout.setVisibility(View.GONE);
			teencash.cashLayout.setVisibility(View.VISIBLE);
			teencash.reinquiryButton.setVisibility(View.VISIBLE);
			// inquiryId is saved under IDTeencash only when inquiryMode is 1 and the save box is
			// checked.
			if(teencash.inquiryMode == 1 && teencash.saveIdCheck.isChecked()) teencash.ttpCore.putPreference("IDTeencash", teencash.inquiryId);
			break;
		case 70:
			new TeencashVerifyThread(teencash).start();
			break;
		case 50:
			new TeencashConfirmThread(teencash).start();
			break;
		case 93:
			Toast.makeText(teencash.getApplicationContext(), teencash.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		case 51:
			Bundle oBun = new Bundle();
			oBun.putString("PayGubun", "Pay");
			oBun.putString("PayType", "9");
			oBun.putString("Y", "Y");
			// Without payInfo, the bundle reports code 99 with the generic failure strings and
			// leaves out ORDER_NO.
			if (teencash.payInfo == null) {
				oBun.putString("RESULT_CODE", "99");
				oBun.putString("ResultMsg", teencash.cTTPView.getString("ttp_msg_pay_result_failure"));
				oBun.putString("Reason", teencash.cTTPView.getString("ttp_msg_error_data"));
			} else {
				oBun.putString("RESULT_CODE", teencash.payInfo.resultCode);
				oBun.putString("ResultMsg", teencash.payInfo.resultMsg);
				oBun.putString("Reason", teencash.payInfo.reason);
				oBun.putString("ORDER_NO", teencash.payInfo.returnValue1);
			}
			// AppMode "BS" sends the result to screen 27, and any other mode to screen 10.
			if(teencash.ttpCore.getPreference("AppMode").equals("BS")){
				intent = teencash.cTTPView.GetIntent(27);
			}else{
				intent = teencash.cTTPView.GetIntent(10);
			}
			intent.putExtras(oBun);
			teencash.startActivity(intent);
			// Finishing removes this payment screen, so back does not return to it.
			teencash.finish();
			break;
		default:
		}
	}
}
