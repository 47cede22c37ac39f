/*
 * Each click sends the stored culture-payment screen to TTPActPayCulture.requestPay to retry the
 * payment.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayCultureRetryListener implements View.OnClickListener {

    private TTPActPayCulture culture;

    PayCultureRetryListener(TTPActPayCulture culture) {
        this.culture = culture;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayCulture.requestPay(culture);
    }
}
