package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Back from the new address form to the saved address.
 */
final class ItemRecvAddrRemoveListener implements View.OnClickListener {
	private final LinearLayout add;
	private final LinearLayout sel;

	ItemRecvAddrRemoveListener(LinearLayout add, LinearLayout sel) {
		this.add = add;
		this.sel = sel;
	}

	public final void onClick(View v) {
		add.setVisibility(View.GONE);
		sel.setVisibility(View.VISIBLE);
	}
}
