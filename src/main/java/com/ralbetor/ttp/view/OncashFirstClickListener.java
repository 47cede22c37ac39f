/*
 * Forwards a click to TTPActPayOncash.requestAccountInquiry for the activity given at
 * construction.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class OncashFirstClickListener implements View.OnClickListener {

	private TTPActPayOncash oncash;
	
	OncashFirstClickListener(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	public final void onClick(View v) {
		// 조회 메시지를 보낸다.
		TTPActPayOncash.requestAccountInquiry(oncash);
	}
}
