package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Raises the stamp count and shows it in qtyText, with no upper limit checked here, e.g. 9 becomes
 * 10.
 */
final class CouponPlusClickListener implements View.OnClickListener {
	private TTPActCoupon coupon;

	CouponPlusClickListener(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void onClick(View v) {
		coupon.quantityStep++;
		coupon.qtyText.setText(Integer.toString(coupon.quantityStep));
	}
}
