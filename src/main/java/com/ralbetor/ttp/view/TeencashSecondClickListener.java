/*
 * Forwards a click to TTPActPayTeencash.requestPay for the activity given at construction.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class TeencashSecondClickListener implements View.OnClickListener {

	private TTPActPayTeencash teencash;
	
	TeencashSecondClickListener(TTPActPayTeencash _teencash) {
		teencash = _teencash;
	}

	public final void onClick(View v) {
		// 결제 메시지를 보낸다.
		TTPActPayTeencash.requestPay(teencash);
	}
}
