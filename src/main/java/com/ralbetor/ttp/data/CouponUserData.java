package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 사용자의 쿠폰 목록 (CouponItem)
 */
public final class CouponUserData extends ResultInfo {
	public ArrayList coupons = new ArrayList();
}
