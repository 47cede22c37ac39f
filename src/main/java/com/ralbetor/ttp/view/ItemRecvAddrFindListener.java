/*
 * Starts screen 17 for a postal code search, with request code 4.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 우편번호 찾기: 결과를 받을 입력창에 "ON" 표시를 해 둔다.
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
		// The tag is set before the start, so the form that asked can be found when the result
		// returns.
		form.setTag("ON");
		act.startActivityForResult(views.GetIntent(17), 4);
	}
}
