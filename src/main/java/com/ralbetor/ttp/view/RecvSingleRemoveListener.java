package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Removes a value row of the settings: the row is hidden, and only visible rows are saved.
 */
final class RecvSingleRemoveListener implements View.OnClickListener {
	private final View row;

	RecvSingleRemoveListener(View row) {
		this.row = row;
	}

	public final void onClick(View v) {
		row.setVisibility(View.GONE);
	}
}
