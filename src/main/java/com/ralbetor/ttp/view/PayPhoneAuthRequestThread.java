/*
 * Sends the phone-authenticated payment request on a background thread. It shows progress with 1,
 * posts the encrypted request, stores the parsed result in payInfo, and hides progress with 2. It
 * then sends 51 on every path, so the screen shows the outcome.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;

final class PayPhoneAuthRequestThread extends Thread {

    private TTPActPayPhoneAuth auth;

    public PayPhoneAuthRequestThread(TTPActPayPhoneAuth auth) {
        super();
        this.auth = auth;
    }

    @Override
    public final void run() {
        auth.progressMessage = auth.cTTPView.getStringByName("ttp_msg_loading_pay");
        auth.handler.sendEmptyMessage(1);
        try {
            Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/PhoneAuthPay.aspx"
                    + "?A=" + auth.ttpCore.getAppKey()
                    + "&F=" + auth.payFrom
                    + "&P=" + CipherUtil.encrypt(auth.ttpCore.getCommKey(),
                    auth.payParam + "&ServerInfo="
                    + auth.ttpCore.getPreference("ServerInfo")
                    + "&EncodedTID=" + auth.authNo
                    + "&Jumin=" + auth.juminInput.getText().toString()
                    + "&Provider=" + auth.providerSpinner.getSelectedItem()
                    .toString()));
            // payInfo is null when no document came back; an exception leaves its previous value.
            auth.payInfo = (doc != null)
                    ? AccountManager.parseResponse(doc) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs before 51 even on failure, so the dialog closes first.
            auth.handler.sendEmptyMessage(2);
        }
        auth.handler.sendEmptyMessage(51);
    }
}
