package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Pay with a gift certificate" in the pay confirm dialog: the gift-certificate screen, its result back as request 7.
 */
final class PayCouponClickListener implements View.OnClickListener {
	private TTPActBSMain main;
	private AlertDialog dialog;

	PayCouponClickListener(TTPActBSMain main, AlertDialog dialog) {
		this.main = main;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		main.startActivityForResult(main.cTTPView.GetIntent(22), 7);
	}
}
