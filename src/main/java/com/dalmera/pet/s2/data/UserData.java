/*
 * Gathers device and account identifiers, each returned as "" when missing, and stores the
 * server-assigned user index in private preferences.
 */
package com.dalmera.pet.s2.data;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public class UserData {
	private static final String TITLE = "userDataTitle";

	// -1 until the server registers the user
	private static final String USER_IDX = "userIdx";

	public static String getUserAndroidID(ContentResolver resolver) {
		String id = Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getUserAndroidIMEI(Context context) {
		try {
			// getDeviceId needs phone-state permission; without it the SecurityException is
			// caught, and a device without an id gives null, both mapped to "".
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			Log.e("PRITERIX", "getUserAndroidIMEI : " + e);
			return "";
		}
	}

	public static String getUserEmailAccountIdent(Context context) {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		// Only the first Google account is used; none gives "".
		return accounts.length == 0 ? "" : accounts[0].name;
	}

	public static int getUserIdx(Context context) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		// BaseActivity sends this index with each purchase notice, so -1 goes out before
		// registration.
		return pref.getInt(USER_IDX, -1);
	}

	public static void setUserIdx(Context context, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putInt(USER_IDX, value);
		editor.commit();
	}
}
