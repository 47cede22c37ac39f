/*
 * On click, raises one ItemCounter's quantity by one, then refreshes its views and the item total.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.Toast;
import com.ralbetor.ttp.data.ItemCounter;

final class IncrementDataClickListener implements View.OnClickListener {
	private TTPActItem item;
	private final ItemCounter data;
	
	/**
	 * 수량증가를 처리한다.
	 */
	IncrementDataClickListener(TTPActItem act, ItemCounter d) {
		item = act;
		data = d;
	}
	
	@Override
	public final void onClick(View v) {
		// Blocked when this counter is at its own positive maxQuantity or the overall quantity is
		// at a positive product maxCount; a limit of zero skips that check.
		if ((data.maxQuantity > 0 && data.maxQuantity == data.quantity) || (item.product.maxCount > 0 && item.getQuantity() == item.product.maxCount)) {
			Toast.makeText(item.getApplicationContext(), item.cTTPView.getString("ttp_msg_valid_over_limit"), Toast.LENGTH_SHORT).show();
		} else {
			data.quantity += 1;

			data.refresh();
			item.updateTotal();
		}
	}
}
