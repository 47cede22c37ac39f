/*
 * Passes the product's shipping, return and order guides to screen 6 through stored preferences
 * rather than intent extras.
 */
package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 주문안내 화면을 연다. 안내문은 환경설정으로 넘긴다.
 */
final class GuideClickListener implements View.OnClickListener {
	private TTPActItem item;

	GuideClickListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		// These are stored before startActivity, so they are present by the time the new screen
		// starts.
		item.ttpCore.putPreference("ItemGuideShip", item.product.shipGuide);
		item.ttpCore.putPreference("ItemGuideReturn", item.product.returnGuide);
		item.ttpCore.putPreference("ItemGuideService", item.product.orderGuide);
		item.startActivity(item.cTTPView.GetIntent(6));
	}
}
