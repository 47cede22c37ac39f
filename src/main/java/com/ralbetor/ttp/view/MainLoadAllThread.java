/*
 * Checks in with the server off the UI thread and resyncs user info when the returned value
 * differs from the LastRecv preference. It reports success or failure to the main handler.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 체크인 후, 서버의 배송지 정보가 바뀌었으면 다시 받는다.
 */
final class MainLoadAllThread extends Thread {
	private TTPActMain main;

	public MainLoadAllThread(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void run() {
		main.launchParamB = main.cTTPView.getString("ttp_msg_loading_user_recv");
		main.handler.sendEmptyMessage(1);
		ApiResult result = null;
		try {
			result = main.ttpCore.checkIn();
			// Only result code "100" counts as success.
			if (result != null && "100".equals(result.resultCode)) {
				// A null returnValue1 skips the resync but still counts as success.
				if (result.returnValue1 != null && !result.returnValue1.equals(main.ttpCore.getPreference("LastRecv"))) {
					main.ttpCore.syncUserInfo(result.returnValue1);
				}
				main.launchReady = true;
				main.handler.sendEmptyMessage(79);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block runs on both paths, so 2 follows 79 on success and comes before 93
			// on failure.
			main.handler.sendEmptyMessage(2);
		}
		// A missing or empty server message falls back to the ttp_msg_error_data string.
		if (result == null || result.resultMsg == null || result.resultMsg.equals("")) {
			main.launchParamA = main.cTTPView.getString("ttp_msg_error_data");
		} else {
			main.launchParamA = result.resultMsg;
		}
		main.handler.sendEmptyMessage(93);
	}
}
