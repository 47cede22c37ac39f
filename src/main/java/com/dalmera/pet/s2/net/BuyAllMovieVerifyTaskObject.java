/*
 * Describes a request to the buy_all_movie_verify endpoint, sending user_idx and android_id after
 * the base class's parameters.
 */
package com.dalmera.pet.s2.net;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BuyAllMovieVerifyTaskObject extends HttpTaskObject {
	private final int userIdx;
	private final String android_id;

	public BuyAllMovieVerifyTaskObject(String domain, int userIdx, String android_id) {
		super(domain, "/pet2/api/buy_all_movie_verify.php");
		this.userIdx = userIdx;
		this.android_id = android_id;
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		// Parameter names and order match BuyAllMovieTaskObject.
		args.add(new BasicNameValuePair("user_idx", "" + userIdx));
		args.add(new BasicNameValuePair("android_id", android_id));
		return args;
	}
}
