/*
 * Walks historyItems in order, fetches each item's details, and posts its small image with message
 * 21 and the row index as arg1.
 */
package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralbetor.ttp.api.HistoryItem;
import com.ralbetor.ttp.api.ItemApi;
import com.ralbetor.ttp.data.ItemDetail;

/**
 * 최근 본 상품은 이미지를 저장하지 않으므로
 * 상품마다 작은 이미지를 다시 조회한다. (진입경로 "3": 내 목록)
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
			// An empty itemUrl means a lookup by code with entry path "3"; otherwise the stored
			// URL goes to fetchItemEncrypted.
			if (item.itemUrl.equals("")) {
				detail = ItemApi.fetchItem(history.ttpCore.getCommKey(), history.ttpCore.getAppKey(), history.ttpCore.getAppCode(), "3", item.itemCode);
			} else {
				detail = ItemApi.fetchItemEncrypted(item.itemUrl);
			}
			// A failed fetch gives a null detail, so that row is skipped and the loop goes on.
			Bitmap bitmap = detail == null ? null : history.ttpCore.loadCachedBitmap(detail.smallImageUrl);
			if (bitmap != null) {
				Message.obtain(history.handler, 21, i, 0, bitmap).sendToTarget();
			}
		}
		// Saved images are trimmed once, after the loop.
		history.ttpCore.trimSavedImages();
	}
}
