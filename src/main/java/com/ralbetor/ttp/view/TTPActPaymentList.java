/*
 * Lists past orders. StartTTPActivity binds the list container and posts message 10 to the handler
 * after 50 ms, and showPaymentList turns paymentList.items into views. Orders that can be
 * cancelled get a cancel button whose listener holds the order. When an activity started with
 * request code 3 returns RESULT_OK, message 53 is posted.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralbetor.ttp.data.ApiResult;
import com.ralbetor.ttp.data.Order;
import com.ralbetor.ttp.data.PaymentList;

import java.util.HashMap;

public class TTPActPaymentList extends TTPActBase
{
	LinearLayout listLayout;
	PaymentList paymentList;
	/**
	 * Holds each item's image view, keyed by the item's position in paymentList.items.
	 */
	HashMap imageViews;
	ApiResult payInfo;

	String cancelOrderNo;
	String cancelCpName;
	String cancelPrice;
	
	Handler handler = new PaymentListHandler(this);

	// Builds the list: one header per order, followed by its item rows
	static void showPaymentList(TTPActPaymentList list) {
		list.listLayout.removeAllViews();
		int i = 0;
		String lastOrderNo = "";
		try {
			// Items of one order must sit next to each other, because a header is added whenever
			// an item's order number differs from the previous item's. Example: orders A, A, B
			// give header A, two rows, a spacer, header B and one row.
			for (; i < list.paymentList.items.size(); i++) {
				Order item = (Order) list.paymentList.items.get(i);
				if (!lastOrderNo.equals(item.orderNo)) {
					// No spacer goes before the first header.
					if (i > 0) {
						list.listLayout.addView(list.cTTPView.createSpacer());
					}
					View headerView = list.cTTPView.createOrderView(item);
					list.listLayout.addView(headerView);
					// Only orders with cancelFlag 1 show the cancel button.
					if (item.cancelFlag == 1) {
						Button cancelButton = (Button) headerView.findViewById(list.cTTPView.getViewId("ttp_btn_cancel_order"));
						cancelButton.setVisibility(View.VISIBLE);
						cancelButton.setOnClickListener(new CancelOrderClickListener(list, item));
					}
				}
				View itemView = list.cTTPView.createOrderItemView(item);
				list.imageViews.put(i, (ImageView) itemView.findViewById(list.cTTPView.getViewId("ttp_iv_item")));
				list.listLayout.addView(itemView);
				lastOrderNo = item.orderNo;
			}
			// The contents become visible only after every row has been added; an exception skips
			// this step and posts message 91 instead.
			list.contentsLayout.setVisibility(View.VISIBLE);
			list.loadingLayout.setVisibility(View.INVISIBLE);
			list.emptyLayout.setVisibility(View.INVISIBLE);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			list.handler.sendEmptyMessage(91);
		}
	}

	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		ready = true;
		imageViews = new HashMap();

		try {
			listLayout = (LinearLayout) findViewById(cTTPView.getViewId("ttp_ll_contents_list"));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		handler.sendEmptyMessageDelayed(10, 50L);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 3 together with RESULT_OK (-1) triggers message 53, which is sent
		// after 50 ms.
		if ((requestCode == 3) && (resultCode == -1)) {
			handler.sendEmptyMessageDelayed(53, 50L);
		}
	}
}
