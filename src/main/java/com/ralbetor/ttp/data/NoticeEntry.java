package com.ralbetor.ttp.data;

/**
 * 텍스트 배너 (kind 1 = 공지사항, kind 2 = 상품: linkType SEQ 또는 URL, linkValue)
 */
public final class NoticeEntry {
	public int kind;
	public String text;
	public String linkType;
	public String linkValue;
}
