/*
 * Main-thread handler for the payment screen. Message 33 closes the activity, and every other code
 * is ignored.
 */
package com.ralbetor.ttp.view;

import android.os.Handler;
import android.os.Message;

final class PaymentHandler extends Handler {
	private TTPActPayment payment;

	PaymentHandler(TTPActPayment payment) {
		this.payment = payment;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 33:
			payment.finish();
			break;
		}
	}
}
