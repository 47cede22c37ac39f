package com.ralbetor.ttp.data;

/**
 * What a launch opens: type Item, Url, Coupon or CouponList, and its value.
 */
public final class ItemTarget {
	public String type;
	public String value;
}
