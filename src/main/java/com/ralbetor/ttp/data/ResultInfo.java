package com.ralbetor.ttp.data;

import java.util.HashMap;

/**
 * Result code ("100" = success) and message of a server reply.
 */
public class ResultInfo {
	public String resultCode;
	public String resultMsg;

	/** Takes RCode and RMsg from the elements of the reply's root. */
	public void fillFromMap(HashMap map) {
		resultCode = (String) map.get("RCode");
		resultMsg = (String) map.get("RMsg");
	}
}
