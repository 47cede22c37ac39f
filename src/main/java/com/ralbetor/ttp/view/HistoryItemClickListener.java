/*
 * Reopens a viewed item on screen 5 with entry path "3", passing both its code and its URL, either
 * of which may be empty.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

import com.ralbetor.ttp.api.HistoryItem;

final class HistoryItemClickListener implements View.OnClickListener {
	private TTPViews views;
	private HistoryItem item;

	HistoryItemClickListener(TTPViews views, HistoryItem item) {
		this.views = views;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = views.GetIntent(5);
		intent.putExtra("ItemFrom", "3");
		intent.putExtra("ItemSeq", item.itemCode);
		intent.putExtra("ItemUrl", item.itemUrl);
		// Starts through the TTPViews context, since the listener holds no activity.
		views.cContext.startActivity(intent);
	}
}
