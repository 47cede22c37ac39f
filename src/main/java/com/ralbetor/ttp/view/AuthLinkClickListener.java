package com.ralbetor.ttp.view;

import android.view.View;

/**
 * After an identity or carrier failure: pay again by phone with an SMS authentication number.
 */
final class AuthLinkClickListener implements View.OnClickListener {
	private TTPActBSPayment payment;

	AuthLinkClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}

	public final void onClick(View v) {
		payment.startActivity(payment.cTTPView.GetIntent(21));
		payment.finish();
	}
}
