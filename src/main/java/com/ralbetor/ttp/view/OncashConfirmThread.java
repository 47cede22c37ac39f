/*
 * Sends the Oncash payment with the entered ID, password and coupon, and stores the parsed reply
 * in payInfo. It always ends with 51, which OncashHandler turns into the result screen.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 온캐시 결제를 위한 스레드
 */
final class OncashConfirmThread extends Thread {

	private TTPActPayOncash oncash;

	public OncashConfirmThread(TTPActPayOncash oncash) {
		super();
		this.oncash = oncash;
	}

	@Override
	public final void run() {
		oncash.progressMessage = oncash.cTTPView.getStringByName("ttp_msg_loading_pay");
		oncash.handler.sendEmptyMessage(1);
		try {
			// Only the appended parameter string is encrypted with the comm key. The app key and
			// payFrom go as plain query values.
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/OncashPay.aspx"
					+ "?A=" + oncash.ttpCore.getAppKey()
					+ "&F=" + oncash.payFrom
					+ "&P=" + CipherUtil.encrypt(oncash.ttpCore.getCommKey(),
					oncash.payParam
					+ "&ID=" + oncash.inputId + "&PW=" + oncash.inputPassword
					+ "&CouponNo=" + oncash.inputCoupon));
			// A null document gives a null payInfo. An exception skips this assignment, so payInfo
			// keeps its earlier value.
			oncash.payInfo = (doc != null)
					? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Posted before 51, so the progress dialog closes first.
			oncash.handler.sendEmptyMessage(2);
		}
		oncash.handler.sendEmptyMessage(51);
	}
}
