package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * The user's orders (Order).
 */
public final class PaymentList extends ResultInfo {
	public ArrayList items = new ArrayList();
}
