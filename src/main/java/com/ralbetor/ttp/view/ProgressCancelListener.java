package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * Cancelling the coupon screen's progress leaves the screen, as the back key does.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	private CouponHandler handler;

	ProgressCancelListener(CouponHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		handler.coupon.onBackPressed();
	}
}
