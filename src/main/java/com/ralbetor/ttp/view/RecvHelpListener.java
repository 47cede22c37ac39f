/*
 * Base click handler that shows a help dialog with a fixed title and the text given at
 * construction. Its OK button uses a DialogOkListener.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

class RecvHelpListener implements View.OnClickListener {
	private TTPViews views;
	private String helpText;

	RecvHelpListener(TTPViews views, String helpText) {
		this.views = views;
		this.helpText = helpText;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(views.cContext)
			.setTitle(views.getStringRes("ttp_title_help"))
			.setMessage(helpText)
			.setPositiveButton(views.getStringRes("ttp_btn_ok"), new DialogOkListener()).show();
	}
}
