/*
 * Persists one on/off flag in a private preferences file through static helpers, so no caller
 * holds state. Reads fall back to false when the key is absent, and every write commits
 * synchronously before returning.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;

public class PushEnableData {
	private static final String PUSH = "push";

	private static final String TITLE = "pushEnableTitle";

	/**
	 * Removing the key makes later reads return the default, which is false.
	 */
	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.remove(PUSH);
		editor.commit();
	}

	private static boolean getBoolean(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getBoolean(key, false);
	}

	public static boolean getPush(Context context) {
		return getBoolean(context, PUSH);
	}

	private static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setPush(Context context, boolean value) {
		setBoolean(context, PUSH, value);
	}
}
