/*
 * Each click starts the account inquiry by passing the stored Teencash screen to
 * TTPActPayTeencash.inquireAccount.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayTeencashSubmitListener implements View.OnClickListener {

    private TTPActPayTeencash teencash;

    PayTeencashSubmitListener(TTPActPayTeencash teencash) {
        this.teencash = teencash;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayTeencash.inquireAccount(teencash);
    }
}
