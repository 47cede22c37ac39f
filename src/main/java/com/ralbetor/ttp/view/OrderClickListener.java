/*
 * A click passes the held item to TTPActItem.requestPay, the same as PayClickListener.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class OrderClickListener implements View.OnClickListener {
	private TTPActItem item;

	OrderClickListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		TTPActItem.requestPay(item);
	}
}
