/*
 * Returns the culture-payment screen to its login state. It clears the logged-in flag, the stored
 * cash amount and the ID and password inputs, then shows the login layout and hides the cash
 * layout.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayCultureResetListener implements View.OnClickListener {

    private TTPActPayCulture culture;

    PayCultureResetListener(TTPActPayCulture culture) {
        this.culture = culture;
    }

    @Override
    public final void onClick(View v) {
        culture.loggedIn = false;
        culture.cashAmount = "";
        culture.idEdit.setText("");
        culture.passwordEdit.setText("");
        culture.loginLayout.setVisibility(View.VISIBLE);
        culture.cashLayout.setVisibility(View.GONE);
    }
}
