package net.robotmedia.billing;

/** Stand-in for the billing library's request answers (see BillingController). */
public class BillingRequest
{
	public enum ResponseCode
	{
		RESULT_OK, RESULT_BILLING_UNAVAILABLE
	}
}
