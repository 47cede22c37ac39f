package com.ralbetor.ttp.data;

/**
 * 옵션의 선택 항목 (stock 0 = 품절)
 */
public final class ItemOptionDetail {
	public String name;
	public int stock;
	public int addPrice;
	public int maxQty;
}
