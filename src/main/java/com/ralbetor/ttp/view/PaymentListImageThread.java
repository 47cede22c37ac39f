/*
 * Loads cached thumbnails for the listed orders in the background and posts each bitmap found to
 * the list handler as message 21, with the row index in arg1.
 */
package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Message;

import com.ralbetor.ttp.data.Order;

final class PaymentListImageThread extends Thread {
	private TTPActPaymentList list;

	public PaymentListImageThread(TTPActPaymentList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		for (int i = 0; i < list.paymentList.items.size(); i++) {
			Bitmap bitmap = list.ttpCore.loadCachedBitmap(((Order) list.paymentList.items.get(i)).imageUrl);
			if (bitmap != null) {
				Message.obtain(list.handler, 21, i, 0, bitmap).sendToTarget();
			}
		}
		// Trimming runs once, after every row has been tried.
		list.ttpCore.trimSavedImages();
	}
}
