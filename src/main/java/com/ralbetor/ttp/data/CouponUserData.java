package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * The user's coupons (CouponItem).
 */
public final class CouponUserData extends ResultInfo {
	public ArrayList coupons = new ArrayList();
}
