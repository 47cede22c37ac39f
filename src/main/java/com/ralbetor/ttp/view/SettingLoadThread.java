/*
 * Loads the settings screen's data in the background. It posts 11 only when the stored result code
 * is "100" and posts 90 otherwise.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.api.RecvApi;

final class SettingLoadThread extends Thread {
	private TTPActSetting setting;

	public SettingLoadThread(TTPActSetting setting) {
		super();
		this.setting = setting;
	}

	@Override
	public final void run() {
		try {
			// On an exception, ttpInfo keeps its earlier value, and the check below judges that
			// value.
			setting.ttpInfo = RecvApi.fetchRecvList(setting.ttpCore.getCommKey(), setting.ttpCore.getAppKey(), setting.ttpCore.getAppCode());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if ((setting.ttpInfo != null) && (setting.ttpInfo.resultCode != null) && setting.ttpInfo.resultCode.equals("100")) {
			setting.handler.sendEmptyMessage(11);
		} else {
			setting.handler.sendEmptyMessage(90);
		}
	}
}
