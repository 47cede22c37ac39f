package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * Saves quantityStep stamps on the coupon (type 1); the result goes to message 41.
 */
final class CouponAddThread extends Thread {
	private TTPActCoupon coupon;

	public CouponAddThread(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void run() {
		coupon.handler.sendEmptyMessage(1);
		coupon.couponInfo = (ApiResult) CouponDialogBuilder.useCoupon(coupon.ttpCore.getCommKey(), coupon.ttpCore.getAppKey(),
				coupon.ttpCore.getAppCode(), coupon.couponSeq, Integer.toString(coupon.quantityStep), "1");
		coupon.handler.sendEmptyMessage(2);
		coupon.handler.sendEmptyMessage(41);
	}
}
