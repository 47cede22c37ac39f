/*
 * Dialog button handler that dismisses the dialog, then finishes the main screen.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class PayCancelListener implements DialogInterface.OnClickListener {
	private TTPActBSMain main;

	PayCancelListener(TTPActBSMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		main.finish();
	}
}
