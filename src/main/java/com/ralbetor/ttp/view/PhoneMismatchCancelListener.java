/*
 * Cancel button of the mismatch dialog. It dismisses the dialog, then closes the main screen
 * instead of continuing.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class PhoneMismatchCancelListener implements DialogInterface.OnClickListener {
	private TTPActMain main;

	PhoneMismatchCancelListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		main.finish();
	}
}
