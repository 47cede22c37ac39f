package com.ralbetor.ttp.data;

/**
 * 스탬프 쿠폰 (requiredQty 개 중 currentQty 개 적립)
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
