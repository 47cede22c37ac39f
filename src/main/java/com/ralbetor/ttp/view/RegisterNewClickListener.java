package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * "New registration" in the existing-member dialog: the user goes on with the registration form.
 */
final class RegisterNewClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
