/*
 * Describes a request to the ranking endpoint. It sends a caller-given pos, a fixed limit of 50
 * and a country code from DomainConfig.IME_CODE().
 */
package com.dalmera.pet.s2.net;

import com.dalmera.pet.s2.config.DomainConfig;
import com.priterix.net.HttpTaskObject;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class RankingTaskObject extends HttpTaskObject {
	private final int pos;

	public RankingTaskObject(String domain, int pos) {
		super(domain, "/pet2/api/ranking.php");
		this.pos = pos;
	}

	@Override
	public ArrayList<BasicNameValuePair> getData() {
		ArrayList<BasicNameValuePair> args = super.getData();
		args.add(new BasicNameValuePair("pos", "" + pos));
		args.add(new BasicNameValuePair("limit", "" + 50));
		// The country value is read from DomainConfig each time getData runs, not at construction.
		args.add(new BasicNameValuePair("country", DomainConfig.IME_CODE()));
		return args;
	}
}
