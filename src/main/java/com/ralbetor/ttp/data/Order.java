package com.ralbetor.ttp.data;

/**
 * An order line of the payment list; orderNo and cancelFlag (1 = can be cancelled) belong to its order,
 * itemSeq and imageUrl to its item.
 */
public final class Order {
	public String orderNo;
	public int cancelFlag;
	public String cpName;
	public String regDate;
	public String shipStatus;
	public int totalPrice;
	public String itemName;
	public String itemOption;
	public String itemPrice;
	public int itemQty;
	public String itemSeq;
	public String imageUrl;
}
