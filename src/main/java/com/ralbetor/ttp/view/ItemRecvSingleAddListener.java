/*
 * Swaps two layouts on click, making add visible and taking sel out of the layout.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.LinearLayout;

final class ItemRecvSingleAddListener implements View.OnClickListener {
	private final LinearLayout add;
	private final LinearLayout sel;

	ItemRecvSingleAddListener(LinearLayout add, LinearLayout sel) {
		this.add = add;
		this.sel = sel;
	}

	public final void onClick(View v) {
		add.setVisibility(View.VISIBLE);
		// GONE frees sel's space instead of leaving a blank gap.
		sel.setVisibility(View.GONE);
	}
}
