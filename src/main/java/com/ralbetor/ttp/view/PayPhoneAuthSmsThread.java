/*
 * Requests an authentication SMS on a background thread, inside progress messages 1 and 2. On
 * result code "100" it stores returnValue1 as the ServerInfo preference, which the payment request
 * thread sends back, and ends without a toast. Otherwise it puts the server's message, or a
 * generic error text, in toastMessage and sends 93.
 */
package com.ralbetor.ttp.view;

import org.w3c.dom.Document;

import com.ralbetor.ttp.api.ApiClient;
import com.ralbetor.ttp.core.AccountManager;
import com.ralbetor.ttp.core.CipherUtil;
import com.ralbetor.ttp.data.ApiResult;

final class PayPhoneAuthSmsThread extends Thread {

    private TTPActPayPhoneAuth auth;

    public PayPhoneAuthSmsThread(TTPActPayPhoneAuth auth) {
        super();
        this.auth = auth;
    }

    @Override
    public final void run() {
        ApiResult result = null;
        auth.progressMessage =
                auth.cTTPView.getStringByName("ttp_msg_loading_request_auth");
        auth.handler.sendEmptyMessage(1);
        try {
            Document doc = ApiClient.fetchDocument("http://api.shop.example/Payment/PhoneAuthSms.aspx"
                    + "?P=" + CipherUtil.encrypt("<PHONE_AUTH_CIPHER_KEY>",
                    "Phone=" + auth.phoneView.getText().toString()
                    + "&Jumin=" + auth.juminInput.getText().toString()
                    + "&Provider=" + auth.providerSpinner
                    .getSelectedItem().toString()
                    + "&CPSeq=" + auth.payCpSeq
                    + "&Price=" + auth.payPrice));
            if (doc != null) {
                result = AccountManager.parseResponse(doc);
            }
            if (result != null && result.resultCode.equals("100")) {
                auth.ttpCore.putPreference("ServerInfo", result.returnValue1);
                // The return still runs the finally block, so progress is dismissed on success
                // too.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            auth.handler.sendEmptyMessage(2);
        }
        // Reached on a non-"100" code, a null result or an exception.
        if (result == null || result.resultMsg == null
                || result.resultMsg.equals("")) {
            auth.toastMessage =
                    auth.cTTPView.getStringByName("ttp_msg_error_data");
        } else {
            auth.toastMessage = result.resultMsg;
        }
        auth.handler.sendEmptyMessage(93);
    }
}
