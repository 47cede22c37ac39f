package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the full text of term 1.
 */
final class PhoneDetail1Listener implements View.OnClickListener {
	private TTPActPayPhone phone;

	PhoneDetail1Listener(TTPActPayPhone phone) {
		this.phone = phone;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(phone)
			.setTitle(phone.cTTPView.getString("ttp_title_term1"))
			.setMessage(phone.cTTPView.getString("ttp_msg_term1_agree"))
			.setPositiveButton(phone.cTTPView.getString("ttp_btn_ok"), null)
			.show();
	}
}
