/*
 * Tags its row "ON" before opening the zipcode search (intent 17) with request code 4, so the
 * returned address can be matched to that row.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.view.View;

/**
 * 우편번호 찾기: 결과를 받을 줄에 "ON" 표시를 해 둔다.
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
