/*
 * Runs an order cancellation off the UI thread, bracketing the request with messages 1 and 2 on
 * the list screen's handler. It stores the parsed reply in payInfo and then posts 54.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 결제취소를 위한 스레드 (cancelOrderNo: 주문번호)
 */
final class PaymentCancelThread extends Thread {
	private TTPActPaymentList list;

	public PaymentCancelThread(TTPActPaymentList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.handler.sendEmptyMessage(1);
		// The order number travels only inside the encrypted P parameter, together with the app
		// code. Only the app key is sent in clear.
		list.payInfo = AccountManager.parseResponse(ApiClient.fetchDocument("http://api.shop.example/Payment/Cancel.aspx?A=" + list.ttpCore.getAppKey()
				+ "&P=" + CipherUtil.encrypt(list.ttpCore.getCommKey(), "AppCP=" + list.ttpCore.getAppCode() + "&OrderNo=" + list.cancelOrderNo)));
		list.handler.sendEmptyMessage(2);
		list.handler.sendEmptyMessage(54);
	}
}
