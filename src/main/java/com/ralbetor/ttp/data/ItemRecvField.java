package com.ralbetor.ttp.data;

/**
 * 상품이 요구하는 수령 정보 필드 (type 1 = 텍스트, 2 = 배송 주소)
 */
public final class ItemRecvField {
	public String fieldId;
	public String title;
	public int type;
	public boolean required;
	public String helpText;
}
