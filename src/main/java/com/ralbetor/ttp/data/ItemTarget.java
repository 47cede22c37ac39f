package com.ralbetor.ttp.data;

/**
 * 실행 시 열 대상 (type: Item, Url, Coupon, CouponList 중 하나, value: 그 값)
 */
public final class ItemTarget {
	public String type;
	public String value;
}
