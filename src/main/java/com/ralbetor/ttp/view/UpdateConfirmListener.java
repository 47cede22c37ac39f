/*
 * Confirm button of an update dialog opened from either the item handler or the main handler. It
 * opens this app's store page through a market URI, then closes that activity.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	private Activity act;

	UpdateConfirmListener(ItemHandler handler) {
		act = handler.item;
	}

	UpdateConfirmListener(MainHandler handler) {
		act = handler.main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + act.getPackageName())));
		act.finish();
	}
}
