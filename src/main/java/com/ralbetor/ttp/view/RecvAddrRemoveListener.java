package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Removes an address row of the settings: the row is hidden, and only visible rows are saved.
 */
final class RecvAddrRemoveListener implements View.OnClickListener {
	private final View row;

	RecvAddrRemoveListener(View row) {
		this.row = row;
	}

	public final void onClick(View v) {
		row.setVisibility(View.GONE);
	}
}
