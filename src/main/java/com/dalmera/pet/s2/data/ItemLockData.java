/*
 * Records unlocked items in one private preferences file: dresses, endings, glass codes and
 * presents as growing strings, and the glass and movie flags as booleans.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;

// owned dresses, presents, glass codes and endings: their keys run together in one string each, searched with indexOf
public class ItemLockData {
	private static final String DRESS = "dress";

	private static final String ENDING = "ending";

	private static final String GLASS = "glass";

	private static final String GLASS_CODE = "glassCode";

	// all movies bought at once
	private static final String MOVIE = "movie";

	private static final String PRESENT = "present";

	private static final String TITLE = "itemLockDataTitle";

	private static void append(Context context, String key, String defValue, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		// No separator and no duplicate check: presents m_present_0003 then m_present_0001 store
		// "m_present_0003m_present_0001", and appending a key twice stores it twice.
		editor.putString(key, getString(context, key, defValue) + value);
		editor.commit();
	}

	// the pet wears the onepiece from the start
	public static void appendDress(Context context, String value) {
		// The first append stores the default string plus the value, so the onepiece stays
		// recorded.
		append(context, DRESS, DressData.CODE_ONEPIECE_NAME, value);
	}

	public static void appendEnding(Context context, String value) {
		append(context, ENDING, "", value);
	}

	public static void appendGlassCode(Context context, String value) {
		append(context, GLASS_CODE, "", value);
	}

	public static void appendPresent(Context context, String value) {
		append(context, PRESENT, "", value);
	}

	private static boolean getBoolean(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		// Absent flags read as false.
		return pref.getBoolean(key, false);
	}

	public static int getDressIndex(Context context, String value) {
		// The result is the position in the joined string, -1 when absent; the default string
		// makes DressData.CODE_ONEPIECE_NAME found at 0 before any dress is appended.
		return getString(context, DRESS, DressData.CODE_ONEPIECE_NAME).indexOf(value);
	}

	public static int getEndingIndex(Context context, String value) {
		return getString(context, ENDING, "").indexOf(value);
	}

	public static boolean getGlass(Context context) {
		return getBoolean(context, GLASS);
	}

	public static int getGlassCodeIndex(Context context, String value) {
		return getString(context, GLASS_CODE, "").indexOf(value);
	}

	public static boolean getMovie(Context context) {
		return getBoolean(context, MOVIE);
	}

	public static int getPresentIndex(Context context, String value) {
		// In the string stored above, m_present_0001 is found at 14, the length of m_present_0003;
		// an empty value always gives 0.
		return getString(context, PRESENT, "").indexOf(value);
	}

	private static String getString(Context context, String key, String defValue) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getString(key, defValue);
	}

	private static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static void setGlass(Context context, boolean value) {
		setBoolean(context, GLASS, value);
	}

	public static void setMovie(Context context, boolean value) {
		setBoolean(context, MOVIE, value);
	}
}
