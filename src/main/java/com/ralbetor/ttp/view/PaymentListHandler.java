/*
 * Performs the UI work of the payment history screen in response to message codes. Code 10 starts
 * the list loading thread and 53 the cancel thread; 11 shows the loaded list and then queues 20,
 * which starts image downloading, so images are fetched only after the list exists; 21 applies
 * each downloaded bitmap; 90, 91 and 92 show the empty view with an error text; 54 reports a
 * finished cancellation.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * 결제내역을 보여주기 위한 핸들러
 */
final class PaymentListHandler extends Handler {
    
	private TTPActPaymentList list = null;
	
	PaymentListHandler(TTPActPaymentList _list) {
		list = _list;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent;
		switch (msg.what) {
		// 비동기 처리에 의한 이미지 표시
		case 21:
			// msg.arg1 selects the target view and msg.obj carries the Bitmap; a null view is
			// skipped.
			ImageView imageView = (ImageView)list.imageViews.get(msg.arg1);
			if(imageView!=null) imageView.setImageBitmap((Bitmap)msg.obj);
			break;
		// 비동기 처리에 의한 목록을 보여준다.
		case 11:
			// Sending 20 through the handler queues the image thread start after this message
			// finishes.
			TTPActPaymentList.showPaymentList(list);
			list.handler.sendEmptyMessage(20);
			break;
		// 이미지 다운로드 시작
		case 20:
			new PaymentListImageThread(list).start();
			break;
		// 처리중 ProgressDialog 표시
		case 1:
			list.progressDialog = ProgressDialog.show(list, null, list.getString(list.cTTPView.getStringId("ttp_msg_loading_pay_cancel")), true);
	    	break;
	    // 처리중 ProgressDialog 사라지게한다.
		case 2:
			if(list.progressDialog!=null) list.progressDialog.dismiss();
	    	break;
		// 내역 불러오기 시작
		case 10:
			new PaymentListLoadThread(list).start();
			break;
		// 결제취소 시작
		case 53:
			new PaymentCancelThread(list).start();
			break;
		// 에러 메시지를 표시한다.
		case 90:
			// The server's resultMsg is shown when present; otherwise the generic data error text.
			if((list.paymentList!=null) && (list.paymentList.resultMsg!=null)) {
				list.emptyMessage.setText(list.paymentList.resultMsg);
			} else {
				list.emptyMessage.setText(list.cTTPView.getString("ttp_msg_error_data"));
			}
			list.showEmpty();
			break;
		// 데이터 파싱 에러 메시지를 표시한다.
		case 91:
			list.emptyMessage.setText(list.cTTPView.getString("ttp_msg_error_set_data"));
			list.showEmpty();
			break;
		// 데이터 없음을 나타내는 화면을 표시한다.
		case 92:
			list.emptyMessage.setText(list.cTTPView.getString("ttp_msg_error_no_data"));
			list.showEmpty();
			break;
		// 결제취소가 끝난것에 따른 처리
		case 54:
			// Cancellation results always go to intent 10 with PayGubun Cancel plus the cancelled
			// CP name and price; without payInfo the code is 99 with the generic failure texts.
			Bundle oBun = new Bundle();
			oBun.putString("PayGubun", "Cancel");
			oBun.putString("CPName", list.cancelCpName);
			oBun.putString("Price", list.cancelPrice);
			if (list.payInfo == null) {
				oBun.putString("RESULT_CODE", "99");
				oBun.putString("ResultMsg", list.getString(list.cTTPView.getStringId("ttp_msg_pay_result_failure")));
				oBun.putString("Reason", list.getString(list.cTTPView.getStringId("ttp_msg_error_data")));
			} else {
				oBun.putString("RESULT_CODE", list.payInfo.resultCode);
				oBun.putString("ResultMsg", list.payInfo.resultMsg);
				oBun.putString("Reason", list.payInfo.reason);
			}
			intent = list.cTTPView.GetIntent(10);
			intent.putExtras(oBun);
			list.startActivity(intent);
			list.finish();
			break;
		default:
		}
	}
}
