/*
 * Confirms a coupon redemption first. The same object is both the button listener and the dialog's
 * OK handler.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

final class CouponUseClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private TTPActCoupon coupon;

	CouponUseClickListener(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void onClick(View v) {
		// Redeeming needs at least requiredQty stamps. With 7 of 10, only a short toast appears
		// and no dialog opens.
		if (coupon.couponData.currentQty < coupon.couponData.requiredQty) {
			Toast.makeText(coupon.getApplicationContext(), coupon.cTTPView.getStringId("ttp_msg_coupon_not_enough"), Toast.LENGTH_SHORT).show();
			return;
		}
		new AlertDialog.Builder(coupon).setTitle(coupon.cTTPView.getStringId("ttp_title_coupon_use"))
				.setMessage(coupon.cTTPView.getStringId("ttp_msg_coupon_use_ask"))
				.setPositiveButton(coupon.cTTPView.getStringId("ttp_btn_ok"), this)
				.setNegativeButton(coupon.cTTPView.getStringId("ttp_btn_cancel"), null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// pendingValue is set before message 42 is sent, so it is ready when that message is
		// handled.
		coupon.pendingValue = coupon.cTTPView.getString("ttp_msg_loading_coupon");
		coupon.handler.sendEmptyMessage(42);
	}
}
