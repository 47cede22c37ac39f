/*
 * Tracks progress through an ordered list of movie entries, loaded once from a bundled XML
 * resource into a static cache. A counter in a private preferences file points at the next entry.
 * getNextMovie indexes the cache with that counter, plus advances it and clear resets it to zero.
 * Each public method except clear loads the cache first if it is still null.
 */
package com.dalmera.pet.s2.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.dalmera.pet.s2.object.MovieObject;
import com.priterix.util.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class SecretMovieData {
	private static final String LAST = "last";

	/**
	 * Shared static cache, filled on first use and kept for the life of the process.
	 */
	private static ArrayList<MovieObject> movieList = null;

	private static final String TITLE = "secreMovieTitle";

	public static void clear(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.remove(LAST);
		editor.commit();
	}

	private static int getInt(Context context, String key) {
		SharedPreferences pref = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE);
		return pref.getInt(key, 0);
	}

	public static int getLast(Context context) {
		if (movieList == null)
			initLevelUpEvent(context);

		return getInt(context, LAST);
	}

	public static MovieObject getNextMovie(Context context) {
		if (movieList == null)
			initLevelUpEvent(context);

		int last = getLast(context);
		// Past the end of the list, for example a counter of 3 with three entries, null is
		// returned instead of indexing out of range.
		if (movieList.size() <= last)
			return null;

		return movieList.get(last);
	}

	/**
	 * Walks the pull-parser events. An item start tag opens a new object, movie and thumb start
	 * tags fill its fields from their text, and the item end tag adds the object to the list.
	 */
	private static void initLevelUpEvent(Context context) {
		// The list is assigned before parsing, so a parse that stops early still leaves a
		// non-null, possibly partial cache that will not be reloaded.
		movieList = new ArrayList<MovieObject>();
		XmlResourceParser parser = context.getResources().getXml(R.xml.movie_secret);

		try {
			MovieObject newObject = null;

			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG) {
					if (parser.getName().equals("item")) {
						newObject = new MovieObject();
					}
					// A movie or thumb tag that appears before any item start tag leaves newObject
					// null, so the assignment throws and parsing ends in the catch below.
					if (parser.getName().equals("movie")) {
						newObject.movie = parser.nextText();
					}
					if (parser.getName().equals("thumb")) {
						newObject.thumb = parser.nextText();
					}
				}
				else if (parser.getEventType() == XmlPullParser.END_TAG) {
					if (parser.getName().equals("item"))
						movieList.add(newObject);
				}
				parser.next();
			}
		}
		catch (Exception e) {
			// a malformed entry ends parsing silently
		}
		finally {
			parser.close();
		}
	}

	public static void plus(Context context) {
		if (movieList == null)
			initLevelUpEvent(context);

		// No upper bound is applied, so the counter can move past the list size, which
		// getNextMovie then reports as null.
		setInt(context, LAST, getLast(context) + 1);
	}

	private static void setInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(TITLE, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}
}
