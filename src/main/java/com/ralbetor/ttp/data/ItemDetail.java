package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * An item of the shop. itemType: 1 = shipped goods, 3 = the buyer types the price.
 * basePrice is the sale price when there is one, else the price.
 */
public final class ItemDetail extends ResultInfo {
	public String itemNo;
	public String itemKey;
	public int itemType;
	public String itemCode;
	public String itemName;
	public int price;
	public int salePrice;
	public int basePrice;
	public int shipFee;
	public int freeShipAmount;
	public int freeShipQty;
	public int maxCount;
	public String imageUrl;
	public String smallImageUrl;
	public String imageList;
	public int imageCount;
	public String manufacturer;
	public String origin;
	public String brand;
	public String model;
	public String description;
	public String detailUrl;
	public String shipGuide;
	public String returnGuide;
	public String orderGuide;
	public String cpSeq;
	public String cpName;
	public String cpTel;
	public String cpAddr;
	public String cpLogo;
	/** The option bought through the payment screens (none in a reply). */
	public String optionName = "";
	public String optionValue = "";
	public ArrayList options = new ArrayList();
	public ArrayList additionalOptions = new ArrayList();
	public ArrayList recvFields = new ArrayList();
}
