package com.ralbetor.ttp.data;

/**
 * A receiver field of the user's settings: type 1 = text, 2 = shipping address.
 */
public final class RecvItem {
	public String code;
	public String fieldName;
	public int type;
	public String helpText;
}
