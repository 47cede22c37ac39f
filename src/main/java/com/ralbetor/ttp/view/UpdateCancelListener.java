package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The cancel button of the update question: the item screen stays, the shop's main screen closes.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
	private Activity act;

	UpdateCancelListener() {
	}

	UpdateCancelListener(MainHandler handler) {
		act = handler.main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (act != null) {
			act.finish();
		}
	}
}
