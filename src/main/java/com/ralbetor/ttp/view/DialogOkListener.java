/*
 * Shared dialog button handler that only dismisses the dialog, used for the caution alerts' OK
 * buttons.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	DialogOkListener() {
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
