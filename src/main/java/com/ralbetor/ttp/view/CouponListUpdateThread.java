/*
 * Fetches the user's coupons into couponListData in the background and reports one of three
 * outcomes: 90 for no reply or a code other than "100", 92 for an empty list, and 11 otherwise.
 */
package com.ralbetor.ttp.view;

final class CouponListUpdateThread extends Thread {
	private TTPActCouponList list;

	public CouponListUpdateThread(TTPActCouponList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		list.handler.sendEmptyMessage(1);
		list.couponListData = CouponDialogBuilder.getCouponUser(list.ttpCore.getCommKey(), list.ttpCore.getAppKey(), list.ttpCore.getAppCode());
		// The null check runs first, so coupons is only read on a successful reply.
		if (list.couponListData == null || !"100".equals(list.couponListData.resultCode)) {
			list.handler.sendEmptyMessage(90);
		} else if (list.couponListData.coupons.size() == 0) {
			list.handler.sendEmptyMessage(92);
		} else {
			list.handler.sendEmptyMessage(11);
		}
	}
}
