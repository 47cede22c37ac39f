/*
 * Describes a request to the status endpoint that reports a user's level, exp, gold and heart
 * values together with android_hash and the user index. The six values are fixed at construction
 * and appended in a set order after the base class's parameters. Each int is sent as its decimal
 * string.
 */
package com.dalmera.pet.s2.net;

import android.util.Log;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class StatusTaskObject extends HttpTaskObject {
	private final String android_hash;
	private final int userIdx;
	private final int level;
	private final int exp;
	private final int gold;
	private final int heart;

	public StatusTaskObject(String domain, String android_hash, int userIdx, int level, int exp, int gold, int heart) {
		super(domain, "/pet2/api/status.php");
		this.android_hash = android_hash;
		this.userIdx = userIdx;
		this.level = level;
		this.exp = exp;
		this.gold = gold;
		this.heart = heart;
		// Only android_hash, userIdx, level and exp are logged; gold and heart are not.
		Log.d("PRITERIX", "android_hash : " + android_hash);
		Log.d("PRITERIX", "userIdx : " + userIdx);
		Log.d("PRITERIX", "level : " + level);
		Log.d("PRITERIX", "exp : " + exp);
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("android_hash", android_hash));
		args.add(new BasicNameValuePair("user_idx", "" + userIdx));
		args.add(new BasicNameValuePair("user_lv", "" + level));
		args.add(new BasicNameValuePair("user_exp", "" + exp));
		args.add(new BasicNameValuePair("user_gold", "" + gold));
		args.add(new BasicNameValuePair("user_heart", "" + heart));
		return args;
	}
}
