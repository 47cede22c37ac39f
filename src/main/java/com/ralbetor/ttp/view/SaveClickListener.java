/*
 * Saves the settings screen's user info when its view is clicked.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {
	private TTPActSetting setting;
	
	SaveClickListener(TTPActSetting setting) {
		this.setting = setting;
	}
	
	public final void onClick(View v) {
		setting.saveUserInfo();
	}
}
