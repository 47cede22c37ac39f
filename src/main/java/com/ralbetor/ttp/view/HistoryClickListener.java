package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Opens the history of viewed items (screen 7, see ListClickListener).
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
