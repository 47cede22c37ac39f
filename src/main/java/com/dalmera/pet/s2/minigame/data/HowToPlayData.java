/*
 * Records which minigames have already shown their how-to-play help. The record is one string of
 * concatenated game tags, stored under a single key in the private SharedPreferences file named by
 * TITLE. appendMsg adds a tag, getMsgIndex finds one by substring search and clear removes the
 * whole record.
 */
package com.dalmera.pet.s2.minigame.data;

import android.content.Context;
import android.content.SharedPreferences;

public class HowToPlayData {

	public final static String RPS = "rps";
	public final static String ORDER = "order";
	public final static String CHARM = "charm";
	public final static String GlASS = "glass";
	public final static String BALLON = "ballon";
	public final static String PAPARAZZI = "paparazzi";

	
	private final static String TITLE = "howToPlayDataTitle";
	private final static String MSG = "MSG";

	/**
	 * Reads and rewrites the whole string, so appending a tag twice stores it twice. A missing
	 * value reads as the empty string, so the first append stores just the tag.
	 */
	public static void appendMsg(Context context, String msg) {
		String h_msg = getMsg(context) + msg;
		setString(context, MSG, h_msg);
	}
	
	public static void clear(Context context) {
		SharedPreferences settings = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(MSG);
		// commit writes synchronously, so the next read already sees the removal.
		editor.commit();
	}
	
	public static String getMsg(Context context) {
		return getString(context, MSG);
	}
	
	/**
	 * Returns -1 when the tag was never appended; any position of 0 or more means it is recorded.
	 */
	public static int getMsgIndex(Context context, String tagMsg) {
		return getMsg(context).indexOf(tagMsg);
	}

	private static String getString(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}

	private static void setString(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
