/*
 * Opens the coupon dialog only while the payment screen's couponState is "COUPON"; in any other
 * state the click is ignored.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PaymentCouponClickListener implements View.OnClickListener {
	
	private TTPActBSPayment payment;
	
	PaymentCouponClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}
	
	public final void onClick(View v) {
		if (payment.couponState.equals("COUPON")) {
			payment.showCouponDialog();
		}
	}
}
