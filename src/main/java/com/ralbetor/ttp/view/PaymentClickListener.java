/*
 * Opens the payment screen's coupon dialog on every click, whatever the coupon state.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PaymentClickListener implements View.OnClickListener {
	
	private TTPActBSPayment payment;
	
	PaymentClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}
	
	public final void onClick(View v) {
		payment.showCouponDialog();
	}
}
