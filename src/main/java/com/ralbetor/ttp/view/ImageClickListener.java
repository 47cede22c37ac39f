/*
 * From the item screen, opens screen 16 titled with the item image string and pointed at the
 * product's imageList.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

final class ImageClickListener implements View.OnClickListener {
	private TTPActItem item;

	ImageClickListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		Intent intent = item.cTTPView.GetIntent(16);
		intent.putExtra("WebTitle", item.cTTPView.getString("ttp_title_item_image"));
		intent.putExtra("WebUrl", item.product.imageList);
		item.startActivity(intent);
	}
}
