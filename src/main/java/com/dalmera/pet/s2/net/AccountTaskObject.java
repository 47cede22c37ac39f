/*
 * Describes a request to the account endpoint under the given domain. It sends the device's
 * android_id and the user index along with whatever parameters the base class supplies.
 */
package com.dalmera.pet.s2.net;

import android.util.Log;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class AccountTaskObject extends HttpTaskObject {
	private final String android_id;
	private final int userIdx;

	public AccountTaskObject(String domain, String android_id, int userIdx) {
		super(domain, "/pet2/api/account.php");
		this.android_id = android_id;
		this.userIdx = userIdx;

		// Both values are written to the debug log under the PRITERIX tag at construction.
		Log.d("PRITERIX", "[android_id] : " + android_id);
		Log.d("PRITERIX", "[userIdx] : " + userIdx);
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("android_id", android_id));
		args.add(new BasicNameValuePair("user_idx", "" + userIdx));
		return args;
	}
}
