package com.ralbetor.ttp.data;

/**
 * One stamp coupon: currentQty stamps of requiredQty.
 */
public final class CouponDetail extends ResultInfo {
	public String couponName;
	public int requiredQty;
	public int currentQty;
	public String cpName;
	public String cpTel;
	public String cpAddr;
	public String cpImage;
}
