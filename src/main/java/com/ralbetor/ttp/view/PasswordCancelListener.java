/*
 * Closes the password screen with RESULT_CANCELED, which the launching activity receives in
 * onActivityResult.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.view.View;

final class PasswordCancelListener implements View.OnClickListener {
	private TTPActPassword password;

	PasswordCancelListener(TTPActPassword password) {
		this.password = password;
	}

	@Override
	public final void onClick(View v) {
		// The result must be set before finish to be delivered.
		password.setResult(Activity.RESULT_CANCELED);
		password.finish();
	}
}
