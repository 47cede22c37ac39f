package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

/**
 * Detail button of term 1: shows the term on the web screen.
 */
final class HappyDetail1Listener implements View.OnClickListener {

	private TTPActPayHappy happy;

	HappyDetail1Listener(TTPActPayHappy _happy) {
		happy = _happy;
	}

	public final void onClick(View v) {
		Intent intent = happy.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", happy.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		happy.startActivity(intent);
	}
}
