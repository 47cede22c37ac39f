/*
 * Click handler that removes one cart entry: it hides the entry's row, deletes the entry by id,
 * then refreshes the total.
 */
package com.ralbetor.ttp.view;

import android.view.View;

import com.ralbetor.ttp.data.ItemCounter;

final class ItemRemoveListener implements View.OnClickListener {
	final private View view;
	final private ItemCounter itemData;
	private TTPActItem item;
	
	ItemRemoveListener(TTPActItem item, View view, ItemCounter data) {
		this.item = item;
		this.view = view;
		this.itemData = data;
	}

	@Override
	public final void onClick(View view) {
		// Hides the captured row, not the clicked view passed in.
		this.view.setVisibility(View.GONE);
		
		TTPActItem.removeCartItem(item, itemData.id);
		item.updateTotal();
	}
}
