package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.api.ItemApi;
import com.ralbetor.ttp.data.ItemDetail;

/**
 * Loads the image of each history row (message 21: arg1 = row, obj = Bitmap). The history keeps no image,
 * so each item is asked for its small image (from "3": a list of the member).
 */
final class ItemHistoryImageThread extends Thread {
	private TTPActItemHistory history;

	public ItemHistoryImageThread(TTPActItemHistory history) {
		this.history = history;
	}

	@Override
	public final void run() {
		for (int i = 0; i < history.historyItems.size(); i++) {
			HistoryItem item = (HistoryItem) history.historyItems.get(i);
			ItemDetail detail;
			if (item.itemUrl.equals("")) {
				detail = ItemApi.fetchItem(history.ttpCore.getCommKey(), history.ttpCore.getAppKey(), history.ttpCore.getAppCode(), "3", item.itemCode);
			} else {
				detail = ItemApi.fetchItemEncrypted(item.itemUrl);
			}
			Bitmap bitmap = detail == null ? null : history.ttpCore.loadCachedBitmap(detail.smallImageUrl);
			if (bitmap != null) {
				Message.obtain(history.handler, 21, i, 0, bitmap).sendToTarget();
			}
		}
		history.ttpCore.trimSavedImages();
	}
}
