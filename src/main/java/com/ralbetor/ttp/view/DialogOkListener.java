package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * The OK button of a message: closes it.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	DialogOkListener() {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
