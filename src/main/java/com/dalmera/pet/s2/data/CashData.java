/*
 * Keeps a cash balance (default 0) in private preferences; appendCash adds value to the stored
 * total with no lower bound, so a negative value lowers it and may pass zero.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;

public class CashData {
	private static final String CASH = "cash";

	private static final String TITLE = "cashDataTitle";

	public static void appendCash(Context context, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putInt(CASH, getCash(context) + value);
		editor.commit();
	}

	public static int getCash(Context context) {
		return context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).getInt(CASH, 0);
	}
}
