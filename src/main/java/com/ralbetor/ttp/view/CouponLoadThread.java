/*
 * Finds this screen's coupon in the user's coupon list and copies its name, counts and company
 * details into a new couponData, sending 11 on a match and 90 otherwise.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.CouponDetail;
import com.ralbetor.ttp.data.CouponItem;
import com.ralbetor.ttp.data.CouponUserData;

final class CouponLoadThread extends Thread {
	private TTPActCoupon coupon;

	public CouponLoadThread(TTPActCoupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public final void run() {
		CouponUserData user = CouponDialogBuilder.getCouponUser(coupon.ttpCore.getCommKey(), coupon.ttpCore.getAppKey(), coupon.ttpCore.getAppCode());
		// couponData is replaced before any check, so on failure the screen still has an object
		// whose resultMsg can carry the reason.
		coupon.couponData = new CouponDetail();
		if (user == null || !"100".equals(user.resultCode)) {
			// With no reply at all, resultMsg stays unset.
			if (user != null) {
				coupon.couponData.resultMsg = user.resultMsg;
			}
			coupon.handler.sendEmptyMessage(90);
			return;
		}
		// Items with a null couponSeq never match, and the first item that matches wins.
		for (int i = 0; i < user.coupons.size(); i++) {
			CouponItem item = (CouponItem) user.coupons.get(i);
			if (item.couponSeq != null && item.couponSeq.equals(coupon.couponSeq)) {
				coupon.couponData.couponName = item.couponName;
				coupon.couponData.requiredQty = item.totalCount;
				coupon.couponData.currentQty = item.useCount;
				coupon.couponData.cpName = item.cpName;
				coupon.couponData.cpTel = item.cpTel;
				coupon.couponData.cpAddr = item.cpAddr;
				coupon.couponData.cpImage = item.cpImage;
				coupon.handler.sendEmptyMessage(11);
				return;
			}
		}
		// Reached only when the call succeeded but no item matched, e.g. when the coupon is not in
		// the list.
		coupon.couponData.resultMsg = coupon.cTTPView.getString("ttp_msg_coupon_nolist");
		coupon.handler.sendEmptyMessage(90);
	}
}
