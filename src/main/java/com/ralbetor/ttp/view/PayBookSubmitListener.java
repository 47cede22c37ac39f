/*
 * Each click starts login validation by passing its book-payment screen to
 * TTPActPayBook.validateLogin.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayBookSubmitListener implements View.OnClickListener {

    private TTPActPayBook book;

    PayBookSubmitListener(TTPActPayBook book) {
        this.book = book;
    }

    @Override
    public final void onClick(View v) {
        TTPActPayBook.validateLogin(book);
    }
}
