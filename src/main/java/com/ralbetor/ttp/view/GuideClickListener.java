package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Opens the order guide screen with the item's guides (read there from the preferences).
 */
final class GuideClickListener implements View.OnClickListener {
	private TTPActItem item;

	GuideClickListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		item.ttpCore.putPreference("ItemGuideShip", item.product.shipGuide);
		item.ttpCore.putPreference("ItemGuideReturn", item.product.returnGuide);
		item.ttpCore.putPreference("ItemGuideService", item.product.orderGuide);
		item.startActivity(item.cTTPView.GetIntent(6));
	}
}
