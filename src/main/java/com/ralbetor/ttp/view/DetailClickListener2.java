/*
 * From TTPActPayPhoneAuth, opens screen 16 with the second terms title and page, while
 * DetailClickListener shows the first terms there.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class DetailClickListener2 implements View.OnClickListener {
	private TTPActPayPhoneAuth auth;

	DetailClickListener2(TTPActPayPhoneAuth auth) {
		this.auth = auth;
	}

	public final void onClick(View v) {
		Intent intent = auth.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", auth.cTTPView.getString("ttp_title_term2"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term2.htm");
		auth.startActivity(intent);
	}
}
