/*
 * Each click sends the stored screen to TTPActPayPhoneAuth.requestPay to retry the authenticated
 * payment.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayPhoneAuthRetryListener implements View.OnClickListener {

    private TTPActPayPhoneAuth auth;

    PayPhoneAuthRetryListener(TTPActPayPhoneAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayPhoneAuth.requestPay(auth);
    }
}
