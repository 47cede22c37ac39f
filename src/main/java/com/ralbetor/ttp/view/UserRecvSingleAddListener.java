/*
 * Appends a new, empty single-value entry row to the given list on each click.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.LinearLayout;

final class UserRecvSingleAddListener implements View.OnClickListener {
	private TTPViews views;
	private LinearLayout list;

	UserRecvSingleAddListener(TTPViews views, LinearLayout list) {
		this.views = views;
		this.list = list;
	}

	public final void onClick(View v) {
		list.addView(views.createSingleRecvAddView(null));
	}
}
