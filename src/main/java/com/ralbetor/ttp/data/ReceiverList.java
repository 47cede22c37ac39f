package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 사용자의 수령 정보 값 목록 (RecvValue)
 */
public final class ReceiverList {
	public ArrayList values = new ArrayList();

	/** 저장 형식의 문자열: 값마다 "+p+" 키 "+f+" 값 */
	public String getValue() {
		String text = "";
		for (int i = 0; i < values.size(); i++) {
			RecvValue value = (RecvValue) values.get(i);
			text += "+p+" + value.key + "+f+" + value.value;
		}
		return text;
	}
}
