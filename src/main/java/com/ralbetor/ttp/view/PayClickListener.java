/*
 * A click passes the held item to TTPActItem.requestPay, the same as OrderClickListener.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayClickListener implements View.OnClickListener {
	private TTPActItem item;

	PayClickListener(TTPActItem item) {
		this.item = item;
	}

	public final void onClick(View v) {
		TTPActItem.requestPay(item);
	}
}
