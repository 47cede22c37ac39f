/*
 * Confirms the stamp request first. The same object is both the button listener and the dialog's
 * OK handler, and Cancel has no handler.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 쿠폰 도장 적립 버튼에 대한 처리기
 */
final class CouponAddClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private TTPActCoupon coupon;

	CouponAddClickListener(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(coupon).setTitle(coupon.cTTPView.getStringId("ttp_title_coupon_add"))
				.setMessage(coupon.cTTPView.getStringId("ttp_msg_coupon_add_ask"))
				.setPositiveButton(coupon.cTTPView.getStringId("ttp_btn_ok"), this)
				.setNegativeButton(coupon.cTTPView.getStringId("ttp_btn_cancel"), null).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// pendingValue is set first, so it is already in place when message 40 is handled.
		coupon.pendingValue = coupon.cTTPView.getString("ttp_msg_loading_coupon");
		coupon.handler.sendEmptyMessage(40);
	}
}
