/*
 * Stores sleep-session values as longs in a private preferences file and ties them to a background
 * service addressed by an action string. setStart writes the start value and then starts the
 * service. clear stops the service before wiping the session keys. Every getter returns 0 for a
 * missing key.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class SleepData {
	private static final String END = "end";

	private static final String HUNGER = "hunger";

	private static final String START = "start";

	private static final String TITLE = "sleepDataTitle";

	private static final String TRIED = "tried";

	private static final String TYPE = "type";

	public static void clear(Context context) {
		// stop service
		context.stopService(new Intent("com.dalmera.pet.s2.service.SleepService"));

		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();

		// init sleep data
		editor.remove(START);
		editor.remove(END);
		editor.remove(TRIED);
		// The type value is not among the removed keys, so it keeps its last stored value across a
		// clear.
		editor.remove(HUNGER);
		editor.commit();
	}

	public static long getEnd(Context context) {
		return getLong(context, END);
	}

	public static long getHunger(Context context) {
		return getLong(context, HUNGER);
	}

	private static long getLong(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getLong(key, 0);
	}

	public static long getStart(Context context) {
		return getLong(context, START);
	}

	public static long getTried(Context context) {
		return getLong(context, TRIED);
	}

	public static long getType(Context context) {
		return getLong(context, TYPE);
	}

	public static void setEnd(Context context, long value) {
		setLong(context, END, value);
	}

	public static void setHunger(Context context, long value) {
		setLong(context, HUNGER, value);
	}

	private static void setLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * The value is committed synchronously before the service is started, so anything the service
	 * reads from this file already holds the new start time.
	 */
	public static void setStart(Context context, long value) {
		// set new time
		setLong(context, START, value);

		// start sleep
		Intent intent = new Intent("com.dalmera.pet.s2.service.SleepService");
		// If the service is already running, Android delivers another start request to the
		// existing instance instead of creating a second one.
		context.startService(intent);
	}

	public static void setTried(Context context, long value) {
		setLong(context, TRIED, value);
	}

	public static void setType(Context context, long value) {
		setLong(context, TYPE, value);
	}
}
