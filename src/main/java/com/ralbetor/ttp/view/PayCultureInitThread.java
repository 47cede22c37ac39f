/*
 * Posts the culture coupon payment with the ID and password read from the edit fields, and stores
 * the parsed reply in payInfo. It sends 1 first, 2 from the finally block even on exception, and
 * then always 51.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 문화상품권 결제를 위한 스레드
 */
final class PayCultureInitThread extends Thread {

	private TTPActPayCulture culture;

	public PayCultureInitThread(TTPActPayCulture culture) {
		super();
		this.culture = culture;
	}

	@Override
	public final void run() {
		culture.progressMessage = culture.cTTPView.getStringByName("ttp_msg_loading_pay");
		culture.handler.sendEmptyMessage(1);
		try {
			// The EditTexts are read on this worker thread. Only the param, ID and PW string is
			// encrypted with the comm key.
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/CulturePay.aspx"
					+ "?A=" + culture.ttpCore.getAppKey()
					+ "&F=" + culture.payFrom
					+ "&P=" + CipherUtil.encrypt(culture.ttpCore.getCommKey(),
					culture.payParam
					+ "&ID=" + culture.idEdit.getText().toString()
					+ "&PW=" + culture.passwordEdit.getText().toString()));
			// A null document gives null. An exception leaves the earlier value in place.
			culture.payInfo = (doc != null)
					? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			culture.handler.sendEmptyMessage(2);
		}
		culture.handler.sendEmptyMessage(51);
	}
}
