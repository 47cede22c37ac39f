/*
 * Logs in with the entered ID and password for payCpSeq. On code "100" it stores returnValue1 in
 * cashAmount and sends 58; otherwise it sets toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

/**
 * 해피머니 로그인을 위한 스레드
 */
final class HappyLoadThread extends Thread {

	private TTPActPayHappy happy;

	public HappyLoadThread(TTPActPayHappy happy) {
		super();
		this.happy = happy;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		happy.progressMessage =
				happy.cTTPView.getStringByName("ttp_msg_loading_login");
		happy.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/HappyLogin.aspx"
					+ "?A=" + happy.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(happy.ttpCore.getCommKey(),
					"CPSeq=" + happy.payCpSeq
					+ "&ID=" + happy.idEdit.getText().toString()
					+ "&PW=" + happy.passwordEdit.getText().toString()));
			// With no document, result stays null and the error path below runs.
			if (doc != null) {
				result = AccountManager.parseResponse(doc);
			}
			// A reply whose resultCode is null throws here; the catch takes it, and it ends on the
			// error path.
			if (result != null && result.resultCode.equals("100")) {
				happy.cashAmount = result.returnValue1;
				happy.handler.sendEmptyMessage(58);
				// The return skips the error path, but the finally block still runs, so 2 is sent
				// after 58.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			happy.handler.sendEmptyMessage(2);
		}
		// The server's message is preferred. No reply, or a null or empty message, falls back to
		// the generic login error string.
		if (result == null || result.resultMsg == null
				|| result.resultMsg.equals("")) {
			happy.toastMessage =
					happy.cTTPView.getStringByName("ttp_msg_error_happy_login");
		} else {
			happy.toastMessage = result.resultMsg;
		}
		happy.handler.sendEmptyMessage(93);
	}
}
