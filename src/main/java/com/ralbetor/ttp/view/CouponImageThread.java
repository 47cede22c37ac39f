/*
 * Loads the coupon company's logo into logoBitmap in the background, trims saved images, then
 * sends 21.
 */
package com.ralbetor.ttp.view;

final class CouponImageThread extends Thread {
	private TTPActCoupon coupon;

	public CouponImageThread(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void run() {
		coupon.logoBitmap = coupon.ttpCore.loadCachedBitmap(coupon.couponData.cpImage);
		coupon.ttpCore.trimSavedImages();
		coupon.handler.sendEmptyMessage(21);
	}
}
