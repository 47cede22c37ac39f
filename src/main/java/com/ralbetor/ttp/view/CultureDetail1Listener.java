/*
 * From TTPActPayCulture, opens screen 16 with the first terms title and page, passed as the
 * WebTitle and WebUrl extras.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class CultureDetail1Listener implements View.OnClickListener {

	private TTPActPayCulture culture;

	CultureDetail1Listener(TTPActPayCulture _culture) {
		culture = _culture;
	}

	public final void onClick(View v) {
		Intent intent = culture.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", culture.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		culture.startActivity(intent);
	}
}
