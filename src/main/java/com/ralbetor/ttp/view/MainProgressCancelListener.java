/*
 * When the progress dialog is cancelled, the activity is handled as if back had been pressed.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class MainProgressCancelListener implements DialogInterface.OnCancelListener {
	private MainHandler handler;

	MainProgressCancelListener(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// The activity is reached through the handler's main field.
		handler.main.onBackPressed();
	}
}
