/*
 * Runs off the UI thread to fetch an item's details and check that every received field has a
 * supported category. For items opened from a URL, it then registers the item with the server
 * before signalling the item screen. The fetched product goes into the shared TTPActItem.product
 * field, and outcomes are reported through that screen's handler. It sends 90 for a failed or
 * non-"100" fetch, 31 for an unsupported field type, and 11 otherwise. The registration request's
 * outcome never changes which message is sent.
 */
package com.ralbetor.ttp.view;

import java.util.Iterator;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.api.ItemApi;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CategoryCodes;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ItemRecvField;

final class ItemUpdateThread extends Thread {

    /**
     * The screen whose fields supply the request parameters and receive the fetched product.
     */
    private TTPActItem item;

    public ItemUpdateThread(TTPActItem item) {
        super();
        this.item = item;
    }

    @Override
    public final void run() {
        boolean supported;
        try {
            // itemUrl selects the fetch: an encrypted fetch by URL, or otherwise a lookup by
            // source and sequence using the account's keys.
            if (item.itemUrl != "") {
                item.product = ItemApi.fetchItemEncrypted(item.itemUrl);
            } else {
                item.product = ItemApi.fetchItem(
                        item.ttpCore.getCommKey(),
                        item.ttpCore.getAppKey(),
                        item.ttpCore.getAppCode(),
                        item.itemFrom,
                        item.itemSeq);
            }
        } catch (Exception e) {
            // An exception leaves product as it was, so the result-code check below decides the
            // outcome.
            e.printStackTrace();
        }
        // A missing product, a missing code or any code other than "100" ends the thread with 90.
        if (item.product == null || item.product.resultCode == null
                || !item.product.resultCode.equals("100")) {
            item.handler.sendEmptyMessage(90);
            return;
        }

        AccountManager accountManager = item.ttpCore;
        // Every field of the item must have a known category code
        Iterator iterator = item.product.recvFields.iterator();
        // The loop ends with supported true only when every field has been checked. The first
        // field whose type is not in CategoryCodes.codes stops it with false, and an empty field
        // list counts as supported. For example, with codes {1, 2, 3}, field types {1, 7} match on
        // 1 but not on 7, so supported is false.
        while (true) {
            if (!iterator.hasNext()) {
                supported = true;
                break;
            }
            int category = ((ItemRecvField) iterator.next()).type;
            boolean found = false;
            for (int value : CategoryCodes.codes) {
                if (category == value) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                supported = false;
                break;
            }
        }
        if (!supported) {
            // Stops before registration, and the screen gets 31 instead of 11.
            item.handler.sendEmptyMessage(31);
            return;
        }

        if (item.itemUrl != "") {
            try {
                String commKey = item.ttpCore.getCommKey();
                // The item fields are packed into one query string and encrypted with the
                // communication key. Inside it, the item URL is separately encrypted with its own
                // key and URL-encoded, and the small image URL is URL-encoded.
                Document doc = ApiClient.fetchDocument("http://api.shop.example/Item/AddItemUrl.aspx"
                        + "?A=" + item.ttpCore.getAppKey()
                        + "&F=" + item.itemFrom
                        + "&P=" + CipherUtil.encrypt(commKey,
                        "AppCP=" + item.ttpCore.getAppCode()
                        + "&CPSeq=" + item.product.cpSeq
                        + "&ItemType=" + Integer.toString(item.product.itemType)
                        + "&ItemName=" + item.product.itemName
                        + "&ItemCode=" + item.product.itemCode
                        + "&ItemUrl=" + CommonUtil.urlEncode(CipherUtil.encrypt("<ITEM_URL_CIPHER_KEY>", item.itemUrl))
                        + "&Price=" + Integer.toString(item.product.price)
                        + "&SalePrice=" + Integer.toString(item.product.salePrice)
                        + "&ImageS=" + CommonUtil.urlEncode(item.product.smallImageUrl)));
                if (doc != null) {
                    // The parsed response is not used, and registration exceptions below are only
                    // logged.
                    AccountManager.parseResponse(doc);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Reached after a successful fetch and type check, whether or not registration succeeded.
        item.handler.sendEmptyMessage(11);
    }
}
