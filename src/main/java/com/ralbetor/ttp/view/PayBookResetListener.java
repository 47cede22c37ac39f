/*
 * Returns the book-payment screen to its login state. It clears the logged-in flag, the stored
 * balance and both inputs, then shows the login box and hides the balance box.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayBookResetListener implements View.OnClickListener {

    private TTPActPayBook book;

    PayBookResetListener(TTPActPayBook book) {
        this.book = book;
    }

    @Override
    public final void onClick(View v) {
        book.loggedIn = false;
        book.pendingValue = "";
        book.idInput.setText("");
        book.passwordInput.setText("");
        book.loginBox.setVisibility(View.VISIBLE);
        book.cashBox.setVisibility(View.GONE);
    }
}
