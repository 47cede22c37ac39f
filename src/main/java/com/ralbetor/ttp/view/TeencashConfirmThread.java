/*
 * Submits this screen's payment in the background. It encrypts the payment parameters together
 * with the inquiry ID, password and coupon number, stores the parsed reply in payInfo, and then
 * posts 51.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

/**
 * 틴캐시 결제를 위한 스레드
 */
final class TeencashConfirmThread extends Thread {

	private TTPActPayTeencash teencash;

	public TeencashConfirmThread(TTPActPayTeencash teencash) {
		super();
		this.teencash = teencash;
	}

	@Override
	public final void run() {
		teencash.progressMessage = teencash.cTTPView.getStringByName("ttp_msg_loading_pay");
		teencash.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/TeencashPay.aspx"
					+ "?A=" + teencash.ttpCore.getAppKey()
					+ "&F=" + teencash.payFrom
					+ "&P=" + CipherUtil.encrypt(teencash.ttpCore.getCommKey(),
					teencash.payParam
					+ "&ID=" + teencash.inquiryId + "&PW=" + teencash.inquiryPassword
					+ "&CouponNo=" + teencash.couponNo));
			// A missing document or any exception leaves payInfo null instead of an earlier
			// result.
			teencash.payInfo = (doc != null)
					? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
			teencash.payInfo = null;
		} finally {
			teencash.handler.sendEmptyMessage(2);
		}
		// Code 51 is posted after progress is hidden, on success and on failure alike.
		teencash.handler.sendEmptyMessage(51);
	}
}
