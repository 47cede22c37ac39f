package com.ralbetor.ttp.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * Positive button of a CouponDialog: hands the click to the builder's listener, which closes the dialog
 * when the input is good.
 */
final class PositiveClickListener implements View.OnClickListener {
	private CouponDialogBuilder builder;
	private CouponDialog dialog;

	PositiveClickListener(CouponDialogBuilder builder, CouponDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
