package com.ralbetor.ttp.view;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * Asks the server to cancel the order unusedText1; the result (payInfo) goes to message 54.
 */
final class PaymentCancelThread extends Thread {
	private TTPActPaymentList list;

	public PaymentCancelThread(TTPActPaymentList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.handler.sendEmptyMessage(1);
		list.payInfo = AccountManager.parseResponse(ApiClient.fetchDocument("http://api.shop.example/Payment/Cancel.aspx?A=" + list.ttpCore.getAppKey()
				+ "&P=" + CipherUtil.encrypt(list.ttpCore.getCommKey(), "AppCP=" + list.ttpCore.getAppCode() + "&OrderNo=" + list.unusedText1)));
		list.handler.sendEmptyMessage(2);
		list.handler.sendEmptyMessage(54);
	}
}
