package com.ralbetor.ttp.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Finds a zip code for the address form of an order: the form is marked "ON" for the result (request 4).
 */
final class ItemRecvAddrFindListener implements View.OnClickListener {
	private TTPViews views;
	private LinearLayout form;
	private Activity act;

	ItemRecvAddrFindListener(TTPViews views, LinearLayout form, Activity act) {
		this.views = views;
		this.form = form;
		this.act = act;
	}

	public final void onClick(View v) {
		form.setTag("ON");
		act.startActivityForResult(views.GetIntent(17), 4);
	}
}
