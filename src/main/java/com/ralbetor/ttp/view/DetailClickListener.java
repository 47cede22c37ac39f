package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

/**
 * Item screen: the item's detail page. Phone-auth screen: term 1. Both on the web screen.
 */
final class DetailClickListener implements View.OnClickListener {
	private TTPActItem item;
	private TTPActPayPhoneAuth auth;

	DetailClickListener(TTPActItem item) {
		this.item = item;
	}

	DetailClickListener(TTPActPayPhoneAuth auth) {
		this.auth = auth;
	}

	public final void onClick(View v) {
		TTPActBase owner = item != null ? item : auth;
		Intent intent = owner.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", owner.cTTPView.getString(item != null ? "ttp_title_item" : "ttp_title_term1"));
		intent.putExtra("WebUrl", item != null ? item.product.detailUrl : "http://m.shop.example/App/Term1.htm");
		owner.startActivity(intent);
	}
}
