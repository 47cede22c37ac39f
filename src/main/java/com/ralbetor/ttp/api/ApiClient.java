/*
 * Two independent static helpers. fetchDocument parses a GET response into a DOM Document. toMap
 * turns a node list into a map from element name to text.
 */
package com.ralbetor.ttp.api;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ApiClient {
  /** URL 을 GET 으로 호출해 XML 응답을 해석합니다. 호출이나 해석이 실패하면 null 입니다. */
  public static Document fetchDocument(String url) {
    try {
      // Going through URL and then toURI makes a malformed string throw before any request is
      // made, and that throw ends in null.
      HttpGet httpRequest = new HttpGet(new URL(url).toURI());
      HttpClient httpclient = new DefaultHttpClient();
      HttpResponse response = httpclient.execute(httpRequest);
      // BufferedHttpEntity reads the whole entity into memory before the parser consumes the
      // stream.
      InputStream is = new BufferedHttpEntity(response.getEntity()).getContent();

      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /** 각 요소의 이름과 텍스트를 매핑합니다. 빈 요소는 뺍니다. */
  public static HashMap<String, String> toMap(NodeList nodes) {
    if (nodes == null) {
      return null;
    }

    HashMap<String, String> map = new HashMap<String, String>();
    for (int i = 0; i < nodes.getLength(); i++) {
      Node node = nodes.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE && node.getTextContent().length() > 0) {
        // A repeated element name overwrites its earlier entry. For example, two <tag> elements
        // with "a" and then "b" leave tag mapped to b.
        map.put(node.getNodeName(), node.getTextContent());
      }
    }

    return map;
  }
}
