/*
 * Loads the company logo and the product image into the item screen's fields, then sends 21 once
 * both calls return.
 */
package com.ralbetor.ttp.view;

final class ItemImageLoadThread extends Thread {
	private TTPActItem item;

	public ItemImageLoadThread(TTPActItem item) {
		super();
		this.item = item;
	}

	@Override
	public final void run() {
		item.logoBitmap = item.ttpCore.loadCachedBitmap(item.product.cpLogo);
		item.itemImage = item.ttpCore.loadCachedBitmap(item.product.imageUrl);
		item.handler.sendEmptyMessage(21);
	}
}
