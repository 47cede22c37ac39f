package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the full text of term 2.
 */
final class PhoneDetail2Listener implements View.OnClickListener {
	private TTPActPayPhone phone;

	PhoneDetail2Listener(TTPActPayPhone phone) {
		this.phone = phone;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(phone)
			.setTitle(phone.cTTPView.getString("ttp_title_term2"))
			.setMessage(phone.cTTPView.getString("ttp_msg_term2_agree"))
			.setPositiveButton(phone.cTTPView.getString("ttp_btn_ok"), null)
			.show();
	}
}
