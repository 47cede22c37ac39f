/*
 * Click handler that passes any click to TTPActPassword.checkPassword with the owning activity.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PasswordClickListener implements View.OnClickListener {
	private TTPActPassword owner;
	PasswordClickListener(TTPActPassword ttpActPassword) {
		this.owner = ttpActPassword;
	}

	@Override
	public final void onClick(View arg0) {
		TTPActPassword.checkPassword(owner);
	}
}
