/*
 * Each click starts the phone payment by passing its screen to TTPActPayPhone.requestPay.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayPhoneSubmitListener implements View.OnClickListener {

    private TTPActPayPhone phone;

    PayPhoneSubmitListener(TTPActPayPhone phone) {
        this.phone = phone;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayPhone.requestPay(phone);
    }
}
