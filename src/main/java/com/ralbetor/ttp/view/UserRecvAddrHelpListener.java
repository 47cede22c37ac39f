package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

import com.ralbetor.ttp.data.RecvItem;

/**
 * Shows the help text of a receiver field.
 */
final class UserRecvAddrHelpListener implements View.OnClickListener {
	private TTPViews views;
	private RecvItem field;

	UserRecvAddrHelpListener(TTPViews views, RecvItem field) {
		this.views = views;
		this.field = field;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(views.cContext)
			.setTitle(views.getStringRes("ttp_title_help"))
			.setMessage(field.helpText)
			.setPositiveButton(views.getStringRes("ttp_btn_ok"), new DialogOkListener()).show();
	}
}
