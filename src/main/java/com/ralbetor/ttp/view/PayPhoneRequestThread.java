/*
 * Posts the phone payment on a background thread. It shows progress with 1 and sends payParam,
 * encrypted with the communication key, together with the app key and source. It stores the parsed
 * result in payInfo, hides progress with 2, then sends 51 on every path.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

final class PayPhoneRequestThread extends Thread {

    private TTPActPayPhone phone;

    public PayPhoneRequestThread(TTPActPayPhone phone) {
        super();
        this.phone = phone;
    }

    @Override
    public final void run() {
        phone.progressMessage = phone.cTTPView.getStringByName("ttp_msg_loading_pay");
        phone.handler.sendEmptyMessage(1);
        try {
            Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/Do.aspx"
                    + "?A=" + phone.ttpCore.getAppKey()
                    + "&F=" + phone.payFrom
                    + "&P=" + CipherUtil.encrypt(phone.ttpCore.getCommKey(),
                    phone.payParam));
            // payInfo is null when no document arrives; an exception leaves its previous value.
            phone.payInfo = (doc != null)
                    ? AccountManager.parseResponse(doc) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            phone.handler.sendEmptyMessage(2);
        }
        // Sent after 2 on every path, so the screen reports success or failure.
        phone.handler.sendEmptyMessage(51);
    }
}
