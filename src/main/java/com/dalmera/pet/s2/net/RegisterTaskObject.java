/*
 * Describes a request to the register endpoint. It sends android_id, imei and email as given, plus
 * a country value from DomainConfig.IME_CODE(), after the base class's parameters.
 */
package com.dalmera.pet.s2.net;

import android.util.Log;

import com.dalmera.pet.s2.config.DomainConfig;
import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class RegisterTaskObject extends HttpTaskObject {
	private final String android_id;
	private final String imei;
	private final String email;

	public RegisterTaskObject(String domain, String android_id, String imei, String email) {
		super(domain, "/pet2/api/register.php");
		this.android_id = android_id;
		this.imei = imei;
		this.email = email;
		// All three identifying values are written to the debug log in one line at construction.
		Log.d("PRITERIX", "[android_id] : " + android_id + " [imei] : " + imei + " [email] : " + email);
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("android_id", android_id));
		args.add(new BasicNameValuePair("imei", imei));
		args.add(new BasicNameValuePair("email", email));
		// country is looked up on each getData call rather than stored at construction.
		args.add(new BasicNameValuePair("country", DomainConfig.IME_CODE()));
		return args;
	}
}
