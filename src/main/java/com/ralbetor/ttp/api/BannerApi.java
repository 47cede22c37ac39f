/*
 * Fetches the shop's main-page banners and turns the returned XML into data objects.
 * fetchTextBanners and fetchImageBanners each build a request URL from the button code plus a
 * popup code passed through CipherUtil.encrypt with the caller's key. They get a Document from
 * ApiClient.fetchDocument and hand it to the matching private parser. Both parsers first fill the
 * result's top-level fields from the root's children, then collect one entry per non-empty child
 * of any Banners element. A null Document, or any exception while parsing, yields null rather than
 * a partial result.
 */
package com.ralbetor.ttp.api;

import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.Banner;
import com.ralbetor.ttp.data.ImageBannerResult;
import com.ralbetor.ttp.data.ItemBoxData;
import com.ralbetor.ttp.data.NoticeEntry;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The fetch and parse members are all static and never read label or body, which are set only
 * through the two-argument constructor.
 */
public final class BannerApi {
  public String label;
  public String body;

  public BannerApi() {}

  public BannerApi(String label, String body) {
    this.label = label;
    this.body = body;
  }

  private static ImageBannerResult parseImageBanners(Document doc) {
    if (doc == null) {
      return null;
    }

    try {
      Element docEle = doc.getDocumentElement();
      NodeList coreNodes = docEle.getChildNodes();
      // The same root child list is used twice: once as a flat map for top-level fields, and again
      // in the loop below to find the Banners element.
      HashMap coredata = ApiClient.toMap(coreNodes);

      ImageBannerResult result = new ImageBannerResult();
      if (coredata != null)
        result.fillFromMap(coredata);
      for (int i = 0 ; i < coreNodes.getLength() ; i++) {
        Node coreNode = coreNodes.item(i);

        // Matching is case-insensitive, and each Banners element found replaces result.items, so
        // if several appear the last one wins.
        if (coreNode.getNodeName().equalsIgnoreCase("Banners")) {
          NodeList bannerNodes = coreNode.getChildNodes();
          ArrayList<Banner> banners = new ArrayList<Banner>();

          for (int j = 0 ; j < bannerNodes.getLength() ; j++) {
            Node bannerNode = bannerNodes.item(j);
            NodeList childs = bannerNode.getChildNodes();
            Banner b = null;
            // A child with no child nodes, such as whitespace text between elements, leaves b null
            // and is not added.
            if (childs != null && childs.getLength() > 0) {
              b = new Banner();
              HashMap map =  ApiClient.toMap(childs);
              if (map != null) {
                // ItemType, ItemCode and Price are read but not stored
                map.get("ItemType");
                b.itemSeqEnc = (String) map.get("ItemSeqEnc");
                b.itemUrlEnc = (String) map.get("ItemUrlEnc");
                b.text = (String) map.get("ItemName");
                map.get("ItemCode");
                map.get("Price");
                b.imageS = (String) map.get("ImageS");
              }
            }
            if (b != null)
              banners.add(b);
          }
          result.items = banners;
        }
      }

      return result;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static ItemBoxData fetchTextBanners(String myCpKey, String buttonCode, String popupCode) {
    String P = "AppCP=" + popupCode;
    // popupCode travels inside the P parameter as AppCP plus the code after CipherUtil.encrypt
    // with myCpKey, while buttonCode goes into A as given.
    String sURL = "http://api.shop.example/Banner/GetTextMain.aspx?A=" + buttonCode + "&P=" + CipherUtil.encrypt(myCpKey, P);

    Document doc = ApiClient.fetchDocument(sURL);
    if (doc == null)
      return null;

    return parseTextBanners(doc);
  }

  public static ImageBannerResult fetchImageBanners(String myCpKey, String buttonCode, String popupCode) {
    String P = "AppCP=" + popupCode;
    String sURL = "http://api.shop.example/Banner/GetImageMain.aspx?A=" + buttonCode + "&P=" + CipherUtil.encrypt(myCpKey, P);
    Document doc = ApiClient.fetchDocument(sURL);
    if (doc == null)
      return null;

    return parseImageBanners(doc);
  }

  private static ItemBoxData parseTextBanners(Document doc) {
    if (doc == null) {
      return null;
    }

    try {
      Element docEle = doc.getDocumentElement();
      NodeList coreNodes = docEle.getChildNodes();
      HashMap coredata = ApiClient.toMap(coreNodes);

      ItemBoxData base = new ItemBoxData();
      if (coredata != null)
        base.fillFromMap(coredata);
      for (int i = 0 ; i < coreNodes.getLength() ; i++) {
        Node coreNode = coreNodes.item(i);

        if (coreNode.getNodeName().equalsIgnoreCase("Banners")) {
          NodeList bannerNodes = coreNode.getChildNodes();
          ArrayList<NoticeEntry> banners = new ArrayList<NoticeEntry>();

          for (int j = 0 ; j < bannerNodes.getLength() ; j++) {
            Node bannerNode = bannerNodes.item(j);
            NodeList childs = bannerNode.getChildNodes();
            NoticeEntry b = null;
            if (childs != null && childs.getLength() > 0) {
              b = new NoticeEntry();
              HashMap map =  ApiClient.toMap(childs);
              if (map != null) {
                // Type has no default, so a missing or non-numeric value makes parseInt throw. The
                // outer catch then discards the whole result, not just this entry, whereas Title,
                // Key1 and Key2 fall back to empty strings.
                b.kind = Integer.parseInt((String) map.get("Type"));
                b.text = (String) (map.get("Title") == null ? "" : (String) map.get("Title"));
                b.linkType = (String) (map.get("Key1") == null ? "" : (String) map.get("Key1"));
                b.linkValue = (String) (map.get("Key2") == null ? "" : (String) map.get("Key2"));
              }
            }
            if (b != null)
              banners.add(b);
          }
          base.notices = banners;
        }
      }

      return base;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
