/*
 * Opens the screen for intent 21 and passes the payment screen's regJumin value along as the
 * REG_JUMIN extra.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

/**
 * LG U+ 고객은 SMS 인증번호로 휴대폰결제를 한다.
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
