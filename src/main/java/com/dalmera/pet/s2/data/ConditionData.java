/*
 * Stores the pet's needs, stats and per-need maxima as ints in one private preferences file. Needs
 * go through appendNeed and are clamped to 0..max, while stats go through appendStat with only a
 * floor of 0. Each maximum lives under the need's key plus a suffix and reads as 100 until
 * appendMax first writes it. getTopHealth and getEnding read these back to pick the most pressing
 * need and the leading stat; clear and resetFourCondition remove keys so the getters fall back to
 * their defaults.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmera.pet.s2.object.HealthObject;

// categories: 1 tried, 2 hunger, 3 boring, 4 dirty (needs, kept within 0..max), 5 smart, 6 sexy, 7 pure, 8 cute, 9 popularity
public class ConditionData {
	private static final String BORING = "boring";

	private static final String CUTE = "cute";

	private static final String DIRTY = "dirty";

	private static final String HUNGER = "hunger";

	// maximum of a need until the store raises it
	private static final int MAX = 100;

	/**
	 * Maximum keys are the need key plus this suffix, e.g. "hungerMax".
	 */
	private static final String MAX_SUFFIX = "Max";

	private static final String POPULARITY = "popularity";

	private static final String PURE = "pure";

	private static final String SEXY = "sexy";

	private static final String SMART = "smart";

	private static final String TITLE = "conditionDataTitle";

	private static final String TRIED = "tried";

	/**
	 * The order sets the category numbers getTopHealth returns: tried 1, hunger 2, boring 3, dirty
	 * 4.
	 */
	private static final String[] NEEDS = { TRIED, HUNGER, BORING, DIRTY };

	// the endings, in the order of their stats: smart, sexy, pure, cute
	private static final String[] ENDING_STATS = { SMART, SEXY, PURE, CUTE };

	private static void appendNeed(Context context, String key, int value) {
		// Example: hunger 90 of max 100 plus 25 is stored as 100; hunger 10 minus 15 is stored as
		// 0.
		setInt(context, key, Math.max(0, Math.min(getMax(context, key), getInt(context, key, 0) + value)));
	}

	private static int appendMax(Context context, String key, int value) {
		// A first +20 on a need never bought stores and returns 120, the default 100 plus 20.
		int max = getMax(context, key) + value;
		setInt(context, key + MAX_SUFFIX, max);
		return max;
	}

	private static void appendStat(Context context, String key, int value) {
		// Stats have no upper bound, only the floor of 0.
		setInt(context, key, Math.max(0, getInt(context, key, 0) + value));
	}

	public static void appendBoring(Context context, int value) {
		appendNeed(context, BORING, value);
	}

	public static int appendBoringMax(Context context, int value) {
		return appendMax(context, BORING, value);
	}

	public static void appendCute(Context context, int value) {
		appendStat(context, CUTE, value);
	}

	public static void appendDirty(Context context, int value) {
		appendNeed(context, DIRTY, value);
	}

	public static int appendDirtyMax(Context context, int value) {
		return appendMax(context, DIRTY, value);
	}

	public static void appendHunger(Context context, int value) {
		appendNeed(context, HUNGER, value);
	}

	public static int appendHungerMax(Context context, int value) {
		return appendMax(context, HUNGER, value);
	}

	public static void appendPopularity(Context context, int value) {
		appendStat(context, POPULARITY, value);
	}

	public static void appendPure(Context context, int value) {
		appendStat(context, PURE, value);
	}

	public static void appendSexy(Context context, int value) {
		appendStat(context, SEXY, value);
	}

	public static void appendSmart(Context context, int value) {
		appendStat(context, SMART, value);
	}

	public static void appendTried(Context context, int value) {
		appendNeed(context, TRIED, value);
	}

	public static int appendTriedMax(Context context, int value) {
		return appendMax(context, TRIED, value);
	}

	// a new game: needs and stats start over; the maxima bought in the store stay
	public static void clear(Context context) {
		// All removals go through one editor and a single commit.
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		for (String key : NEEDS)
			editor.remove(key);
		for (String key : ENDING_STATS)
			editor.remove(key);
		editor.remove(POPULARITY);
		editor.commit();
	}

	public static int getBoring(Context context) {
		return getInt(context, BORING, 0);
	}

	public static int getBoringMax(Context context) {
		return getMax(context, BORING);
	}

	public static int getCute(Context context) {
		return getInt(context, CUTE, 0);
	}

	public static int getDirty(Context context) {
		return getInt(context, DIRTY, 0);
	}

	public static int getDirtyMax(Context context) {
		return getMax(context, DIRTY);
	}

	// the ending of the highest of smart/sexy/pure/cute ("m_ending_0001".."m_ending_0004"), null while all are 0
	public static String getEnding(Context context) {
		int top = -1;
		// topValue starts at 0, so only a positive stat can be chosen; appendStat keeps every stat
		// at 0 or more.
		int topValue = 0;
		for (int i = 0; i < ENDING_STATS.length; i++) {
			int value = getInt(context, ENDING_STATS[i], 0);
			// Strict greater-than lets the earlier stat win a tie: smart 30 and cute 30 give
			// m_ending_0001.
			if (value > topValue) {
				top = i;
				topValue = value;
			}
		}
		return top == -1 ? null : "m_ending_000" + (top + 1);
	}

	public static int getHunger(Context context) {
		return getInt(context, HUNGER, 0);
	}

	public static int getHungerMax(Context context) {
		return getMax(context, HUNGER);
	}

	private static int getInt(Context context, String key, int defValue) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		// Every read opens the same preferences file that setInt, clear and resetFourCondition
		// write.
		return pref.getInt(key, defValue);
	}

	private static int getMax(Context context, String key) {
		// An unwritten maximum reads as MAX, so every need starts with a limit of 100.
		return getInt(context, key + MAX_SUFFIX, MAX);
	}

	public static int getPopularity(Context context) {
		return getInt(context, POPULARITY, 0);
	}

	public static int getPure(Context context) {
		return getInt(context, PURE, 0);
	}

	public static int getSexy(Context context) {
		return getInt(context, SEXY, 0);
	}

	public static int getSmart(Context context) {
		return getInt(context, SMART, 0);
	}

	// the need nearest its maximum: category 1-4 and value in percent of the maximum
	public static HealthObject getTopHealth(Context context) {
		HealthObject health = new HealthObject();
		health.category = 1;
		// Starting at -1 makes the first need win even at 0%, so an all-zero state gives category
		// 1, value 0.
		health.value = -1;
		for (int i = 0; i < NEEDS.length; i++) {
			// Integer percent, rounded down: hunger 59 of max 120 gives 5900 / 120 = 49.
			int value = getInt(context, NEEDS[i], 0) * 100 / getMax(context, NEEDS[i]);
			// Ties keep the earlier need in NEEDS order.
			if (value > health.value) {
				health.category = i + 1;
				health.value = value;
			}
		}
		return health;
	}

	public static int getTried(Context context) {
		return getInt(context, TRIED, 0);
	}

	public static int getTriedMax(Context context) {
		return getMax(context, TRIED);
	}

	// the four needs back to 0 (revival, protein)
	public static void resetFourCondition(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		// The Max keys are not removed, so bought limits survive.
		for (String key : NEEDS)
			editor.remove(key);
		editor.commit();
	}

	private static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		// commit writes synchronously, so the next getInt sees the value.
		editor.putInt(key, value);
		editor.commit();
	}
}
