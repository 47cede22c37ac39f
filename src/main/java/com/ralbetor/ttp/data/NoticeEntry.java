package com.ralbetor.ttp.data;

/**
 * A text banner: kind 1 opens the notices, kind 2 an item (linkType SEQ or URL, linkValue).
 */
public final class NoticeEntry {
	public int kind;
	public String text;
	public String linkType;
	public String linkValue;
}
