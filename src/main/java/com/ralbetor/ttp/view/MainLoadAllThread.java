package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * Starts the session of the main screen: checks in and takes the receiver details again when the server's
 * are newer (79 on success, 93 with the message on failure).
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
			if (result != null && "100".equals(result.resultCode)) {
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
			main.handler.sendEmptyMessage(2);
		}
		if (result == null || result.resultMsg == null || result.resultMsg.equals("")) {
			main.launchParamA = main.cTTPView.getString("ttp_msg_error_data");
		} else {
			main.launchParamA = result.resultMsg;
		}
		main.handler.sendEmptyMessage(93);
	}
}
