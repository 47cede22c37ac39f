/*
 * Looks up the balance for the entered coupon in the background. On result "100" it stores
 * returnValue1 as cashAmount and posts 60; otherwise it posts a toast with the server message or a
 * generic error.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

/**
 * 틴캐시 조회를 위한 스레드
 */
final class TeencashLoadThread extends Thread {

	private TTPActPayTeencash teencash;

	public TeencashLoadThread(TTPActPayTeencash teencash) {
		super();
		this.teencash = teencash;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		teencash.progressMessage =
				teencash.cTTPView.getStringByName("ttp_msg_loading_inquiry");
		teencash.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/TeencashInquiry.aspx"
					+ "?A=" + teencash.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(teencash.ttpCore.getCommKey(),
					"CPSeq=" + teencash.payCpSeq
					+ "&ID=" + teencash.inquiryId + "&PW=" + teencash.inquiryPassword
					+ "&CouponNo=" + teencash.couponNo));
			if (doc != null) {
				result = AccountManager.parseResponse(doc);
			}
			// The finally block still runs after the early return, so code 2 is queued just after
			// 60.
			if (result != null && result.resultCode.equals("100")) {
				teencash.cashAmount = result.returnValue1;
				teencash.handler.sendEmptyMessage(60);
				return;
			}
		} catch (Exception e) {
			// An exception here, such as a reply without a result code, falls through to the error
			// toast below.
			e.printStackTrace();
		} finally {
			teencash.handler.sendEmptyMessage(2);
		}
		// A null result, or one with an empty message, falls back to the generic error-data
		// string.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			teencash.toastMessage =
					teencash.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			teencash.toastMessage = result.resultMsg;
		}
		teencash.handler.sendEmptyMessage(93);
	}
}
