package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the form for a new address instead of the saved one.
 */
final class ItemRecvAddrAddListener implements View.OnClickListener {
	private final LinearLayout add;
	private final LinearLayout sel;

	ItemRecvAddrAddListener(LinearLayout add, LinearLayout sel) {
		this.add = add;
		this.sel = sel;
	}

	public final void onClick(View v) {
		add.setVisibility(View.VISIBLE);
		sel.setVisibility(View.GONE);
	}
}
