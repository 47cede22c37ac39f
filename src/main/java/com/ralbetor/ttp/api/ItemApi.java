/*
 * Fetches one shop item and parses its XML into an ItemDetail with options, additional options and
 * receiver fields. The three public fetchers differ only in how the request URL is built: from a
 * ready-made encrypted query, or from channel code and item id plus an encrypted AppCP parameter,
 * with or without a button code. All three pass the fetched Document to parseItem. parseItem reads
 * scalar fields from the root's children as a map, then walks those children again for Options,
 * Additional and Recvs sections. Option sections go through parseOptionGroups, which calls
 * parseOptionGroup once per child node.
 */
package com.ralbetor.ttp.api;

import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ItemDetail;
import com.ralbetor.ttp.data.ItemOption;
import com.ralbetor.ttp.data.ItemOptionDetail;
import com.ralbetor.ttp.data.ItemRecvField;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ItemApi {
  public static ItemDetail fetchItemEncrypted(String encrypted) {
      String key = "<ITEM_QUERY_KEY>";
      // The whole URL comes from CipherUtil.encryptItemQuery, built from a fixed key and the
      // caller's string; no host or path is added here.
      String sURL = CipherUtil.encryptItemQuery(key, encrypted);
      Document doc = ApiClient.fetchDocument(sURL);
      if (doc == null)
        return null;

      return parseItem(doc);
  }

  public static ItemDetail fetchItemBs(String myCpKey, String popupCode, String channelCode, String id) {
    // Unlike fetchItem, this request goes to GetItemBS and carries no A button code.
    String sURL = "http://api.shop.example/Item/GetItemBS.aspx?F=" + channelCode + "&I=" + id + "&P=" + CipherUtil.encrypt(myCpKey, "AppCP=" + popupCode);
    Document doc = ApiClient.fetchDocument(sURL);
    if (doc == null)
    return null;

    return parseItem(doc);
}

  public static ItemDetail fetchItem(String myCpKey, String buttonCode, String popupCode, String channelCode, String id) {
      String sURL = "http://api.shop.example/Item/GetItem.aspx?A="+ buttonCode +"&F=" + channelCode + "&I=" + id + "&P=" + CipherUtil.encrypt(myCpKey, "AppCP=" + popupCode);

      Document doc = ApiClient.fetchDocument(sURL);
      if (doc == null)
        return null;

      return parseItem(doc);
    }

  private static ItemDetail parseItem(Document doc) {
    if (doc == null) {
      return null;
    }

    try {
      Element docEle = doc.getDocumentElement();
      NodeList coreNodes = docEle.getChildNodes();
      HashMap coredata = ApiClient.toMap(coreNodes);

      ItemDetail base = new ItemDetail();
      if (coredata != null) {
        // fillFromMap runs first, then the assignments below set the item fields. Missing numeric
        // keys default to 0 and missing text keys in the first block default to empty strings,
        // while fields from ImageL on stay null when absent. A present but non-numeric number
        // makes parseInt throw, which the outer catch turns into a null item.
        base.fillFromMap(coredata);
        base.itemNo = (String) (coredata.get("ItemSeq") == null ? "" : (String) coredata.get("ItemSeq"));
        base.itemKey = (String) (coredata.get("ItemSeqEnc") == null ? "" : (String) coredata.get("ItemSeqEnc"));
        base.itemType = (int) (coredata.get("ItemType") == null ? 0 : Integer.parseInt((String) coredata.get("ItemType")));
        base.itemCode = (String) (coredata.get("ItemCode") == null ? "" : (String) coredata.get("ItemCode"));
        base.itemName = (String) (coredata.get("ItemName") == null ? "" : (String) coredata.get("ItemName"));
        base.price = (int) (coredata.get("Price") == null ? 0 : Integer.parseInt((String) coredata.get("Price")));
        base.salePrice = (int) (coredata.get("SalePrice") == null ? 0 : Integer.parseInt((String) coredata.get("SalePrice")));
        base.shipFee = (int) (coredata.get("ShipFee") == null ? 0 : Integer.parseInt((String) coredata.get("ShipFee")));
        base.freeShipAmount = (int) (coredata.get("LimitShipFree") == null ? 0 : Integer.parseInt((String) coredata.get("LimitShipFree")));
        base.freeShipQty = (int) (coredata.get("LimitShipFreeQty") == null ? 0 : Integer.parseInt((String) coredata.get("LimitShipFreeQty")));
        base.maxCount = (int) (coredata.get("LimitBuy") == null ? 0 : Integer.parseInt((String) coredata.get("LimitBuy")));
        base.imageUrl = (String) coredata.get("ImageL");
        base.smallImageUrl = (String) coredata.get("ImageS");
        base.imageList = (String) coredata.get("ImageMore");
        base.imageCount = (int) (coredata.get("ImageCount") == null ? 0 : Integer.parseInt((String) coredata.get("ImageCount")));
        base.manufacturer = (String) coredata.get("Manufacturer");
        base.origin = (String) coredata.get("Origin");
        base.brand = (String) coredata.get("Brand");
        base.model = (String) coredata.get("Model");
        base.description = (String) coredata.get("Description");
        base.detailUrl = (String) coredata.get("Url");
        base.shipGuide = (String) coredata.get("GuideShip");
        base.returnGuide = (String) coredata.get("GuideReturn");
        base.orderGuide = (String) coredata.get("GuideService");
        base.cpSeq = (String) coredata.get("CPSeq");
        base.cpName = (String) coredata.get("CPName");
        base.cpTel = (String) coredata.get("CPTel");
        base.cpAddr = (String) coredata.get("CPAddr");
        base.cpLogo = (String) coredata.get("CPLogo");

        // the sale price wins when one is set
        if (base.salePrice > 0) {
          base.basePrice = base.salePrice;
        } else {
          base.basePrice = base.price;
        }
      }

      for (int i = 0 ; i < coreNodes.getLength() ; i++) {
        Node coreNode = coreNodes.item(i);

        // Options is a separate if rather than part of the else-if chain below; since a node has
        // one name, at most one branch applies, and a repeated section overwrites the earlier
        // list.
        if (coreNode.getNodeName().equalsIgnoreCase("Options")) {
          base.options = parseOptionGroups(coreNode.getChildNodes());
        }

        if (coreNode.getNodeName().equalsIgnoreCase("Additional")) {
          base.additionalOptions = parseOptionGroups(coreNode.getChildNodes());
        } else if (coreNode.getNodeName().equalsIgnoreCase("Recvs")) {
          NodeList recvNodes = coreNode.getChildNodes();
          ArrayList<ItemRecvField> recvs = new ArrayList<ItemRecvField>();

          // Each Recvs child with child nodes becomes one ItemRecvField, and childless nodes such
          // as whitespace text are skipped.
          for (int j = 0 ; j < recvNodes.getLength() ; j++) {
            Node recvNode = recvNodes.item(j);
            NodeList childs = recvNode.getChildNodes();
            ItemRecvField b = null;
            if (childs != null && childs.getLength() > 0) {
              b = new ItemRecvField();
              HashMap map =  ApiClient.toMap(childs);
              if (map != null) {
                b.fieldId = (String) map.get("RecvSeq");
                b.title = (String) map.get("RecvName");
                b.type = map.get("UI") == null ? 0 : Integer.parseInt((String) map.get("UI"));
                // Mandatory defaults to required when absent; when present, only the exact string
                // 1 marks the field required, so 0 or Y give false.
                b.required = map.get("Mandatory") == null ? true : ((String) map.get("Mandatory")).equals("1");
                b.helpText = (String) map.get("Help");

                // no UI given: field "1" gets UI 2, all others UI 1
                if (b.type == 0) {
                  if ("1".equals(b.fieldId))
                    b.type = 2;
                  else
                    b.type = 1;
                }
              }
            }
            if (b != null)
              recvs.add(b);
          }
          base.recvFields = recvs;
        }
      }

      return base;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * Returns null for a node with no children, and parseOptionGroups drops it. Otherwise the
   * group's name comes from OptionName and its details from an OptionDetails child, and details
   * stays unset when there is none.
   */
  private static ItemOption parseOptionGroup(Node node) {
    NodeList childs = node.getChildNodes();
    ItemOption b = null;
    if (childs != null && childs.getLength() > 0) {
      b = new ItemOption();
      HashMap map =  ApiClient.toMap(childs);
      if (map != null) {
        // OptionNo is read but not stored
        if (map.get("OptionNo") != null) {
          // The parsed number is discarded, but a non-numeric OptionNo still throws up to
          // parseItem's catch and fails the whole item.
          Integer.parseInt((String) map.get("OptionNo"));
        }
        b.name = (String) map.get("OptionName");
      }

      for (int i = 0 ; i < childs.getLength() ; i++) {
        Node coreNode = childs.item(i);
        if (coreNode.getNodeName().equalsIgnoreCase("OptionDetails")) {
          NodeList detailNodes = coreNode.getChildNodes();
          ArrayList<ItemOptionDetail> details = new ArrayList<ItemOptionDetail>();

          for (int j = 0 ; j < detailNodes.getLength() ; j++) {
            Node detailNode = detailNodes.item(j);
            NodeList childs2 = detailNode.getChildNodes();
            ItemOptionDetail b2 = null;
            if (childs2 != null && childs2.getLength() > 0) {
              b2 = new ItemOptionDetail();
              // map is reused for each detail, since the group map is no longer needed once name
              // has been read.
              map =  ApiClient.toMap(childs2);
              if (map != null) {
                // RowNo is read but not stored
                if (map.get("RowNo") != null) {
                  Integer.parseInt((String) map.get("RowNo"));
                }
                b2.name = (String) map.get("OptionDetailName");
                // Missing Stock defaults to 1, while missing AddPrice and LimitBuy default to 0.
                // As with RowNo, a non-numeric value throws up to parseItem.
                b2.stock = (int) (map.get("Stock") == null ? 1 : Integer.parseInt((String) map.get("Stock")));
                b2.addPrice = (int) (map.get("AddPrice") == null ? 0 : Integer.parseInt((String) map.get("AddPrice")));
                b2.maxQty = (map.get("LimitBuy") == null ? 0 : Integer.parseInt((String) map.get("LimitBuy")));

              }
            }

            if (b2 != null) {
              details.add(b2);
            }
          }
          b.details = details;
        }
      }
    }

    return b;
  }

  /**
   * Keeps node order and skips null groups, so an empty section or one with only childless nodes
   * yields an empty list rather than null.
   */
  private static ArrayList parseOptionGroups(NodeList optionNodes) {
    ArrayList<ItemOption> options = new ArrayList<ItemOption>();

    for (int i = 0 ; i < optionNodes.getLength() ; i++) {
      Node optionNode = optionNodes.item(i);
      ItemOption b = parseOptionGroup(optionNode);
      if (b != null) {
        options.add(b);
      }
    }

    return options;
  }
}
