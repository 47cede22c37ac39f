/*
 * Logs in to the culture coupon service with payCpSeq and the entered ID and password. On result
 * code 100 it stores returnValue1 in cashAmount and sends 58. On any failure, including a null
 * document or an exception, it sets toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

/**
 * 문화상품권 로그인을 위한 스레드
 */
final class PayCultureSaveThread extends Thread {

	private TTPActPayCulture culture;

	public PayCultureSaveThread(TTPActPayCulture culture) {
		super();
		this.culture = culture;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		culture.progressMessage =
				culture.cTTPView.getStringByName("ttp_msg_loading_login");
		culture.handler.sendEmptyMessage(1);
		try {
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/CultureLogin.aspx"
					+ "?A=" + culture.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(culture.ttpCore.getCommKey(),
					"CPSeq=" + culture.payCpSeq
					+ "&ID=" + culture.idEdit.getText().toString()
					+ "&PW=" + culture.passwordEdit.getText().toString()));
			if (doc != null) {
				result = AccountManager.parseResponse(doc);
			}
			if (result != null && result.resultCode.equals("100")) {
				culture.cashAmount = result.returnValue1;
				culture.handler.sendEmptyMessage(58);
				// Returning skips the failure toast, but the finally block still sends 2 after 58.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			culture.handler.sendEmptyMessage(2);
		}
		// Example: a reply with code 200 and resultMsg "X" ends here and shows "X". An empty
		// message shows ttp_msg_error_data instead.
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
