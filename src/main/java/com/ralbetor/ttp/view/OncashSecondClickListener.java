package com.ralbetor.ttp.view;

import android.view.View;

final class OncashSecondClickListener implements View.OnClickListener {

	private TTPActPayOncash oncash;
	
	OncashSecondClickListener(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	public final void onClick(View v) {
		// 재조회 메시지를 보낸다.
		oncash._reinquiry();
	}
}
