/*
 * Keeps the chosen outfit and a show flag in a private preferences file, with keys and values
 * encrypted by SimpleCrypto under one fixed key. It also loads the outfit's cue start and end
 * points from an XML resource into two static lists. A caller stores a name with setDressName,
 * then calls dressUp, which maps the stored name to a number, opens the matching XML and refills
 * both lists. getCueStartPoints and getCueEndPoints then hand out copies of those lists.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.dalmera.pet.s1.crypto.SimpleCrypto;
import com.priterix.util.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class DressData {

	public final static int CODE_BIKINI_NO = 6;
	public final static String CODE_BIKINI_NAME = "m_main_bikini";

	private final static String CODE = "code";
	public final static int CODE_NURSE_NO = 4;
	public final static String CODE_NURSE_NAME = "m_main_nurse";
	public final static int CODE_ONEPIECE_NO = 1;
	public final static String CODE_ONEPIECE_NAME = "m_main_onepiece";
	public final static int CODE_SANTA_NO = 5;
	public final static String CODE_SANTA_NAME = "m_main_santa";
	public final static int CODE_STUDENT_NO = 3;
	public final static String CODE_STUDENT_NAME = "m_main_student";
	public final static int CODE_TEACHER_NO = 2;
	public final static String CODE_TEACHER_NAME = "m_main_teacher";
	private final static String DRESS_SHOW = "dress_show";
	private final static String TITLE = "dressDataTitle";
	/**
	 * Static and shared by every caller, so the lists always hold the points from the most recent
	 * dressUp call, with starts and ends in document order.
	 */
	static ArrayList<Integer> cueStartPoints = new ArrayList<Integer>();
	static ArrayList<Integer> cueEndPoints = new ArrayList<Integer>();

	public static void clear(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				TITLE, context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		try {
			// The stored key is the encrypted form of "code", the same form setString writes; if
			// encryption throws, the plain key is removed instead.
			editor.remove(SimpleCrypto.encrypt("SECRET_KEY_HERE!", CODE));
		} catch (Exception e) {
			editor.remove(CODE);
			e.printStackTrace();
		}
		editor.commit();
	}

	private static void clear(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				TITLE, context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();
	}

	public static void clearCueEndPoints() {
		DressData.cueEndPoints.clear();
	}

	public static void clearCueStartPoints() {
		DressData.cueStartPoints.clear();
	}

	public static void dressUp(Context context) {
		XmlResourceParser mXpp = null;
		// Returns 0 when the stored name matches none of the six, and no case below then assigns a
		// parser.
		int dressNo = getDressNo(context);
		switch (dressNo) {
		case CODE_ONEPIECE_NO:
			mXpp = context.getResources().getXml(R.xml.dress_onepiece);
			break;
		case CODE_TEACHER_NO:
			mXpp = context.getResources().getXml(R.xml.dress_teacher);
			break;
		case CODE_STUDENT_NO:
			mXpp = context.getResources().getXml(R.xml.dress_student);
			break;
		case CODE_NURSE_NO:
			mXpp = context.getResources().getXml(R.xml.dress_nurse);
			break;
		case CODE_SANTA_NO:
			mXpp = context.getResources().getXml(R.xml.dress_santa);
			break;
		case CODE_BIKINI_NO:
			mXpp = context.getResources().getXml(R.xml.dress_bikini);
			break;
		}
		// Emptied before parsing so one dress's points never mix with the previous dress's.
		clearCueStartPoints();
		clearCueEndPoints();
		try {
			while (mXpp.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (mXpp.getEventType() == XmlPullParser.START_TAG) {
					if (mXpp.getName().equals("start"))
						pushCueStartPoint(Integer.parseInt(mXpp.nextText()));
					if (mXpp.getName().equals("end"))
						pushCueEndPoint(Integer.parseInt(mXpp.nextText()));
				} else if (mXpp.getEventType() == XmlPullParser.END_TAG) {
					; 
				}
				mXpp.next();
			}
		} catch (Exception e) {
			Log.e("APPLOG", "Failed to read cue points for dress " + dressNo, e);
			// A failed parse leaves both lists empty rather than partly filled.
			clearCueStartPoints();
			clearCueEndPoints();
		} finally {
			if (mXpp != null)
				mXpp.close();
		}
	}


	public static ArrayList<Integer> getCueEndPoints() {
		// Returns a shallow copy, so a caller can change the returned list without touching the
		// static one.
		return (ArrayList<Integer>) cueEndPoints.clone();
	}

	public static ArrayList<Integer> getCueStartPoints() {
		return (ArrayList<Integer>) cueStartPoints.clone();
	}

	public static String getDressName(Context context) {
		return getString(context, CODE);
	}

	public static int getDressNo(Context context) {
		int dressNo = 0;
		String code = getDressName(context);
		// With nothing stored, getString falls back to the one-piece name, so a fresh store yields
		// 1.
		if (code.equals(CODE_BIKINI_NAME))
			dressNo = CODE_BIKINI_NO;
		else if (code.equals(CODE_ONEPIECE_NAME))
			dressNo = CODE_ONEPIECE_NO;
		else if (code.equals(CODE_TEACHER_NAME))
			dressNo = CODE_TEACHER_NO;
		else if (code.equals(CODE_STUDENT_NAME))
			dressNo = CODE_STUDENT_NO;
		else if (code.equals(CODE_NURSE_NAME))
			dressNo = CODE_NURSE_NO;
		else if (code.equals(CODE_SANTA_NAME))
			dressNo = CODE_SANTA_NO;
		return dressNo;
	}

	public static boolean getDressShow(Context context) {
		String rtn = getString(context, DRESS_SHOW);
		// An unset flag comes back as the one-piece default, which is not "true", so it reads as
		// false.
		if (rtn.equals("true"))
			return true;
		else
			return false;
	}

	private static String getString(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				TITLE, context.MODE_PRIVATE);
		String value;
		try {

			String encryptKey = SimpleCrypto.encrypt("SECRET_KEY_HERE!", key);
			// The one-piece name doubles as the missing marker, so getting it back means the
			// encrypted key was treated as absent.
			value = sharedPreferences.getString(encryptKey, CODE_ONEPIECE_NAME);
			if (!value.equals(CODE_ONEPIECE_NAME))
				value = SimpleCrypto.decrypt("SECRET_KEY_HERE!", value);
			else {
				// Falls back to the entry under the plain key, rewrites it encrypted and deletes
				// the plain copy; for example, a plain "dress_show" of "true" is returned as
				// "true" and found under the encrypted key on later reads.
				value = sharedPreferences.getString(key, CODE_ONEPIECE_NAME);
				setString(context, key, value);
				clear(context, key);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// If encryption or decryption throws, only the plain key is read.
			value = sharedPreferences.getString(key, CODE_ONEPIECE_NAME);
		}
		return value;
	}

	public static void pushCueEndPoint(int cueEndPoint) {
		DressData.cueEndPoints.add(cueEndPoint);
	}

	public static void pushCueStartPoint(int cueStartPoint) {
		DressData.cueStartPoints.add(cueStartPoint);
	}

	public static void setDressName(Context context, String dressName) {
		DressData.setString(context, CODE, dressName);
	}

	public static void setDressShow(Context context, boolean dressShow) {
		if (dressShow)
			DressData.setString(context, DRESS_SHOW, "true");
		else
			DressData.setString(context, DRESS_SHOW, "false");
	}

	private static void setString(Context context, String key, String value) {
		String encryptKey;
		String encryptValue;
		try {
			encryptKey = SimpleCrypto.encrypt("SECRET_KEY_HERE!", key);
			encryptValue = SimpleCrypto.encrypt("SECRET_KEY_HERE!", value);
		} catch (Exception e) {
			// store unencrypted if encryption fails
			encryptKey = key;
			encryptValue = value;
			e.printStackTrace();
		}
		SharedPreferences sharedPreferences = context
				.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		editor.putString(encryptKey, encryptValue);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}

}
