/*
 * Describes a request to the invoice_pre endpoint carrying a user index and a content string,
 * appended after the base class's parameters.
 */
package com.dalmera.pet.s2.net;

import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class InvoicePreTaskObject extends HttpTaskObject {
	private final int userIdx;
	private final String content;

	public InvoicePreTaskObject(String domain, int userIdx, String content) {
		super(domain, "/pet2/api/invoice_pre.php");
		this.userIdx = userIdx;
		this.content = content;
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("user_idx", "" + userIdx));
		// content is passed through as given, with no encoding or checks here.
		args.add(new BasicNameValuePair("content", content));
		return args;
	}
}
