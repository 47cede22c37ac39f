/*
 * Appends a new, empty address entry row to the given list. The row is built by the shared views
 * helper with no preset values.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class UserRecvAddrAddListener implements View.OnClickListener {
	private TTPViews views;
	private Activity act;
	private LinearLayout list;

	UserRecvAddrAddListener(TTPViews views, Activity act, LinearLayout list) {
		this.views = views;
		this.act = act;
		this.list = list;
	}

	public final void onClick(View v) {
		list.addView(views.createRecvAddrAddView(act, null, "", ""));
	}
}
