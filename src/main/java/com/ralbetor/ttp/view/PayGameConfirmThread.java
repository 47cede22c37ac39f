/*
 * Posts the game coupon payment with the coupon number from couponEdit, and stores the parsed
 * reply in payInfo. It sends 1 first, 2 from the finally block even on exception, and then always
 * 51.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 게임상품권 결제를 위한 스레드
 */
final class PayGameConfirmThread extends Thread {

	private TTPActPayGame game;

	public PayGameConfirmThread(TTPActPayGame game) {
		super();
		this.game = game;
	}

	@Override
	public final void run() {
		game.progressMessage = game.cTTPView.getStringByName("ttp_msg_loading_pay");
		game.handler.sendEmptyMessage(1);
		try {
			// Only the param and CouponNo string is encrypted with the comm key.
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/GamePay.aspx"
					+ "?A=" + game.ttpCore.getAppKey()
					+ "&F=" + game.payFrom
					+ "&P=" + CipherUtil.encrypt(game.ttpCore.getCommKey(),
					game.payParam
					+ "&CouponNo=" + game.couponEdit.getText().toString()));
			// A null document gives null. An exception leaves the earlier value in place.
			game.payInfo = (doc != null)
					? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			game.handler.sendEmptyMessage(2);
		}
		game.handler.sendEmptyMessage(51);
	}
}
