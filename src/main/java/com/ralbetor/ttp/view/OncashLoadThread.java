/*
 * Queries the Oncash balance for payCpSeq with the entered ID, password and coupon. On result code
 * 100 the amount goes into cashAmount and 60 shows it. Otherwise toastMessage is set and 93 shows
 * it. Messages 1 and 2 bracket the request.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

/**
 * 온캐시 조회를 위한 스레드
 */
final class OncashLoadThread extends Thread {

	private TTPActPayOncash oncash;

	public OncashLoadThread(TTPActPayOncash oncash) {
		super();
		this.oncash = oncash;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		// Set before 1, so the dialog shows this text.
		oncash.progressMessage =
				oncash.cTTPView.getStringByName("ttp_msg_loading_inquiry");
		oncash.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/OncashInquiry.aspx"
					+ "?A=" + oncash.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(oncash.ttpCore.getCommKey(),
					"CPSeq=" + oncash.payCpSeq
					+ "&ID=" + oncash.inputId + "&PW=" + oncash.inputPassword
					+ "&CouponNo=" + oncash.inputCoupon));
			if (doc != null) {
				result = AccountManager.parseResponse(doc);
			}
			// 60 is posted inside the try, so the finally block's 2 arrives after it.
			if (result != null && result.resultCode.equals("100")) {
				oncash.cashAmount = result.returnValue1;
				oncash.handler.sendEmptyMessage(60);
				// Returning skips the failure toast, but the finally block still runs.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			oncash.handler.sendEmptyMessage(2);
		}
		// Reached after a failed reply, a null document or an exception. A null or empty resultMsg
		// falls back to ttp_msg_error_data.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			oncash.toastMessage =
					oncash.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			oncash.toastMessage = result.resultMsg;
		}
		oncash.handler.sendEmptyMessage(93);
	}
}
