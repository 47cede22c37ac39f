/*
 * Dialog button handler that declines to continue by closing the main screen.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class PhoneChangeCancelListener implements DialogInterface.OnClickListener {
	private TTPActBSMain main;

	PhoneChangeCancelListener(TTPActBSMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		main.finish();
	}
}
