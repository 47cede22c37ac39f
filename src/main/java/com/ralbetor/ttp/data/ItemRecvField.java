package com.ralbetor.ttp.data;

/**
 * A receiver field an item asks for: type 1 = text, 2 = shipping address.
 */
public final class ItemRecvField {
	public String fieldId;
	public String title;
	public int type;
	public boolean required;
	public String helpText;
}
