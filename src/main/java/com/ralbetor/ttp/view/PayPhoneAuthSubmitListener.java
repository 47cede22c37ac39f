/*
 * Each click asks for an SMS auth number by passing the stored screen to
 * TTPActPayPhoneAuth.requestAuthNumber.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayPhoneAuthSubmitListener implements View.OnClickListener {

    private TTPActPayPhoneAuth auth;

    PayPhoneAuthSubmitListener(TTPActPayPhoneAuth auth) {
        this.auth = auth;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayPhoneAuth.requestAuthNumber(auth);
    }
}
