/*
 * Handles messages for the book-payment screen, starting its init, save and refresh threads and
 * updating the screen on the handler's thread. Code 58 switches the screen from login to balance.
 * Codes 1 and 2 show and hide a progress dialog with lastText, and 93 shows toastMessage. Code 51
 * turns the payment result in payCouponData into extras for a result screen, then closes this one.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import com.ralbetor.ttp.core.CommonUtil;

final class PayBookHandler extends Handler {

    private TTPActPayBook book;

    PayBookHandler(TTPActPayBook book) {
        super();
        this.book = book;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 50:
                new PayBookInitThread(book).start();
                break;
            case 57:
                new PayBookSaveThread(book).start();
                break;
            case 70:
                new PayBookRefreshThread(book).start();
                break;
            case 58:
                // Marks the login as done; the reset listener clears it again.
                book.loggedIn = true;
                // pendingValue holds the balance string, which is shown formatted as won.
                book.cashText.setText(CommonUtil.formatWonString(book.pendingValue));
                book.loginBox.setVisibility(View.GONE);
                book.termBox.setVisibility(View.GONE);
                book.cashBox.setVisibility(View.VISIBLE);
                // The entered ID is saved under "IDBook" only when the save box is ticked.
                if (book.saveIdCheck.isChecked()) {
                    book.ttpCore.putPreference("IDBook",
                            book.idInput.getText().toString());
                }
                break;
            case 1:
                book.progressDialog = ProgressDialog.show(book, null,
                        book.lastText, true);
                break;
            case 2:
                // Skips the dismiss when 2 arrives before any dialog was shown.
                if (book.progressDialog != null)
                    book.progressDialog.dismiss();
                break;
            case 51: {
                Bundle extras = new Bundle();
                extras.putString("PayGubun", "Pay");
                extras.putString("PayType", "5");
                extras.putString("Y", "Y");
                // A null result means no response was parsed. In that case result code "99" is
                // sent with generic failure texts, and ORDER_NO is left out.
                if (book.payCouponData == null) {
                    extras.putString("RESULT_CODE", "99");
                    extras.putString("ResultMsg", book.cTTPView
                            .getStringByName("ttp_msg_pay_result_failure"));
                    extras.putString("Reason", book.cTTPView
                            .getStringByName("ttp_msg_error_data"));
                } else {
                    extras.putString("RESULT_CODE", book.payCouponData.resultCode);
                    extras.putString("ResultMsg", book.payCouponData.resultMsg);
                    extras.putString("Reason", book.payCouponData.reason);
                    extras.putString("ORDER_NO", book.payCouponData.returnValue1);
                }
                Intent myIntent;
                // The "BS" app mode picks intent 27 instead of 10 for the result screen, and both
                // get the same extras.
                if (book.ttpCore.getPreference("AppMode").equals("BS")) {
                    myIntent = book.cTTPView.GetIntent(27);
                } else {
                    myIntent = book.cTTPView.GetIntent(10);
                }
                myIntent.putExtras(extras);
                book.startActivity(myIntent);
                // Closes the payment screen once the result screen is started.
                book.finish();
                break;
            }
            case 93:
                Toast.makeText(book.getApplicationContext(),
                        book.toastMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
