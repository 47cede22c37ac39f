/*
 * Forwards a click to TTPActPayTeencash.inquireCoupon for the activity given at construction.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class TeencashFirstClickListener implements View.OnClickListener {

	private TTPActPayTeencash teencash;
	
	TeencashFirstClickListener(TTPActPayTeencash _teencash) {
		teencash = _teencash;
	}

	public final void onClick(View v) {
		// 쿠폰 조회 메시지를 보낸다.
		TTPActPayTeencash.inquireCoupon(teencash);
	}
}
