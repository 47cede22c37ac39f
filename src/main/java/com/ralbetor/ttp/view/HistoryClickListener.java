/*
 * Starts the intent for screen 7 as it is, with no extras.
 */
package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 최근 본 상품 화면을 연다.
 */
final class HistoryClickListener implements View.OnClickListener {
	private TTPActMain main;

	HistoryClickListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		main.startActivity(main.cTTPView.GetIntent(7));
	}
}
