package net.robotmedia.billing.model;

/** Stand-in for the billing library's transaction states (see BillingController: none is ever reported). */
public class Transaction
{
	public enum PurchaseState
	{
		PURCHASED
	}
}
