/*
 * Shows the order caution in an alert built from string resources; its only button is OK, which
 * just dismisses it through DialogOkListener.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

final class CautionOrderListener implements View.OnClickListener {
	private TTPActItem item;

	CautionOrderListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(item)
			.setTitle(item.cTTPView.getStringId("ttp_btn_caution_order"))
			.setMessage(item.cTTPView.getStringId("ttp_msg_caution_order"))
			.setPositiveButton(item.cTTPView.getStringId("ttp_btn_ok"), new DialogOkListener()).show();
	}
}
