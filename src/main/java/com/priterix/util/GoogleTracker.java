/*
 * Records one page view per call inside its own analytics session, which is started, dispatched
 * and stopped within the call; clearing the public isRun flag turns all tracking off.
 */
package com.priterix.util;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleTracker
{
  public static boolean isRun = true;

  public static void run(Context context, String uaCode, String location)
  {
    if (isRun) {
      GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
      tracker.startNewSession(uaCode, context);
      tracker.trackPageView(location);
      tracker.dispatch();
      tracker.stopSession();
    }
  }
}
