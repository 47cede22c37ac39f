package com.ralbetor.ttp.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a view click to the builder's negativeListener as a BUTTON_NEGATIVE click on the held
 * dialog.
 */
final class NegativeClickListener implements View.OnClickListener {
	private CouponDialogBuilder builder;
	private CouponDialog dialog;

	NegativeClickListener(CouponDialogBuilder builder, CouponDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// negativeListener must be set before the first click.
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
