/*
 * Describes a request to the user gift check endpoint for one gift of one user, sending both
 * indexes as decimal strings after the base class's parameters.
 */
package com.dalmera.pet.s2.net;

import android.util.Log;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class GiftCheckTaskObject extends HttpTaskObject {
	private final int userIdx;
	private final int giftIdx;

	public GiftCheckTaskObject(String domain, int userIdx, int giftIdx) {
		super(domain, "/pet2/api/user_gift_check.php");
		this.userIdx = userIdx;
		this.giftIdx = giftIdx;
		Log.d("PRITERIX", "userIdx :" + this.userIdx);
		Log.d("PRITERIX", "giftIdx :" + this.giftIdx);
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("user_idx", "" + userIdx));
		// The gift index goes out under the name user_gift_idx.
		args.add(new BasicNameValuePair("user_gift_idx", "" + giftIdx));

		return args;
	}
}
