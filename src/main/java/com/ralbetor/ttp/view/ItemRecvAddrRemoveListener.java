/*
 * The reverse of ItemRecvAddrAddListener: hides new-address entry with GONE, so it takes no space,
 * and shows the saved-address picker again.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 새 주소 입력을 취소하고 저장된 주소로 돌아간다.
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
