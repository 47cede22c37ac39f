package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 상품 정보. itemType: 1 = 배송 상품, 3 = 구매자가 가격을 입력
 * basePrice 는 할인가가 있으면 할인가, 없으면 정가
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
	/** 결제 화면으로 넘기는 선택 옵션 (응답에는 없음) */
	public String optionName = "";
	public String optionValue = "";
	public ArrayList options = new ArrayList();
	public ArrayList additionalOptions = new ArrayList();
	public ArrayList recvFields = new ArrayList();
}
