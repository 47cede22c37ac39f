/*
 * Forwards a click to TTPActPayOncash.requestCouponInquiry for the activity given at construction.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class OncashSecondClickListener implements View.OnClickListener {

	private TTPActPayOncash oncash;
	
	OncashSecondClickListener(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	public final void onClick(View v) {
		// 쿠폰 조회 메시지를 보낸다.
		TTPActPayOncash.requestCouponInquiry(oncash);
	}
}
