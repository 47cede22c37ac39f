/*
 * On click, lowers one ItemCounter's quantity by one, stopping at 1. It then redraws that
 * counter's count and price through refresh before updating the item total.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import com.ralbetor.ttp.data.ItemCounter;

final class DecrementDataClickListener implements View.OnClickListener {
	private TTPActItem item;
	private final ItemCounter data;
	
	/**
	 * 수량감소를 처리한다.
	 */
	DecrementDataClickListener(TTPActItem act, ItemCounter d) {
		item = act;
		data = d;
	}
	
	@Override
	public final void onClick(View v) {
		if (data.quantity > 1) {
			data.quantity -= 1;

			data.refresh();
			item.updateTotal();
		}
	}
}
