package com.ralbetor.ttp.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tab head of the pay tab: its title on ttp_tab_sel when selectTab activates it, on ttp_tab_nor otherwise.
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
		deactivate();
	}

	final void activate() {
		setBackgroundResource(tab.cTTPView.getDrawableId("ttp_tab_sel"));
	}

	final void deactivate() {
		setBackgroundResource(tab.cTTPView.getDrawableId("ttp_tab_nor"));
	}
}
