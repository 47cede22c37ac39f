/*
 * Describes a request to the user gift endpoint that adds only the user index, as user_idx, to the
 * base class's parameters. The index is also logged at construction.
 */
package com.dalmera.pet.s2.net;

import android.util.Log;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class GiftTaskObject extends HttpTaskObject {
	private final int userIdx;

	public GiftTaskObject(String domain, int userIdx) {
		super(domain, "/pet2/api/user_gift.php");
		this.userIdx = userIdx;
		Log.d("PRITERIX", "userIdx :" + this.userIdx);
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("user_idx", "" + this.userIdx));

		return args;
	}
}
