package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Lowers the stamp count shown in qtyText.
 */
final class CouponMinusClickListener implements View.OnClickListener {
	private TTPActCoupon coupon;

	CouponMinusClickListener(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void onClick(View v) {
		// Keeps quantityStep at 1 or more, so a click at 1 does nothing.
		if (coupon.quantityStep > 1) {
			coupon.quantityStep--;
			coupon.qtyText.setText(Integer.toString(coupon.quantityStep));
		}
	}
}
