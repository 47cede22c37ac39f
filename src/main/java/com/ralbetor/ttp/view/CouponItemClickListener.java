/*
 * Opens the screen for the coupon type picked in a list dialog, finding its screen number in
 * screens by position, then closes the payment screen.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class CouponItemClickListener implements DialogInterface.OnClickListener {
	// 문화, 게임, 도서, 해피머니, 틴캐시, 온캐시 (Constants.couponItems 순서)
	private static final int[] screens = { 23, 24, 25, 26, 29, 30 };
	private TTPActBSPayment payment;

	CouponItemClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes screens directly, so the list may not offer more than six entries.
		payment.startActivity(payment.cTTPView.GetIntent(screens[which]));
		payment.finish();
	}
}
