/*
 * Cancelling the coupon progress dialog acts like pressing back on the coupon screen held by the
 * handler.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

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
