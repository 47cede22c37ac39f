package net.robotmedia.billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.robotmedia.billing.helper.AbstractBillingObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play billing library the game calls: billing is not supported here, so every check answers
 * "not supported" and every purchase request "billing unavailable"; nothing is ever purchased.
 */
public class BillingController
{
	private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void registerObserver(AbstractBillingObserver observer)
	{
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer)
	{
		observers.remove(observer);
	}

	public static void checkBillingSupported(Context context)
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(observers))
					observer.onBillingChecked(false);
			}
		});
	}

	public static void requestPurchase(Context context, final String itemId, boolean confirm)
	{
		handler.post(new Runnable()
		{
			public void run()
			{
				for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(observers))
					observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE);
			}
		});
	}

	public static void restoreTransactions(Context context)
	{
	}
}
