/*
 * Searches zipcodes for the typed keyword in the background. It parses the XML reply into
 * ZipcodeData on the search screen and posts 90, 92 or 11 to its handler.
 */
package com.ralbetor.ttp.view;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.Zipcode;
import com.ralbetor.ttp.data.ZipcodeData;

/**
 * 우편번호 검색을 위한 스레드 (응답: RCode, RMsg, Addresses/Address의 Zipcode, Addr)
 */
final class ZipcodeSearchThread extends Thread {
	private TTPActZipcode zipcode;

	public ZipcodeSearchThread(TTPActZipcode zipcode) {
		super();
		this.zipcode = zipcode;
	}

	@Override
	public final void run() {
		zipcode.handler.sendEmptyMessage(1);
		ZipcodeData data = null;
		try {
			// The keyword is trimmed and sent only inside the encrypted P parameter.
			Document doc = ApiClient.fetchDocument("http://api.shop.example/User/GetZipcode.aspx"
					+ "?A=" + zipcode.ttpCore.getAppKey()
					+ "&P=" + CipherUtil.encrypt(zipcode.ttpCore.getCommKey(),
					"AppCP=" + zipcode.ttpCore.getAppCode()
					+ "&Keyword=" + zipcode.keywordInput.getText().toString().trim()));
			if (doc != null) {
				NodeList nodes = doc.getDocumentElement().getChildNodes();
				data = new ZipcodeData();
				data.fillFromMap(ApiClient.toMap(nodes));
				for (int i = 0; i < nodes.getLength(); i++) {
					// The Addresses match ignores case, and each element child becomes one
					// Zipcode.
					if (nodes.item(i).getNodeName().equalsIgnoreCase("Addresses")) {
						NodeList addresses = nodes.item(i).getChildNodes();
						for (int j = 0; j < addresses.getLength(); j++) {
							Node address = addresses.item(j);
							// Only element nodes count, so the text between entries adds no blank
							// items.
							if (address.getNodeType() == Node.ELEMENT_NODE) {
								HashMap<String, String> map = ApiClient.toMap(address.getChildNodes());
								Zipcode item = new Zipcode();
								item.zipcode = map.get("Zipcode");
								item.address = map.get("Addr");
								data.items.add(item);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// data is stored even when it is null or partly filled after an exception, so the screen
		// sees this search's outcome.
		zipcode.zipcodeData = data;
		// A missing reply, or a result code other than "100", gives 90. Success with no addresses
		// gives 92.
		if ((data == null) || (data.resultCode == null) || !data.resultCode.equals("100")) {
			zipcode.handler.sendEmptyMessage(90);
		} else if (data.items.size() == 0) {
			zipcode.handler.sendEmptyMessage(92);
		} else {
			zipcode.handler.sendEmptyMessage(11);
		}
	}
}
