/*
 * Forwards a click to TTPActPayOncash.requestPay for the activity given at construction.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class OncashThirdClickListener implements View.OnClickListener {

	private TTPActPayOncash oncash;
	
	OncashThirdClickListener(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	public final void onClick(View v) {
		// 결제 메시지를 보낸다.
		TTPActPayOncash.requestPay(oncash);
	}
}
