package com.ralbetor.ttp.data;

/**
 * 사용자 설정의 수령 정보 필드 (type 1 = 텍스트, 2 = 배송 주소)
 */
public final class RecvItem {
	public String code;
	public String fieldName;
	public int type;
	public String helpText;
}
