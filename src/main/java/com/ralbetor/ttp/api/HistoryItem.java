package com.ralbetor.ttp.api;

/**
 * An item the user has viewed, kept in the item history.
 */
public final class HistoryItem {
	public String itemCode;
	public String itemUrl;
	public String itemName;
	public String price;
	public String salePrice;
	public String cpName;
	public String itemKey;

	public HistoryItem(String itemCode, String itemUrl, String itemName, String price, String salePrice, String cpName, String itemKey) {
		this.itemCode = itemCode;
		this.itemUrl = itemUrl;
		this.itemName = itemName;
		this.price = price;
		this.salePrice = salePrice;
		this.cpName = cpName;
		this.itemKey = itemKey;
	}
}
