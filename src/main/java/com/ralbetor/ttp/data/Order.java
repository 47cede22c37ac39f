package com.ralbetor.ttp.data;

/**
 * 결제 내역의 주문 행. orderNo, cancelFlag(1 = 취소 가능)는 주문의 값, itemSeq, imageUrl 은 상품의 값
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
