/*
 * Builds one screen-16 intent for either owner, and the constructor that was used decides which
 * owner applies.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

/**
 * 상품 화면에서는 상품 상세를, 휴대폰 인증결제 화면에서는 약관1을 보여준다.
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
		// Each constructor sets just one of item and auth, so a null item means the phone auth
		// screen and the fixed first terms page.
		TTPActBase owner = item != null ? item : auth;
		Intent intent = owner.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", owner.cTTPView.getString(item != null ? "ttp_title_item" : "ttp_title_term1"));
		intent.putExtra("WebUrl", item != null ? item.product.detailUrl : "http://m.shop.example/App/Term1.htm");
		owner.startActivity(intent);
	}
}
