/*
 * Describes a request to the launch endpoint that identifies the device by android_hash and the
 * user by index. Both values are appended after the base class's parameters.
 */
package com.dalmera.pet.s2.net;

import android.util.Log;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class LaunchTaskObject extends HttpTaskObject {
	private final String android_hash;
	private final int userIdx;

	public LaunchTaskObject(String domain, String android_hash, int userIdx) {
		super(domain, "/pet2/api/launch.php");
		this.android_hash = android_hash;
		this.userIdx = userIdx;

		// Both values are logged under the PRITERIX tag each time an instance is built.
		Log.d("PRITERIX", "android_hash : " + android_hash);
		Log.d("PRITERIX", "userIdx : " + userIdx);
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("android_hash", android_hash));
		args.add(new BasicNameValuePair("user_idx", "" + userIdx));
		return args;
	}
}
