package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 사용자의 주문 목록 (Order)
 */
public final class PaymentList extends ResultInfo {
	public ArrayList items = new ArrayList();
}
