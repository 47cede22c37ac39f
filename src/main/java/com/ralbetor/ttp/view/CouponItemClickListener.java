package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * The gift-certificate kind chosen in the list of Constants.couponItems: its payment screen.
 */
final class CouponItemClickListener implements DialogInterface.OnClickListener {
	// culture, game, book, happy, teencash, oncash: the order of Constants.couponItems
	private static final int[] screens = { 23, 24, 25, 26, 29, 30 };
	private TTPActBSPayment payment;

	CouponItemClickListener(TTPActBSPayment payment) {
		this.payment = payment;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		payment.startActivity(payment.cTTPView.GetIntent(screens[which]));
		payment.finish();
	}
}
