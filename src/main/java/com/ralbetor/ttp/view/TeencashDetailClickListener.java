/*
 * Shows the first terms page in the shared web screen (intent 16), using the ttp_title_term1
 * string as its title and a fixed page address.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class TeencashDetailClickListener implements View.OnClickListener {

	private TTPActPayTeencash teencash;

	TeencashDetailClickListener(TTPActPayTeencash _teencash) {
		teencash = _teencash;
	}

	public final void onClick(View v) {
		Intent intent = teencash.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", teencash.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		teencash.startActivity(intent);
	}
}
