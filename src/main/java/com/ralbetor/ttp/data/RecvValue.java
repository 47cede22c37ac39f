package com.ralbetor.ttp.data;

/**
 * 수령 정보 필드에 저장된 값 (key = 필드 코드), 주소는 "이름$전화$우편번호$주소1$주소2"
 */
public final class RecvValue {
	public String key;
	public String value;

	public RecvValue() {}

	public RecvValue(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
