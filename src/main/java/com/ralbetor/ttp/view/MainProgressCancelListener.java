package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * Cancelling the main screen's progress leaves the shop, as the back key does.
 */
final class MainProgressCancelListener implements DialogInterface.OnCancelListener {
	private MainHandler handler;

	MainProgressCancelListener(MainHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		handler.main.onBackPressed();
	}
}
