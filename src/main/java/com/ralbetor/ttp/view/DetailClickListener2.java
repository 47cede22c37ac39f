package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the full text of term 2.
 */
final class DetailClickListener2 implements View.OnClickListener {
	private TTPActPayPhoneAuth auth;

	DetailClickListener2(TTPActPayPhoneAuth auth) {
		this.auth = auth;
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(auth)
			.setTitle(auth.cTTPView.getString("ttp_title_term2"))
			.setMessage(auth.cTTPView.getString("ttp_msg_term2_agree"))
			.setPositiveButton(auth.cTTPView.getString("ttp_btn_ok"), null)
			.show();
	}
}
