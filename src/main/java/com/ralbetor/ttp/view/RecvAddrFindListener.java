package com.ralbetor.ttp.view;

import android.app.Activity;
import android.view.View;

/**
 * Finds a zip code for an address row of the settings: the row is marked "ON" for the result (request 4).
 */
final class RecvAddrFindListener implements View.OnClickListener {
	private TTPViews views;
	private View row;
	private Activity act;

	RecvAddrFindListener(TTPViews views, View row, Activity act) {
		this.views = views;
		this.row = row;
		this.act = act;
	}

	public final void onClick(View v) {
		row.setTag("ON");
		act.startActivityForResult(views.GetIntent(17), 4);
	}
}
