/*
 * Opens the GetIntent(5) screen for one order, passing ItemFrom "3" and the order's itemSeq, and
 * starts it from the views' context.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

import com.ralbetor.ttp.data.Order;

final class OrderItemClickListener implements View.OnClickListener {
	private TTPViews views;
	private Order order;

	OrderItemClickListener(TTPViews views, Order order) {
		this.views = views;
		// The order is fixed here, so each row needs its own listener.
		this.order = order;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = views.GetIntent(5);
		intent.putExtra("ItemFrom", "3");
		intent.putExtra("ItemSeq", order.itemSeq);
		views.cContext.startActivity(intent);
	}
}
