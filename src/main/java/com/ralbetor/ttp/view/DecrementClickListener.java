/*
 * On click, lowers the quantity shown in qtyText by one, never below 1, then recalculates the item
 * total.
 */
package com.ralbetor.ttp.view;

import android.view.View;

/**
* 수량감소를 처리한다.
*/
final class DecrementClickListener implements View.OnClickListener {
	private TTPActItem item;

	DecrementClickListener(TTPActItem act) {
		item = act;
	}
	
	@Override
	public final void onClick(View v) {
		int count = item.getQuantity();
		
		if (count > 1) {
			item.qtyText.setText(Integer.toString(count - 1));
			item.updateTotal();
		}
	}
}
