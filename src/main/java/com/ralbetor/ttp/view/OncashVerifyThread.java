/*
 * Registers the user with registerUser(0). On code 100 it posts 59, so OncashHandler starts the
 * balance inquiry. On failure it posts 93 with the server message or the generic error text.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 사용자 등록 후 조회를 시작하는 스레드
 */
final class OncashVerifyThread extends Thread {

	private TTPActPayOncash oncash;

	public OncashVerifyThread(TTPActPayOncash oncash) {
		super();
		this.oncash = oncash;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		oncash.progressMessage =
				oncash.cTTPView.getStringByName("ttp_msg_loading_user_add");
		oncash.handler.sendEmptyMessage(1);
		try {
			result = oncash.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				oncash.handler.sendEmptyMessage(59);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including the success return.
			oncash.handler.sendEmptyMessage(2);
		}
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
