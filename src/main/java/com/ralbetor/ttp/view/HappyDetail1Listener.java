/*
 * From TTPActPayHappy, opens screen 16 with the first terms title and page in the WebTitle and
 * WebUrl extras.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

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
