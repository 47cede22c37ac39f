/*
 * Registers the user with registerUser(0). Code "100" sends 57; any other outcome sets
 * toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 사용자 등록 후 로그인을 시작하는 스레드
 */
final class HappyVerifyThread extends Thread {

	private TTPActPayHappy happy;

	public HappyVerifyThread(TTPActPayHappy happy) {
		super();
		this.happy = happy;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		happy.progressMessage =
				happy.cTTPView.getStringByName("ttp_msg_loading_user_add");
		happy.handler.sendEmptyMessage(1);
		try {
			result = happy.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				happy.handler.sendEmptyMessage(57);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Sent in finally on both paths, so on success 2 comes after 57.
			happy.handler.sendEmptyMessage(2);
		}
		// Falls back to the generic data error text when there is no reply or its message is null
		// or empty.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			happy.toastMessage =
					happy.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			happy.toastMessage = result.resultMsg;
		}
		happy.handler.sendEmptyMessage(93);
	}
}
