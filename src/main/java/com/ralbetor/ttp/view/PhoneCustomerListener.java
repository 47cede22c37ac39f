package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

/**
 * LG U+ customers pay by phone with an SMS authentication number (the carrier the phone-auth screen preselects).
 */
final class PhoneCustomerListener implements View.OnClickListener {
	private TTPActPayPhone phone;

	PhoneCustomerListener(TTPActPayPhone phone) {
		this.phone = phone;
	}

	public final void onClick(View v) {
		Intent intent = phone.cTTPView.GetIntent(21);
		intent.putExtra("REG_JUMIN", phone.regJumin);
		phone.startActivity(intent);
	}
}
