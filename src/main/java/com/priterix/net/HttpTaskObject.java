/*
 * Pairs a request URL, built once by joining base and path, with a fresh parameter list holding
 * one noCache random value.
 */
package com.priterix.net;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpTaskObject
{
  private String url;

  public HttpTaskObject(String baseUrl, String path)
  {
    this.url = baseUrl + path;
  }

  public ArrayList<BasicNameValuePair> getData()
  {
    ArrayList values = new ArrayList();
    // Each call draws a new random number, so no two calls return the same parameters.
    values.add(new BasicNameValuePair("noCache", String.valueOf(Math.random())));
    return values;
  }

  public String getUrl()
  {
    return this.url;
  }
}
