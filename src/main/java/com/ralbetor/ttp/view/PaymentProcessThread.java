/*
 * Runs the payment process off the UI thread using the stored result code and order number,
 * sending 1 before and 2 afterwards through the screen's handler.
 */
package com.ralbetor.ttp.view;

final class PaymentProcessThread extends Thread {
		private TTPActBSPayment payment;
		
		public PaymentProcessThread(TTPActBSPayment payment) {
			this.payment = payment;
		}
		
		public final void run() {
			payment.resultMessage = payment.cTTPView.getStringByName("ttp_msg_loading_pay_process");
			payment.handler.sendEmptyMessage(1);
			try {
				payment.cTTPView.PayProcess(payment.resultCode, payment.orderNo);
				
				// The finally block still runs after this return, so 2 is sent on success and on
				// failure alike.
				return;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			} finally {
				payment.handler.sendEmptyMessage(2);
			}
		}
}
