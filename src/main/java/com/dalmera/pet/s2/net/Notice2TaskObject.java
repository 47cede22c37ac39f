/*
 * Describes a request on the given domain with an empty path that adds nothing to the base class's
 * parameters.
 */
package com.dalmera.pet.s2.net;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class Notice2TaskObject extends HttpTaskObject {
	public Notice2TaskObject(String domain, int start_date) {
		super(domain, "");
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		return super.getData();
	}
}
