package com.ralbetor.ttp.data;

/**
 * One choice of an item option; stock 0 = sold out.
 */
public final class ItemOptionDetail {
	public String name;
	public int stock;
	public int addPrice;
	public int maxQty;
}
