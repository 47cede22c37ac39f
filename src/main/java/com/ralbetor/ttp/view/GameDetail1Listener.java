/*
 * From TTPActPayGame, opens screen 16 with the first terms title and page in the WebTitle and
 * WebUrl extras.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class GameDetail1Listener implements View.OnClickListener {

	private TTPActPayGame game;

	GameDetail1Listener(TTPActPayGame _game) {
		game = _game;
	}

	public final void onClick(View v) {
		Intent intent = game.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", game.cTTPView.getString("ttp_title_term1"));
		intent.putExtra("WebUrl", "http://m.shop.example/App/Term1.htm");
		game.startActivity(intent);
	}
}
