/*
 * getInstance ignores its timeout, retry and user-agent arguments and returns a new instance on
 * each call. Every sendPost overload returns null without sending anything, and getLastError
 * always returns 0.
 */
package com.kt.olleh.inapp.net;

import org.apache.http.HttpResponse;

public class HttpClient {
	
	private HttpClient() {};
	
	public static HttpClient getInstance(int connectionTimeout, int readTimeout, int retryCount, String userAgent) {
		return new HttpClient();
	}
	
	public HttpResponse sendPost(String strUrl) {
		HttpResponse resp = null;
		
		return resp;
	}
	
	public HttpResponse sendPost(String strUrl, boolean isSsl, String strParams) {
		HttpResponse resp = null;
		
		return resp;
	}
	
	public HttpResponse sendPost(String strUrl, String strParams) {
		return null;
	}
	
	public int getLastError() {
		return 0;
	}
}
