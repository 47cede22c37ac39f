package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * The phone number changed: forget the old registration (keeping this session's flags) and go on loading.
 */
final class PhoneChangeConfirmListener implements DialogInterface.OnClickListener {
	private TTPActBSMain main;

	PhoneChangeConfirmListener(TTPActBSMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		main.ttpCore.clearAll();
		main.ttpCore.saveSessionFlags("BS", main.launchFrom, main.usePayPhone, main.usePayCoupon);
		main.handler.sendEmptyMessage(10);
	}
}
