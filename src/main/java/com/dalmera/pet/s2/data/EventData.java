/*
 * Hands out one-time game events by matching the current level from LevelData against XML
 * resources, with a private preferences file remembering what was already given. getDate walks
 * movie_date.xml to the next unissued item, getLevelUpEvent compares the level with the last one
 * rewarded before reading level.xml, and getRandomEvent returns the first random_event.xml entry
 * whose band holds the level. On a parse error getDate and getRandomEvent give null, while
 * getLevelUpEvent returns whatever it had filled.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.dalmera.pet.s2.object.DateObject;
import com.dalmera.pet.s2.object.LevelUpObject;
import com.dalmera.pet.s2.object.RandomEventObject;
import com.priterix.util.R;

import org.xmlpull.v1.XmlPullParser;

public class EventData {
	// how many dates of res/xml/movie_date.xml were given
	private static final String DATE = "date";

	// the level whose level-up was last given
	private static final String LEVEL = "level";

	private static final String TITLE = "eventDataTitle";

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.remove(LEVEL);
		editor.remove(DATE);
		editor.commit();
	}

	// the next date of res/xml/movie_date.xml once its level is reached, each once; else null
	public static DateObject getDate(Context context) {
		int next = getInt(context, DATE, 0);
		int level = LevelData.getLevel(context);
		XmlResourceParser parser = context.getResources().getXml(R.xml.movie_date);
		try {
			int index = -1;
			DateObject date = null;
			// index counts item elements from 0, so only the item at position DATE is checked;
			// movie and level tags fill the item being read.
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					if (parser.getName().equals("item")) {
						index++;
						date = new DateObject();
					}
					if (parser.getName().equals("movie"))
						date.movie = parser.nextText();
					if (parser.getName().equals("level"))
						date.level = Integer.parseInt(parser.nextText());
				} else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("item") && index == next) {
					// Too early: the counter is not advanced, so the same date is offered again
					// once the level catches up. E.g. DATE 2, third item at level 15 and current
					// level 12 give null; at level 15 it is returned and DATE becomes 3.
					if (date.level > level)
						return null;
					setInt(context, DATE, next + 1);
					return date;
				}
				parser.next();
			}
		} catch (Exception e) {
			Log.e("PRITERIX", "movie_date : " + e);
		} finally {
			parser.close();
		}
		// Also reached once every item has been given, when the walk hits END_DOCUMENT.
		return null;
	}

	private static int getInt(Context context, String key, int defValue) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getInt(key, defValue);
	}

	// once per level reached: the level's event of res/xml/level.xml, or level 0 for a plain level-up; else null
	public static LevelUpObject getLevelUpEvent(Context context) {
		int level = LevelData.getLevel(context);
		// The stored level defaults to 1, so level 1 never triggers; a jump from 3 to 5 yields
		// only level 5's event, skipping 4.
		if (level <= getInt(context, LEVEL, 1))
			return null;
		// Written before parsing, so a parse failure still marks this level as given.
		setInt(context, LEVEL, level);

		LevelUpObject levelUp = new LevelUpObject();
		XmlResourceParser parser = context.getResources().getXml(R.xml.level);
		try {
			int itemLevel = 0;
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					if (parser.getName().equals("level"))
						itemLevel = Integer.parseInt(parser.nextText());
					// Tags after a level tag belong to that level until the next level tag.
					if (itemLevel == level) {
						if (parser.getName().equals("event")) {
							// level stays 0 unless the entry has an event tag, while title and msg
							// are copied either way.
							levelUp.level = level;
							levelUp.event = Integer.parseInt(parser.nextText());
						}
						if (parser.getName().equals("title"))
							levelUp.title = parser.nextText();
						if (parser.getName().equals("msg"))
							levelUp.msg = parser.nextText();
					}
				}
				parser.next();
			}
		} catch (Exception e) {
			Log.e("PRITERIX", "level : " + e);
		} finally {
			parser.close();
		}
		return levelUp;
	}

	// the entry of res/xml/random_event.xml whose level band holds the current level, or null
	public static RandomEventObject getRandomEvent(Context context) {
		int level = LevelData.getLevel(context);
		XmlResourceParser parser = context.getResources().getXml(R.xml.random_event);
		try {
			RandomEventObject event = null;
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if (tag.equals("item"))
						event = new RandomEventObject();
					else if (event != null) {
						// The null check above skips tags before the first item, such as the root;
						// every other tag's text must be an integer or the catch returns null.
						int value = Integer.parseInt(parser.nextText());
						if (tag.equals("minLevel")) event.minLevel = value;
						if (tag.equals("maxLevel")) event.maxLevel = value;
						if (tag.equals("none")) event.none = value;
						if (tag.equals("movie")) event.movie = value;
						if (tag.equals("train")) event.train = value;
						if (tag.equals("star")) event.star = value;
						if (tag.equals("club")) event.club = value;
						if (tag.equals("ball")) event.ball = value;
					}
				} else if (parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals("item")) {
					// Items are tested in file order, so the first band holding the level wins
					// even if later bands overlap.
					if (event.minLevel <= level && level <= event.maxLevel)
						return event;
				}
				parser.next();
			}
		} catch (Exception e) {
			Log.e("PRITERIX", "random_event : " + e);
		} finally {
			parser.close();
		}
		return null;
	}

	private static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
