/*
 * Shows the billing caution as an alert, with its title and message taken from string resources
 * and an OK button that DialogOkListener dismisses.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

final class CautionBillListener implements View.OnClickListener {
	private TTPActItem item;

	CautionBillListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(item)
			.setTitle(item.cTTPView.getStringId("ttp_btn_caution_bill"))
			.setMessage(item.cTTPView.getStringId("ttp_msg_caution_bill"))
			.setPositiveButton(item.cTTPView.getStringId("ttp_btn_ok"), new DialogOkListener()).show();
	}
}
