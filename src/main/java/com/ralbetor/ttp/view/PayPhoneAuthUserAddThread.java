/*
 * Registers the user in two steps on a background thread: first registerUser(0), then
 * registerWithDetails with the Jumin input. It sends 50 only when both steps return "100", and
 * otherwise toasts the last response's message.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ApiResult;

final class PayPhoneAuthUserAddThread extends Thread {

    private TTPActPayPhoneAuth auth;

    public PayPhoneAuthUserAddThread(TTPActPayPhoneAuth auth) {
        super();
        this.auth = auth;
    }

    @Override
    public final void run() {
        ApiResult result = null;
        auth.progressMessage =
                auth.cTTPView.getStringByName("ttp_msg_loading_user_add");
        auth.handler.sendEmptyMessage(1);
        try {
            result = auth.ttpCore.registerUser(0);
            if (result != null && result.resultCode.equals("100")) {
                // Only the Jumin value is passed; the other three arguments are empty strings.
                result = auth.ttpCore.registerWithDetails("",
                        auth.juminInput.getText().toString(), "", "");
                // A failed second step keeps its response in result, so its message becomes the
                // toast below.
                if (result == null || !result.resultCode.equals("100")) {
                    // do nothing
                } else {
                    auth.handler.sendEmptyMessage(50);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Progress is dismissed on every path, including the return after 50.
            auth.handler.sendEmptyMessage(2);
        }
        // A missing result or message falls back to the generic error text.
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
