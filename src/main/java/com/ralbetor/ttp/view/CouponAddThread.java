/*
 * Calls useCoupon off the main thread with type "1" and stores the reply in couponInfo, sending 1
 * before the call and 2 and then 41 after it.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

/**
 * 쿠폰 도장 적립을 위한 스레드 (구분 "1": 적립)
 */
final class CouponAddThread extends Thread {
	private TTPActCoupon coupon;

	public CouponAddThread(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void run() {
		coupon.handler.sendEmptyMessage(1);
		// The stamp count is quantityStep as text, e.g. 3 becomes "3".
		coupon.couponInfo = (ApiResult) CouponDialogBuilder.useCoupon(coupon.ttpCore.getCommKey(), coupon.ttpCore.getAppKey(),
				coupon.ttpCore.getAppCode(), coupon.couponSeq, Integer.toString(coupon.quantityStep), "1");
		coupon.handler.sendEmptyMessage(2);
		coupon.handler.sendEmptyMessage(41);
	}
}
