/*
 * Loads each coupon's company image in list order and posts each non-null bitmap with message 21,
 * with its index as arg1 so it can be matched to its row.
 */
package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralbetor.ttp.data.CouponItem;

final class CouponLogoLoadThread extends Thread {
	private TTPActCouponList list;

	public CouponLogoLoadThread(TTPActCouponList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		for (int i = 0; i < list.couponListData.coupons.size(); i++) {
			Bitmap bitmap = list.ttpCore.loadCachedBitmap(((CouponItem) list.couponListData.coupons.get(i)).cpImage);
			if (bitmap != null) {
				Message.obtain(list.handler, 21, i, 0, bitmap).sendToTarget();
			}
		}
		// Saved images are trimmed once, after every load has finished.
		list.ttpCore.trimSavedImages();
	}
}
