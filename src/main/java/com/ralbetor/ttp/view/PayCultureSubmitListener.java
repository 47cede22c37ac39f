/*
 * Each click starts the login request by passing its culture-payment screen to
 * TTPActPayCulture.requestLogin.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayCultureSubmitListener implements View.OnClickListener {

    private TTPActPayCulture culture;

    PayCultureSubmitListener(TTPActPayCulture culture) {
        this.culture = culture;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayCulture.requestLogin(culture);
    }
}
