/*
 * Registers the user with registerUser(0) and sends 57 on result code 100. Otherwise it sets
 * toastMessage from the server message or the generic error string and sends 93.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 사용자 등록 후 로그인을 시작하는 스레드
 */
final class PayBookRefreshThread extends Thread {

	private TTPActPayBook book;

	public PayBookRefreshThread(TTPActPayBook book) {
		super();
		this.book = book;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		book.lastText =
				book.cTTPView.getStringByName("ttp_msg_loading_user_add");
		book.handler.sendEmptyMessage(1);
		try {
			result = book.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				book.handler.sendEmptyMessage(57);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after the success return, so 57 is followed by 2.
			book.handler.sendEmptyMessage(2);
		}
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
