/*
 * Opens the settings screen (intent 14) from any screen built on the shared base activity.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class SettingClickListener implements View.OnClickListener {
	private TTPActBase owner;

	SettingClickListener(TTPActBase owner) {
		this.owner = owner;
	}

	public final void onClick(View v) {
		owner.startActivity(owner.cTTPView.GetIntent(14));
	}
}
