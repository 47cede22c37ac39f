package com.ralbetor.ttp.data;

/**
 * 서버 처리 결과 (reason: 실패 사유, returnValue1: 결제의 주문번호)
 */
public final class ApiResult extends ResultInfo {
	public String reason;
	public String returnValue1;
	public String returnValue2;
	public String returnValue3;
}
