/*
 * Performs the UI work of the game payment screen in response to message codes on this handler's
 * looper thread. Codes 59, 70 and 50 start the inquiry, verify and confirm worker threads; 1 and 2
 * show and dismiss a shared progress dialog; 93 shows toastMessage; 60 and 51 apply the inquiry
 * and payment results held in the activity's fields.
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
 * 게임결제 화면을 위한 핸들러
 */
final class PayGameHandler extends Handler {
    
	private TTPActPayGame game = null;
	
	PayGameHandler(TTPActPayGame _game) {
		game = _game;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		// 처리중 ProgressDialog 표시
		case 1:
			// Stored on the activity so code 2 can dismiss it; code 2 skips the call when the
			// field is null.
			game.progressDialog = ProgressDialog.show(game, null, game.progressMessage, true);
			break;
			// 처리중 ProgressDialog 사라지게한다.
		case 2:
			if(game.progressDialog!=null) game.progressDialog.dismiss();
			break;
		// 조회 시작
		case 59:
			new PayGameLoadThread(game).start();
			break;
		// 조회 마침
		case 60:
			// 숨겨둔 윈도우를 다시 보여준다.
			game.inquiryDone = true;
			// A finished inquiry hides the terms panel and shows the cash panel with the amount
			// formatted by CommonUtil.formatWonString.
			game.cashText.setText(CommonUtil.formatWonString(game.cashAmount));
			game.termLayout.setVisibility(View.GONE);
			game.cashLayout.setVisibility(View.VISIBLE);
			break;
		// 검증 시작
		case 70:
			new PayGameVerifyThread(game).start();
			break;
		// 구매확정 시작
		case 50:
			new PayGameConfirmThread(game).start();
			break;
		// 토스트 메시지를 보여준다.
		case 93:
			Toast.makeText(game.getApplicationContext(), game.toastMessage, Toast.LENGTH_SHORT).show();
			break;
		// 결제가 끝난것에 따른 처리
		case 51:
			// The bundle always carries PayType 4; without payInfo it reports code 99 with the
			// generic failure texts and has no ORDER_NO. Intent 27 is used when AppMode is BS,
			// otherwise intent 10.
			Bundle oBun = new Bundle();
			oBun.putString("PayGubun", "Pay");
			oBun.putString("PayType", "4");
			oBun.putString("Y", "Y");
			if (game.payInfo == null) {
				oBun.putString("RESULT_CODE", "99");
				oBun.putString("ResultMsg", game.cTTPView.getString("ttp_msg_pay_result_failure"));
				oBun.putString("Reason", game.cTTPView.getString("ttp_msg_error_data"));
			} else {
				oBun.putString("RESULT_CODE", game.payInfo.resultCode);
				oBun.putString("ResultMsg", game.payInfo.resultMsg);
				oBun.putString("Reason", game.payInfo.reason);
				oBun.putString("ORDER_NO", game.payInfo.returnValue1);
			}
			// 비비에쓰처리
			if(game.ttpCore.getPreference("AppMode").equals("BS")){
				intent = game.cTTPView.GetIntent(27);
			}else{
				intent = game.cTTPView.GetIntent(10);
			}
			intent.putExtras(oBun);
			game.startActivity(intent);
			game.finish();
			break;
		default:
		}
	}
}
