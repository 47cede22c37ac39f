/*
 * Registers the user with registerUser(0) and sends 59 on result code 100. Otherwise it sets
 * toastMessage from the server message or the generic error string and sends 93.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 사용자 등록 후 조회를 시작하는 스레드
 */
final class PayGameVerifyThread extends Thread {

	private TTPActPayGame game;

	public PayGameVerifyThread(TTPActPayGame game) {
		super();
		this.game = game;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		game.progressMessage =
				game.cTTPView.getStringByName("ttp_msg_loading_user_add");
		game.handler.sendEmptyMessage(1);
		try {
			result = game.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				game.handler.sendEmptyMessage(59);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after the success return, so 59 is followed by 2.
			game.handler.sendEmptyMessage(2);
		}
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			game.toastMessage =
					game.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			game.toastMessage = result.resultMsg;
		}
		game.handler.sendEmptyMessage(93);
	}
}
