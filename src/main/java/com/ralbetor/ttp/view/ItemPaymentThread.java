/*
 * Builds the payment query from the item screen's price, shipping choice and order fields,
 * encrypts it, posts it, and stores the parsed reply in extraInfo before sending 51.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.core.CommonUtil;

/**
 * validateOrder가 manufacturer(상품)와 origin(배송지)에 만들어 둔 주문을 결제한다.
 */
final class ItemPaymentThread extends Thread {
	private TTPActItem item;

	public ItemPaymentThread(TTPActItem item) {
		super();
		this.item = item;
	}

	@Override
	public final void run() {
		item.selectedOption = item.cTTPView.getStringByName("ttp_msg_loading_pay");
		item.handler.sendEmptyMessage(1);
		try {
			// Item and Recv are URL-encoded so any & or = inside them cannot split the query.
			// Numbers go as plain integers, e.g. 12000 as "12000".
			String payParam = "AppCP=" + item.ttpCore.getAppCode() + "&CPSeq=" + item.product.cpSeq
					+ "&Price=" + Integer.toString(item.totalPrice)
					+ "&Ship=" + item.shipFeeType
					+ "&ShipFee=" + Integer.toString(item.shippingFee)
					+ "&Item=" + CommonUtil.urlEncode(item.manufacturer)
					+ "&Recv=" + CommonUtil.urlEncode(item.origin);
			Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/Do.aspx"
					+ "?A=" + item.ttpCore.getAppKey()
					+ "&F=" + item.itemFrom
					+ "&P=" + CipherUtil.encrypt(item.ttpCore.getCommKey(), payParam));
			// A null document sets extraInfo to null. If anything throws, extraInfo keeps its old
			// value, and 51 is still sent after 2.
			item.extraInfo = (doc != null) ? AccountManager.parseResponse(doc) : null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			item.handler.sendEmptyMessage(2);
		}
		item.handler.sendEmptyMessage(51);
	}
}
