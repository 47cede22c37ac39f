package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * The phone number changed and the user agrees to register again: the old registration is dropped and the
 * start runs again (terms, then registration).
 */
final class PhoneMismatchOkListener implements DialogInterface.OnClickListener {
	private TTPActMain main;

	PhoneMismatchOkListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		main.ttpCore.clearAll();
		main.StartTTPActivity();
	}
}
