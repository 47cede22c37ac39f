package com.tnkfactory.ad;

import android.content.Context;

/** Stand-in for the TNK ads SDK's callback: onReturn gets the result (a point count), onError a failure. */
public abstract class ServiceCallback
{
	public abstract void onReturn(Context context, Object info);

	public void onError(Context context, Throwable error)
	{
	}
}
