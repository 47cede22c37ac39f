/*
 * Sends the payment request with the entered ID and password and stores the parsed reply in
 * payInfo. Message 51 follows in every case, so the screen judges the outcome.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 해피머니 결제를 위한 스레드
 */
final class HappyConfirmThread extends Thread {

	private TTPActPayHappy happy;

	public HappyConfirmThread(TTPActPayHappy happy) {
		super();
		this.happy = happy;
	}

	@Override
	public final void run() {
		happy.progressMessage = happy.cTTPView.getStringByName("ttp_msg_loading_pay");
		happy.handler.sendEmptyMessage(1);
		try {
			// Only A and F go in the clear. payParam, ID and PW are joined into one query string
			// and encrypted with the comm key into P.
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/HappyPay.aspx"
					+ "?A=" + happy.ttpCore.getAppKey()
					+ "&F=" + happy.payFrom
					+ "&P=" + CipherUtil.encrypt(happy.ttpCore.getCommKey(),
					happy.payParam
					+ "&ID=" + happy.idEdit.getText().toString()
					+ "&PW=" + happy.passwordEdit.getText().toString()));
			// A null document sets payInfo to null. If anything throws, this assignment never runs
			// and payInfo keeps its old value.
			happy.payInfo = (doc != null)
					? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent in finally, so 2 follows 1 even when the request throws.
			happy.handler.sendEmptyMessage(2);
		}
		happy.handler.sendEmptyMessage(51);
	}
}
