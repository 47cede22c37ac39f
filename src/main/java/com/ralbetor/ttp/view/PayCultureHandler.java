/*
 * Handles messages for the culture-payment screen, starting its init, save and refresh threads and
 * updating the screen on the handler's thread. Code 58 switches the screen from login to balance.
 * Codes 1 and 2 show and hide a progress dialog with progressMessage, and 93 shows toastMessage.
 * Code 51 turns the payment result in payInfo into extras, with PayType "3", for a result screen,
 * then closes this one.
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

final class PayCultureHandler extends Handler {

    private TTPActPayCulture culture;

    PayCultureHandler(TTPActPayCulture culture) {
        super();
        this.culture = culture;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 50:
                new PayCultureInitThread(culture).start();
                break;
            case 57:
                new PayCultureSaveThread(culture).start();
                break;
            case 70:
                new PayCultureRefreshThread(culture).start();
                break;
            case 58:
                // Marks the login as done; the reset listener clears it again.
                culture.loggedIn = true;
                // cashAmount holds the balance string, which is shown formatted as won.
                culture.cashText.setText(CommonUtil.formatWonString(culture.cashAmount));
                culture.loginLayout.setVisibility(View.GONE);
                culture.termLayout.setVisibility(View.GONE);
                culture.cashLayout.setVisibility(View.VISIBLE);
                // The entered ID is saved under "IDCulture" only when the save box is ticked.
                if (culture.saveIdCheckBox.isChecked()) {
                    culture.ttpCore.putPreference(
                            "IDCulture", culture.idEdit.getText().toString());
                }
                break;
            case 1:
                culture.progressDialog = ProgressDialog.show(culture, null,
                        culture.progressMessage, true);
                break;
            case 2:
                // Skips the dismiss when 2 arrives before any dialog was shown.
                if (culture.progressDialog != null)
                    culture.progressDialog.dismiss();
                break;
            case 51: {
                Bundle extras = new Bundle();
                extras.putString("PayGubun", "Pay");
                extras.putString("PayType", "3");
                extras.putString("Y", "Y");
                // A null payInfo means no response was parsed. In that case result code "99" is
                // sent with generic failure texts, and ORDER_NO is left out.
                if (culture.payInfo == null) {
                    extras.putString("RESULT_CODE", "99");
                    extras.putString("ResultMsg", culture.cTTPView
                            .getStringByName("ttp_msg_pay_result_failure"));
                    extras.putString("Reason", culture.cTTPView
                            .getStringByName("ttp_msg_error_data"));
                } else {
                    extras.putString("RESULT_CODE", culture.payInfo.resultCode);
                    extras.putString("ResultMsg", culture.payInfo.resultMsg);
                    extras.putString("Reason", culture.payInfo.reason);
                    extras.putString("ORDER_NO", culture.payInfo.returnValue1);
                }
                Intent myIntent;
                // The "BS" app mode picks intent 27 instead of 10 for the result screen, and both
                // get the same extras.
                if (culture.ttpCore.getPreference("AppMode").equals("BS")) {
                    myIntent = culture.cTTPView.GetIntent(27);
                } else {
                    myIntent = culture.cTTPView.GetIntent(10);
                }
                myIntent.putExtras(extras);
                culture.startActivity(myIntent);
                // Closes the payment screen once the result screen is started.
                culture.finish();
                break;
            }
            case 93:
                Toast.makeText(culture.getApplicationContext(),
                        culture.toastMessage, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
