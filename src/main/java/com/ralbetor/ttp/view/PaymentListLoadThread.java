/*
 * Fetches the payment history in the background, parses the XML reply into a PaymentList on the
 * list screen and reports the outcome through its handler. The reply's top-level fields fill the
 * list header, and each row under an Orders node becomes one Order.
 */
package com.ralbetor.ttp.view;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.Order;
import com.ralbetor.ttp.data.PaymentList;

final class PaymentListLoadThread extends Thread {
	private TTPActPaymentList list;

	public PaymentListLoadThread(TTPActPaymentList list) {
		this.list = list;
	}

	@Override
	public final void run() {
		Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/GetList.aspx?A=" + list.ttpCore.getAppKey()
				+ "&P=" + CipherUtil.encrypt(list.ttpCore.getCommKey(), "AppCP=" + list.ttpCore.getAppCode()));
		// A missing document is reported the same way as a non-success result code, with message
		// 90.
		if (doc == null) {
			list.handler.sendEmptyMessage(90);
			return;
		}
		try {
			list.paymentList = parse(doc);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure, such as a non-numeric Qty, gets its own code 91 and leaves
			// paymentList unchanged.
			list.handler.sendEmptyMessage(91);
			return;
		}
		// Only result code "100" counts as success. Success with zero orders gives 92; otherwise
		// 11 is posted.
		if (!"100".equals(list.paymentList.resultCode)) {
			list.handler.sendEmptyMessage(90);
		} else if (list.paymentList.items.size() == 0) {
			list.handler.sendEmptyMessage(92);
		} else {
			list.handler.sendEmptyMessage(11);
		}
	}

	private static PaymentList parse(Document doc) {
		PaymentList result = new PaymentList();
		NodeList nodes = doc.getDocumentElement().getChildNodes();
		result.fillFromMap(ApiClient.toMap(nodes));
		for (int i = 0; i < nodes.getLength(); i++) {
			// The name match ignores case, so an element written as "orders" is read too.
			if (!nodes.item(i).getNodeName().equalsIgnoreCase("Orders")) {
				continue;
			}
			NodeList rows = nodes.item(i).getChildNodes();
			for (int j = 0; j < rows.getLength(); j++) {
				HashMap<String, String> fields = ApiClient.toMap(rows.item(j).getChildNodes());
				// Rows that yield no fields are skipped so they add no blank Order.
				if (fields.isEmpty()) {
					continue;
				}
				Order order = new Order();
				order.orderNo = fields.get("OrderNo");
				order.cancelFlag = number(fields.get("CancelFlag"));
				order.cpName = fields.get("CPName");
				order.regDate = fields.get("RegDT");
				order.shipStatus = fields.get("ShipStatus");
				order.totalPrice = number(fields.get("TotalPrice"));
				order.itemSeq = fields.get("ItemSeq");
				order.itemName = fields.get("ItemName");
				order.itemOption = fields.get("ItemOption");
				order.itemPrice = fields.get("Price");
				order.itemQty = number(fields.get("Qty"));
				order.imageUrl = fields.get("ImageS");
				result.items.add(order);
			}
		}
		return result;
	}

	private static int number(String text) {
		// A missing numeric field defaults to 0, while present but non-numeric text throws and
		// ends the whole parse.
		return text == null ? 0 : Integer.parseInt(text);
	}
}
