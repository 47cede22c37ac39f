/*
 * On click, raises the quantity in qtyText by one. If a positive product maxCount has already been
 * reached, it shows a short over-limit toast instead.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.Toast;

/**
* 수량증가를 처리한다.
*
*/
final class IncrementClickListener implements View.OnClickListener {
	private TTPActItem item;

	IncrementClickListener(TTPActItem act) {
		item = act;
	}
	
	@Override
	public final void onClick(View v) {
		int count = item.getQuantity();

		// A maxCount of zero or less turns the limit check off.
		if (item.product.maxCount > 0 && item.product.maxCount == count) {
			Toast.makeText(item.getApplicationContext(), item.cTTPView.getString("ttp_msg_valid_over_limit"), Toast.LENGTH_SHORT).show();
		} else {
			item.qtyText.setText(Integer.toString(count + 1));
			item.updateTotal();
		}
	}
}
