/*
 * Performs the settings screen's UI steps by message code. Codes 1 and 2 show and dismiss a
 * non-cancelable progress dialog, and 10 and 72 start load and save threads. Code 11 shows the
 * loaded user info, 73 confirms a save and closes the screen, 90 and 91 switch to the empty view,
 * and 93 toasts savedNote.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class SettingHandler extends Handler {
	private TTPActSetting setting;
	
	SettingHandler(TTPActSetting setting) {
		this.setting = setting;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			setting.progressDialog3 = ProgressDialog.show(setting, null, setting.getString(setting.cTTPView.getStringId("ttp_msg_loading_user_update_info")), true);
			break;
		case 2:
			// The null check lets 2 arrive before any 1 without failing.
			if (setting.progressDialog3 != null) {
				setting.progressDialog3.dismiss();
			}
			break;
		case 10:
			new SettingLoadThread(setting).start();
			break;
		case 11:
			setting.showUserInfo();
			break;
		case 72:
			new SettingSaveThread(setting).start();
			break;
		case 73:
			Toast.makeText(setting.getApplicationContext(), setting.cTTPView.getStringId("ttp_msg_setting_save"), Toast.LENGTH_SHORT).show();
			// The screen closes right after the toast, which is why the toast uses the application
			// context rather than the screen.
			setting.finish();
			break;
		case 90:
			// Prefers the loaded info's own message to the generic error text; both 90 and 91 hide
			// the loading and content layouts and show only the empty layout.
			if ((setting.ttpInfo != null) && (setting.ttpInfo.resultMsg != null)) {
				setting.emptyMessage.setText(setting.ttpInfo.resultMsg);
			} else {
				setting.emptyMessage.setText(setting.cTTPView.getStringId("ttp_msg_error_data"));
			}
			setting.loadingLayout.setVisibility(View.INVISIBLE);
			setting.contentsLayout.setVisibility(View.INVISIBLE);
			setting.emptyLayout.setVisibility(View.VISIBLE);
			break;
		case 91:
			setting.emptyMessage.setText(setting.cTTPView.getStringId("ttp_msg_error_set_data"));
			setting.loadingLayout.setVisibility(View.INVISIBLE);
			setting.contentsLayout.setVisibility(View.INVISIBLE);
			setting.emptyLayout.setVisibility(View.VISIBLE);
			break;
		case 93:
			Toast.makeText(setting.getApplicationContext(), setting.savedNote, Toast.LENGTH_SHORT).show();
		}
	}
}
