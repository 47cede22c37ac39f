/*
 * Opens screen 16 on the first terms page, with the title from ttp_title_term1 and a fixed page
 * address in the WebTitle and WebUrl extras.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class OncashDetail1Listener implements View.OnClickListener {

	private TTPActPayOncash oncash;

	OncashDetail1Listener(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	public final void onClick(View v) {
		Intent intent = oncash.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", oncash.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		oncash.startActivity(intent);
	}
}
