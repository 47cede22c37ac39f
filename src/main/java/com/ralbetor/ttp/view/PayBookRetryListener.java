/*
 * Each click re-runs payment validation by passing the stored screen to TTPActPayBook.validatePay.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayBookRetryListener implements View.OnClickListener {

    private TTPActPayBook book;

    PayBookRetryListener(TTPActPayBook book) {
        this.book = book;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayBook.validatePay(book);
    }
}
