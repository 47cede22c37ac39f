package net.robotmedia.billing.helper;

import android.app.Activity;

import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

/** Stand-in for the billing library's observer: BillingController calls it back on the main thread. */
public abstract class AbstractBillingObserver
{
	protected Activity activity;

	public AbstractBillingObserver(Activity activity)
	{
		this.activity = activity;
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response);
}
