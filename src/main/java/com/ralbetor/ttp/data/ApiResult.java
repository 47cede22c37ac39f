package com.ralbetor.ttp.data;

/**
 * Result of a server action: Code, Message, ExceptionMessage (the reason of a failure) and ReturnValue1-3
 * (ReturnValue1 is the order number of a payment).
 */
public final class ApiResult extends ResultInfo {
	public String reason;
	public String returnValue1;
	public String returnValue2;
	public String returnValue3;
}
