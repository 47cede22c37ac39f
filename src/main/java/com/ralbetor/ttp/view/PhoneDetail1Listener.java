/*
 * Shows the first terms page in the shared web screen (intent 16), using the ttp_title_term1
 * string as its title and a fixed page address.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class PhoneDetail1Listener implements View.OnClickListener {
	private TTPActPayPhone phone;

	PhoneDetail1Listener(TTPActPayPhone phone) {
		this.phone = phone;
	}

	public final void onClick(View v) {
		Intent intent = phone.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", phone.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		phone.startActivity(intent);
	}
}
