/*
 * Opens screen 16 on the first terms page, with the title from ttp_title_term1 and a fixed page
 * address in the WebTitle and WebUrl extras.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class PayBookDetail1Listener implements View.OnClickListener {

	private TTPActPayBook book;

	PayBookDetail1Listener(TTPActPayBook _book) {
		book = _book;
	}

	public final void onClick(View v) {
		Intent intent = book.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", book.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		book.startActivity(intent);
	}
}
