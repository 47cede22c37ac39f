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

/**
 * Calls a server API with a GET of the URL as given and reads the XML reply.
 */
public final class ApiClient {
	/** Fetches the URL and parses the reply; null when the call or the parse fails. */
	public static Document fetchDocument(String url) {
		try {
			HttpGet httpRequest = new HttpGet(new URL(url).toURI());
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);
			InputStream is = new BufferedHttpEntity(response.getEntity()).getContent();

			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/** Maps the name of each element of the list to its text; empty elements are left out. */
	public static HashMap<String, String> toMap(NodeList nodes) {
		if (nodes == null) {
			return null;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && node.getTextContent().length() > 0) {
				map.put(node.getNodeName(), node.getTextContent());
			}
		}

		return map;
	}
}
