/*
 * Performs the UI work of the Happy-money payment screen in response to message codes on this
 * handler's looper thread. Codes 57, 70 and 50 start the login, verify and confirm worker threads;
 * 1 and 2 show and dismiss a progress dialog shared through the activity; 93 shows toastMessage;
 * 58 and 51 apply the login and payment results held in the activity's fields.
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
 * 해피머니 결제 화면을 위한 핸들러
 */
final class HappyPayHandler extends Handler {
    
	private TTPActPayHappy activity = null;
	
	HappyPayHandler(TTPActPayHappy _activity) {
		activity = _activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		// 처리중 ProgressDialog 표시
		case 1:
			// Stored on the activity so code 2 can dismiss it; code 2 skips the call when the
			// field is null.
			activity.progressDialog = ProgressDialog.show(activity, null, activity.progressMessage, true);
			break;
			// 처리중 ProgressDialog 사라지게한다.
		case 2:
			if(activity.progressDialog!=null) activity.progressDialog.dismiss();
			break;
		// 로그인 시작
		case 57:
			new HappyLoadThread(activity).start();
			break;
		// 로그인 마침
		case 58:
			// 숨겨둔 윈도우를 다시 보여준다.
			activity.loggedIn = true;
			// Login success swaps the login and terms panels for the cash panel, and the typed ID
			// is saved under IDHappy only when the save box is checked.
			activity.cashText.setText(CommonUtil.formatWonString(activity.cashAmount));
			activity.loginLayout.setVisibility(View.GONE);
			activity.termLayout.setVisibility(View.GONE);
			activity.cashLayout.setVisibility(View.VISIBLE);
			// 아이디 저장이 선택된 경우 아이디 저장
			if(activity.saveIdCheckBox.isChecked()) activity.ttpCore.putPreference("IDHappy", activity.idEdit.getText().toString());
			break;
		// 해피머니 검증 시작
		case 70:
			new HappyVerifyThread(activity).start();
			break;
		// 해피머니 구매확정 시작
		case 50:
			new HappyConfirmThread(activity).start();
			break;
		// 토스트 메시지를 보여준다.
		case 93:
			Toast.makeText(activity.getApplicationContext(), activity.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		// 결제가 끝난것에 따른 처리
		case 51:
			// The bundle always carries PayType 6; without payInfo it reports code 99 with the
			// generic failure texts and has no ORDER_NO. Intent 27 is used when AppMode is BS,
			// otherwise intent 10, and the activity finishes after starting it.
			Bundle oBun = new Bundle();
			oBun.putString("PayGubun", "Pay");
			oBun.putString("PayType", "6");
			oBun.putString("Y", "Y");
			if (activity.payInfo == null) {
				oBun.putString("RESULT_CODE", "99");
				oBun.putString("ResultMsg", activity.cTTPView.getString("ttp_msg_pay_result_failure"));
				oBun.putString("Reason", activity.cTTPView.getString("ttp_msg_error_data"));
			} else {
				oBun.putString("RESULT_CODE", activity.payInfo.resultCode);
				oBun.putString("ResultMsg", activity.payInfo.resultMsg);
				oBun.putString("Reason", activity.payInfo.reason);
				oBun.putString("ORDER_NO", activity.payInfo.returnValue1);
			}
			// 비비에쓰처리
			if(activity.ttpCore.getPreference("AppMode").equals("BS")){
				intent = activity.cTTPView.GetIntent(27);
			}else{
				intent = activity.cTTPView.GetIntent(10);
			}
			intent.putExtras(oBun);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
		}
	}
}
