/*
 * Dialog button handler that closes the dialog, then calls launchJuminActivity(true) on the main
 * screen.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class PayAgreeListener implements DialogInterface.OnClickListener {
	private TTPActBSMain main;

	PayAgreeListener(TTPActBSMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		main.launchJuminActivity(true);
	}
}
