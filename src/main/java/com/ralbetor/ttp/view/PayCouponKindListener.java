/*
 * Opens whichever screen number was given at construction, so one class can serve several buttons.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayCouponKindListener implements View.OnClickListener {
	private TTPActPayCoupon coupon;
	/**
	 * Passed unchanged to GetIntent on each click.
	 */
	private int screen;

	PayCouponKindListener(TTPActPayCoupon coupon, int screen) {
		this.coupon = coupon;
		this.screen = screen;
	}

	public final void onClick(View v) {
		coupon.startActivity(coupon.cTTPView.GetIntent(screen));
	}
}
