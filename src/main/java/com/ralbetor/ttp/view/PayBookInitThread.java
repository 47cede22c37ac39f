/*
 * Posts the book coupon payment with the ID and password read from the input fields, and stores
 * the parsed reply in payCouponData. It sends 1 before the request, 2 from the finally block even
 * on exception, and then always 51.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 도서상품권 결제를 위한 스레드
 */
final class PayBookInitThread extends Thread {

	private TTPActPayBook book;

	public PayBookInitThread(TTPActPayBook book) {
		super();
		this.book = book;
	}

	@Override
	public final void run() {
		book.lastText = book.cTTPView.getStringByName("ttp_msg_loading_pay");
		book.handler.sendEmptyMessage(1);
		try {
			// The EditTexts are read here on the worker thread. Only the param, ID and PW string
			// is encrypted.
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/BookPay.aspx"
					+ "?A=" + book.ttpCore.getAppKey()
					+ "&F=" + book.payFrom
					+ "&P=" + CipherUtil.encrypt(book.ttpCore.getCommKey(),
					book.payParam
					+ "&ID=" + book.idInput.getText().toString()
					+ "&PW=" + book.passwordInput.getText().toString()));
			// A null document gives null. An exception leaves the earlier value in place.
			book.payCouponData = (doc != null)
					? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			book.handler.sendEmptyMessage(2);
		}
		book.handler.sendEmptyMessage(51);
	}
}
