package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 줄을 숨긴다. 저장할 때는 보이는 줄만 저장된다.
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
