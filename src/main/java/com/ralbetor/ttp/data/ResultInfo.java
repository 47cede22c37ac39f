package com.ralbetor.ttp.data;

import java.util.HashMap;

/**
 * 서버 응답의 결과 코드("100" = 성공)와 메시지
 */
public class ResultInfo {
	public String resultCode;
	public String resultMsg;

	public void fillFromMap(HashMap map) {
		resultCode = (String) map.get("RCode");
		resultMsg = (String) map.get("RMsg");
	}
}
