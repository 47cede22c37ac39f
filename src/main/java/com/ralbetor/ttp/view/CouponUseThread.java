/*
 * Calls useCoupon off the main thread with type "2", spending requiredQty stamps as text (e.g. 10
 * becomes "10"), stores the reply in couponInfo, and sends 1, then 2 and 43.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 쿠폰 사용을 위한 스레드 (구분 "2": 사용)
 */
final class CouponUseThread extends Thread {
	private TTPActCoupon coupon;

	public CouponUseThread(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void run() {
		coupon.handler.sendEmptyMessage(1);
		coupon.couponInfo = (ApiResult) CouponDialogBuilder.useCoupon(coupon.ttpCore.getCommKey(), coupon.ttpCore.getAppKey(),
				coupon.ttpCore.getAppCode(), coupon.couponSeq, Integer.toString(coupon.couponData.requiredQty), "2");
		coupon.handler.sendEmptyMessage(2);
		coupon.handler.sendEmptyMessage(43);
	}
}
