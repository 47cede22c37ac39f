/*
 * Logs in to the book coupon service with payCpSeq and the entered ID and password. On result code
 * 100 it stores returnValue1 in pendingValue and sends 58. On any failure, including a null
 * document or an exception, it sets toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

/**
 * 도서상품권 로그인을 위한 스레드
 */
final class PayBookSaveThread extends Thread {

	private TTPActPayBook book;

	public PayBookSaveThread(TTPActPayBook book) {
		super();
		this.book = book;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		book.lastText =
				book.cTTPView.getStringByName("ttp_msg_loading_login");
		book.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/BookLogin.aspx"
					+ "?A=" + book.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(book.ttpCore.getCommKey(),
					"CPSeq=" + book.payCpSeq
					+ "&ID=" + book.idInput.getText().toString()
					+ "&PW=" + book.passwordInput.getText().toString()));
			if (doc != null) {
				result = AccountManager.parseResponse(doc);
			}
			if (result != null && result.resultCode.equals("100")) {
				book.pendingValue = result.returnValue1;
				book.handler.sendEmptyMessage(58);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so 2 follows 58 on success.
			book.handler.sendEmptyMessage(2);
		}
		// Example: a reply with code 200 and an empty resultMsg ends here with ttp_msg_error_data
		// as the toast.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			book.toastMessage =
					book.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			book.toastMessage = result.resultMsg;
		}
		book.handler.sendEmptyMessage(93);
	}
}
