package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the TNK ads SDK (offerwall and points): the offerwall shows nothing, no points are ever earned,
 * so a withdrawal calls back with 0 points; the user name is ignored.
 */
public class TnkSession
{
	public static void setUserName(Context context, String name)
	{
	}

	public static void showAdList(Context context)
	{
	}

	public static void withdrawPoints(final Context context, String itemName, String name, boolean showProgress, final ServiceCallback callback)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			public void run()
			{
				callback.onReturn(context, Integer.valueOf(0));
			}
		});
	}
}
