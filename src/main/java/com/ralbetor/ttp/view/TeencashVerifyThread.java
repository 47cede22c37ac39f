/*
 * Registers the user in the background before an inquiry. It posts 59 on result "100"; otherwise
 * it posts a toast with the server message or a generic error.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 사용자 등록 후 조회를 시작하는 스레드
 */
final class TeencashVerifyThread extends Thread {

	private TTPActPayTeencash teencash;

	public TeencashVerifyThread(TTPActPayTeencash teencash) {
		super();
		this.teencash = teencash;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		teencash.progressMessage =
				teencash.cTTPView.getStringByName("ttp_msg_loading_user_add");
		teencash.handler.sendEmptyMessage(1);
		try {
			result = teencash.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				teencash.handler.sendEmptyMessage(59);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Progress is hidden on every path, and after 59 on success.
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
