/*
 * Checks an existing member in the background with the register screen's jumin and password. It
 * posts 75 on result "100"; otherwise it posts a toast (93).
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 기존 회원을 주민번호로 확인하고 이 기기의 비밀번호를 정한다.
 */
final class RegisterAuthThread extends Thread {
	private TTPActRegister register;

	public RegisterAuthThread(TTPActRegister register) {
		this.register = register;
	}

	@Override
	public final void run() {
		register.progressMessage = register.cTTPView.getString("ttp_msg_loading_user_auth");
		register.handler.sendEmptyMessage(1);
		ApiResult result = null;
		try {
			result = register.ttpCore.verifyResidentId(register.jumin, register.password);
			if (result != null && "100".equals(result.resultCode)) {
				register.handler.sendEmptyMessage(75);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The finally block hides progress on every path, including the early return after
			// success.
			register.handler.sendEmptyMessage(2);
		}
		// A null result, or one with an empty message, falls back to the generic error-data
		// string.
		if (result == null || result.resultMsg == null || result.resultMsg.equals("")) {
			register.toastMessage = register.cTTPView.getString("ttp_msg_error_data");
		} else {
			register.toastMessage = result.resultMsg;
		}
		register.handler.sendEmptyMessage(93);
	}
}
