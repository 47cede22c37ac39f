/*
 * Forwards the close button's click to showCloseLabel on the payment screen it was built with.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	private TTPActBSPayment payment;

	CloseClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}

	public final void onClick(View v) {
		payment.showCloseLabel();
	}
}
