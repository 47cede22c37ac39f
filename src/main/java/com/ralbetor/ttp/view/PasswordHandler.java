/*
 * Handler on the UI thread for the password screen. It raises the soft keyboard on message 5 and
 * ignores every other code.
 */
package com.ralbetor.ttp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class PasswordHandler extends Handler {
	private TTPActPassword password;

	PasswordHandler(TTPActPassword password) {
		this.password = password;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 비밀번호 입력창에 키패드를 나타낸다.
		case 5:
			((InputMethodManager) password.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(password.passwordInput, 0);
			break;
		}
	}
}
