/*
 * Derives the level from stored exp and a static, lazily loaded list of the exp values in
 * res/xml/level.xml, and keeps intro and studyLevel ints beside exp in private preferences.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.priterix.util.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

// the level follows from the total exp and the table of res/xml/level.xml (exp at which each level starts)
public class LevelData {
	private static final String EXP = "exp";

	private static final String INTRO = "intro";

	private static final String STUDY_LEVEL = "studyLevel";

	private static final String TITLE = "levelDataTitle";

	/**
	 * Loaded once per process and shared by all calls; clear leaves it, since it only mirrors the
	 * resource.
	 */
	private static ArrayList<Integer> levelList = null;

	public static void addExp(Context context, int value) {
		// No floor: a negative value lowers exp and so can lower the level.
		setInt(context, EXP, getExp(context) + value);
	}

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.remove(EXP);
		editor.remove(INTRO);
		editor.remove(STUDY_LEVEL);
		editor.commit();
	}

	public static int getExp(Context context) {
		return getInt(context, EXP);
	}

	private static int getInt(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getInt(key, 0);
	}

	public static int getIntro(Context context) {
		return getInt(context, INTRO);
	}

	public static int getLevel(Context context) {
		ArrayList<Integer> list = getLevelList(context);
		int exp = getExp(context);
		int level = 1;
		// Entry i is where level i+1 starts. With list [0,100,250,450] and exp 260: 260>=100,
		// 260>=250, 260<450, so level 3; the top level is the list size, and an empty list gives
		// 1.
		while (level < list.size() && exp >= list.get(level))
			level++;
		return level;
	}

	private static ArrayList<Integer> getLevelList(Context context) {
		if (levelList == null) {
			ArrayList<Integer> list = new ArrayList<Integer>();
			XmlResourceParser parser = context.getResources().getXml(R.xml.level);
			try {
				while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("exp"))
						list.add(Integer.parseInt(parser.nextText()));
					parser.next();
				}
			} catch (Exception e) {
				// On error the entries read so far are still cached and never reloaded.
				Log.e("PRITERIX", "level : " + e);
			}
			parser.close();
			levelList = list;
		}
		return levelList;
	}

	// exp at which the next level starts (at the top level, one more step of the table's last size)
	public static int getNeedExp(Context context) {
		ArrayList<Integer> list = getLevelList(context);
		int level = getLevel(context);
		if (level < list.size())
			return list.get(level);
		// Needs at least two entries at the top level. With the list above at level 4: 2*450-250 =
		// 650; below the top, level 3 gives 450.
		return 2 * list.get(level - 1) - list.get(level - 2);
	}

	public static int getStartExp(Context context) {
		// Level 3 above gives 250; an empty list throws here.
		return getLevelList(context).get(getLevel(context) - 1);
	}

	public static int getStudyLevel(Context context) {
		return getInt(context, STUDY_LEVEL);
	}

	private static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static void setIntro(Context context, int value) {
		setInt(context, INTRO, value);
	}

	public static void setStudyLevel(Context context, int value) {
		setInt(context, STUDY_LEVEL, value);
	}
}
