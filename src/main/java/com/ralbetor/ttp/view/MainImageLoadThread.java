/*
 * Loads each banner's cached small image off the UI thread and posts it to the main handler, then
 * trims saved images.
 */
package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralbetor.ttp.data.Banner;

final class MainImageLoadThread extends Thread {
	private TTPActMain main;

	public MainImageLoadThread(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void run() {
		// The loop stops early once backPressed is set, and every item must be a Banner or the
		// cast throws.
		for (int i = 0; i < main.itemListData.items.size() && !main.backPressed; i++) {
			Bitmap bitmap = main.ttpCore.loadCachedBitmap(((Banner) main.itemListData.items.get(i)).imageS);
			if (bitmap != null) {
				// arg1 carries the item index. Null bitmaps are skipped, so some indices never
				// arrive.
				Message.obtain(main.handler, 21, i, 0, bitmap).sendToTarget();
			}
		}
		main.ttpCore.trimSavedImages();
	}
}
