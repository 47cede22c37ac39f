/*
 * Describes a request to the notice endpoint, sending the lastNotice value under the name
 * start_date after the base class's parameters.
 */
package com.dalmera.pet.s2.net;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class NoticeTaskObject extends HttpTaskObject {
	private final int lastNotice;

	public NoticeTaskObject(String domain, int lastNotice) {
		super(domain, "/pet2/api/notice.php");
		this.lastNotice = lastNotice;
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		// The parameter name start_date differs from the field name lastNotice.
		args.add(new BasicNameValuePair("start_date", "" + lastNotice));
		return args;
	}
}
