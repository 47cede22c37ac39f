/*
 * Text-only header for the payment tabs, with white centred text and vertical padding. Its
 * background switches between the selected and normal drawables.
 */
package com.ralbetor.ttp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 결제 탭의 탭 머리: selectTab이 활성화하면 ttp_tab_sel, 아니면 ttp_tab_nor
 */
final class TabIndicator extends TextView {
	private TTPActPayTab tab;

	TabIndicator(Context context, TTPActPayTab tab, String title, int index) {
		super(context);
		this.tab = tab;
		setText(title);
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setPadding(0, 15, 0, 15);
		// Each header starts unselected until the owner activates one.
		deactivate();
	}

	final void activate() {
		setBackgroundResource(tab.cTTPView.getDrawableId("ttp_tab_sel"));
	}

	final void deactivate() {
		setBackgroundResource(tab.cTTPView.getDrawableId("ttp_tab_nor"));
	}
}
