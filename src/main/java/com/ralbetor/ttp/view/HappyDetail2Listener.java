/*
 * From TTPActPayHappy, opens screen 16 with the second terms title and page in the WebTitle and
 * WebUrl extras.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class HappyDetail2Listener implements View.OnClickListener {

	private TTPActPayHappy happy;

	HappyDetail2Listener(TTPActPayHappy _happy) {
		happy = _happy;
	}

	public final void onClick(View v) {
		Intent intent = happy.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", happy.cTTPView.getString("ttp_title_term2"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term2.htm");
		happy.startActivity(intent);
	}
}
