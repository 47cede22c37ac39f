package com.google.android.apps.analytics;

import android.content.Context;

/** Stand-in for the old Google Analytics SDK's tracker: sessions and page views go nowhere. */
public class GoogleAnalyticsTracker
{
	private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance()
	{
		return instance;
	}

	public void startNewSession(String accountId, Context context)
	{
	}

	public void trackPageView(String page)
	{
	}

	public boolean dispatch()
	{
		return false;
	}

	public void stopSession()
	{
	}
}
