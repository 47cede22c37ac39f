package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * Addresses found for a search (Zipcode).
 */
public final class ZipcodeData extends ResultInfo {
	public ArrayList items = new ArrayList();
}
