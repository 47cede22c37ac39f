/*
 * Click handler that ends the payment screen by calling its finishPayment method.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PaymentCloseClickListener implements View.OnClickListener {
	private TTPActPayment payment;

	PaymentCloseClickListener(TTPActPayment payment) {
		this.payment = payment;
	}

	public final void onClick(View v) {
		payment.finishPayment();
	}
}
