/*
 * Fetches the user's receiver-field list and submits user updates to the shop API. fetchRecvList
 * builds a URL with the button code and an encrypted AppCP parameter, then passes the fetched
 * Document to parseRecvList. parseRecvList fills top-level fields from the root's children, reads
 * Recvs entries into items, and reads Values entries into values via parseRecvValues. updateUser
 * sends name, jumin and recv inside the encrypted P parameter and leaves parsing of the reply to
 * AccountManager.parseResponse. A null Document makes each public method return null.
 */
package com.ralbetor.ttp.api;

import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;
import com.ralbetor.ttp.data.ListResult;
import com.ralbetor.ttp.data.RecvItem;
import com.ralbetor.ttp.data.RecvValue;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class RecvApi {
  public static ListResult fetchRecvList(String myCpKey, String buttonCode, String popupCode) {
    String sURL = "http://api.shop.example/User/GetRecvList.aspx?A=" + buttonCode + "&P=" + CipherUtil.encrypt(myCpKey, "AppCP=" + popupCode);

    Document doc = ApiClient.fetchDocument(sURL);
    if (doc == null)
      return null;

    return parseRecvList(doc);
  }

  private static ListResult parseRecvList(Document doc) {
    if (doc == null) {
      return null;
    }

    try {
      Element docEle = doc.getDocumentElement();
      NodeList codeNodes = docEle.getChildNodes();
      HashMap codedata = ApiClient.toMap(codeNodes);

      ListResult result = new ListResult();
      if (codedata != null)
        result.fillFromMap(codedata);
      for (int i = 0 ; i < codeNodes.getLength() ; i++) {
        Node codeNode = codeNodes.item(i);

        if (codeNode.getNodeName().equalsIgnoreCase("Recvs")) {
          NodeList recvNodes = codeNode.getChildNodes();
          ArrayList<RecvItem> recvs = new ArrayList<RecvItem>();

          for (int j = 0 ; j < recvNodes.getLength() ; j++) {
            Node recvNode = recvNodes.item(j);
            NodeList childs = recvNode.getChildNodes();
            RecvItem b = null;
            if (childs != null && childs.getLength() > 0) {
              b = new RecvItem();
              HashMap map =  ApiClient.toMap(childs);
              if (map != null) {
                b.code = (String) map.get("RecvSeq");
                b.fieldName = (String) map.get("RecvName");
                b.helpText = (String) map.get("Help");
                // UI is required here: a missing or non-numeric value makes parseInt throw
                // NumberFormatException, and only this entry is dropped while the rest of the list
                // is kept.
                try {
                  b.type = Integer.parseInt((String) map.get("UI"));
                } catch (NumberFormatException e) {
                  b = null;
                }
              }
            }
            if (b != null)
              recvs.add(b);
          }
          result.items = recvs;
        }

        // Recvs and Values are checked independently on the same child, so either section may be
        // absent, and a repeated section overwrites the earlier list.
        if (codeNode.getNodeName().equalsIgnoreCase("Values")) {
          result.values = parseRecvValues(codeNode.getChildNodes());
        }
      }

      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static ApiResult updateUser(String myCpKey, String buttonCode, String popupCode, String name, String jumin, String recv) {
    // name, jumin and recv are appended to the plaintext as given, in the order AppCP, Name,
    // Jumin, Recv, before CipherUtil.encrypt with myCpKey.
    String sURL = "http://api.shop.example/User/UpdateUser.aspx?A=" + buttonCode + "&P=" + CipherUtil.encrypt(myCpKey, "AppCP=" + popupCode + "&Name=" + name + "&Jumin=" + jumin + "&Recv=" + recv);

    Document doc = ApiClient.fetchDocument(sURL);
    if (doc == null)
    return null;

    return AccountManager.parseResponse(doc);
  }

  /**
   * Unlike the Recvs loop, entries are kept even when RecvSeq or RecvValue is missing, so key or
   * value can be null; only childless nodes are skipped.
   */
  private static ArrayList parseRecvValues(NodeList recvNodes) {
    ArrayList<RecvValue> recvs = new ArrayList<RecvValue>();

    for (int j = 0 ; j < recvNodes.getLength() ; j++) {
      Node recvNode = recvNodes.item(j);
      NodeList childs = recvNode.getChildNodes();
      RecvValue b = null;
      if (childs != null && childs.getLength() > 0) {
        b = new RecvValue();
        HashMap map =  ApiClient.toMap(childs);
        if (map != null) {
          b.key = (String) map.get("RecvSeq");
          b.value = (String) map.get("RecvValue");
        }
      }
      if (b != null)
        recvs.add(b);
    }
    return recvs;
  }
}
