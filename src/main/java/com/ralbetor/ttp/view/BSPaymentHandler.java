/*
 * Maps message codes sent to the payment screen into UI work: show or dismiss its progress dialog,
 * finish it, or start PaymentProcessThread.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class BSPaymentHandler extends Handler {
	
	private TTPActBSPayment payment;
	
	BSPaymentHandler(TTPActBSPayment payment) {
		this.payment = payment;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The dialog text comes from resultMessage, so set it before sending 1; the dialog is
			// kept so that case 2 can dismiss it.
			payment.progressDialog = ProgressDialog.show(payment, null, payment.resultMessage, true);
			break;
		case 2:
			payment.progressDialog.dismiss();
			break;
		case 33:
			payment.finish();
			break;
		case 61:
			new PaymentProcessThread(payment).start();
		}
	}
}
