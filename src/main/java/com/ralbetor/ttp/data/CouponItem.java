package com.ralbetor.ttp.data;

/**
 * 사용자의 스탬프 쿠폰 (totalCount 개 중 useCount 개 적립)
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
