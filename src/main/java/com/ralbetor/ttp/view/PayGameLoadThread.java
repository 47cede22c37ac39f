/*
 * Queries the game coupon balance for payCpSeq and the entered coupon number. On result code 100
 * it stores returnValue1 in cashAmount and sends 60. Otherwise it sets toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

/**
 * 게임상품권 조회를 위한 스레드
 */
final class PayGameLoadThread extends Thread {

	private TTPActPayGame game;

	public PayGameLoadThread(TTPActPayGame game) {
		super();
		this.game = game;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		game.progressMessage =
				game.cTTPView.getStringByName("ttp_msg_loading_inquiry");
		game.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/GameInquiry.aspx"
					+ "?A=" + game.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(game.ttpCore.getCommKey(),
					"CPSeq=" + game.payCpSeq
					+ "&CouponNo=" + game.couponEdit.getText().toString()));
			if (doc != null) {
				result = AccountManager.parseResponse(doc);
			}
			if (result != null && result.resultCode.equals("100")) {
				game.cashAmount = result.returnValue1;
				game.handler.sendEmptyMessage(60);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so 2 follows 60 on success.
			game.handler.sendEmptyMessage(2);
		}
		// Reached after a failed reply, a null document or an exception. A null or empty resultMsg
		// falls back to ttp_msg_error_data.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			game.toastMessage =
					game.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			game.toastMessage = result.resultMsg;
		}
		game.handler.sendEmptyMessage(93);
	}
}
