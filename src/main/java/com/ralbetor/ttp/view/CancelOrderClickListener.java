/*
 * Stores the chosen order's number, company name and total price on the list screen, then opens
 * screen 9 in password mode "P".
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

import com.ralbetor.ttp.data.Order;

/**
 * 결제취소 버튼에 대한 처리기
 * 비밀번호를 먼저 확인하고, 취소는 onActivityResult(3)에서 시작한다.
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
		// The intent carries none of the order data, so the result handler must read the order
		// from these list fields.
		list.cancelOrderNo = order.orderNo;
		list.cancelCpName = order.cpName;
		// The price is stored as text, e.g. a total of 15000 becomes "15000".
		list.cancelPrice = Integer.toString(order.totalPrice);
		Intent intent = list.cTTPView.GetIntent(9);
		intent.putExtra("PasswordType", "P");
		list.startActivityForResult(intent, 3);
	}
}
