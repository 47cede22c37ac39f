package com.ralbetor.ttp.data;

/**
 * A stamp coupon of the user: useCount stamps of totalCount.
 */
public final class CouponItem {
	public String couponSeq;
	public String cpSeq;
	public String couponName;
	public int couponType;
	public int totalCount;
	public int useCount;
	public int actionCount;
	public String useStatus;
	public String topImage;
	public String regDt;
	public String lastUseDate;
	public String cpName;
	public String cpTel;
	public String cpAddr;
	public String cpImage;
}
