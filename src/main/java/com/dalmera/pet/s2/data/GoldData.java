/*
 * Stores a gold balance and the interval and amount of a recurring gold tick as ints in private
 * preferences; the getters fall back to 0 gold, 10 seconds and 10 gold.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;

public class GoldData {
	private static final String GOLD = "gold";

	// seconds between two gold ticks on the stage
	private static final String SEC = "sec";

	private static final String TITLE = "goldDataTitle";

	// gold added per tick
	private static final String VALUE = "value";

	public static void appendGold(Context context, int value) {
		// Read-add-write with no floor or overflow guard, so a negative value spends and may go
		// below 0.
		setInt(context, GOLD, getGold(context) + value);
	}

	public static int getGold(Context context) {
		return getInt(context, GOLD, 0);
	}

	private static int getInt(Context context, String key, int defValue) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getInt(key, defValue);
	}

	public static int getSec(Context context) {
		return getInt(context, SEC, 10);
	}

	public static int getValue(Context context) {
		return getInt(context, VALUE, 10);
	}

	private static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * setSec and setValue overwrite the setting; they do not add like appendGold.
	 */
	public static void setSec(Context context, int value) {
		setInt(context, SEC, value);
	}

	public static void setValue(Context context, int value) {
		setInt(context, VALUE, value);
	}
}
