/*
 * Registers the user with registerUser(0) and sends 57 on result code 100. Otherwise it sets
 * toastMessage from the server message or the generic error string and sends 93.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 사용자 등록 후 로그인을 시작하는 스레드
 */
final class PayCultureRefreshThread extends Thread {

	private TTPActPayCulture culture;

	public PayCultureRefreshThread(TTPActPayCulture culture) {
		super();
		this.culture = culture;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		culture.progressMessage =
				culture.cTTPView.getStringByName("ttp_msg_loading_user_add");
		culture.handler.sendEmptyMessage(1);
		try {
			result = culture.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				culture.handler.sendEmptyMessage(57);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so 57 is followed by 2.
			culture.handler.sendEmptyMessage(2);
		}
		// Also reached when registerUser throws, since result then stays null.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			culture.toastMessage =
					culture.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			culture.toastMessage = result.resultMsg;
		}
		culture.handler.sendEmptyMessage(93);
	}
}
