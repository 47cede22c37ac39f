/*
 * Registers the user, then registers the juminEdit text with registerWithDetails. It sends 50 only
 * when both calls return code 100. Otherwise it sets toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

final class PayPhoneUserAddThread extends Thread {

	private TTPActPayPhone phone;

	public PayPhoneUserAddThread(TTPActPayPhone phone) {
		super();
		this.phone = phone;
	}

	@Override
	public final void run() {
		ApiResult result = null;
		phone.progressMessage = phone.cTTPView.getStringByName("ttp_msg_loading_user_add");
		phone.handler.sendEmptyMessage(1);
		try {
			result = phone.ttpCore.registerUser(0);
			if (result != null && result.resultCode.equals("100")) {
				// Overwrites result, so a failure here reports this call's message rather than the
				// first call's.
				result = phone.ttpCore.registerWithDetails("",
						phone.juminEdit.getText().toString(), "", "");
				if (result != null && result.resultCode.equals("100")) {
					phone.handler.sendEmptyMessage(50);
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, so 50 is followed by 2.
			phone.handler.sendEmptyMessage(2);
		}
		// Example: registerUser returns 100, then registerWithDetails returns 300 with message
		// "X", so the toast shows "X".
		if (result == null || result.resultMsg == null || result.resultMsg.equals("")) {
			phone.toastMessage = phone.cTTPView.getStringByName("ttp_msg_error_data");
		} else {
			phone.toastMessage = result.resultMsg;
		}
		phone.handler.sendEmptyMessage(93);
	}
}
