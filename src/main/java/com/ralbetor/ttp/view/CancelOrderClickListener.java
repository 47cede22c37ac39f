package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

import com.ralbetor.ttp.data.Order;

/**
 * Cancel of an order: keeps the order (number, shop, price) and asks for the password first
 * (TTPActPaymentList.onActivityResult(3) then starts the cancel).
 */
final class CancelOrderClickListener implements View.OnClickListener {
	private TTPActPaymentList list;
	private Order order;

	CancelOrderClickListener(TTPActPaymentList list, Order order) {
		this.list = list;
		this.order = order;
	}

	@Override
	public final void onClick(View v) {
		list.unusedText1 = order.orderNo;
		list.unusedText2 = order.cpName;
		list.unusedText3 = Integer.toString(order.totalPrice);
		Intent intent = list.cTTPView.GetIntent(9);
		intent.putExtra("PasswordType", "P");
		list.startActivityForResult(intent, 3);
	}
}
