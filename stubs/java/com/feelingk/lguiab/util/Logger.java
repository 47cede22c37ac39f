package com.feelingk.lguiab.util;

import android.util.Log;

/** Stand-in for the LG U+ in-app billing SDK's logger. */
public class Logger {
	public static void i(String msg) {
		Log.i("LguIAPLib", msg);
	}
}
