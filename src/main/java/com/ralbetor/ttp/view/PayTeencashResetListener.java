/*
 * Puts the Teencash screen back into inquiry mode. It clears the done flag and the stored ID,
 * password and coupon number, resets the inputs, hides the cash layout and re-inquiry button, and
 * shows the inquiry layout.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class PayTeencashResetListener implements View.OnClickListener {

    private TTPActPayTeencash teencash;

    PayTeencashResetListener(TTPActPayTeencash teencash) {
        this.teencash = teencash;
    }

    @Override
    public final void onClick(View v) {
        teencash.inquiryDone = false;
        teencash.cashLayout.setVisibility(View.GONE);
        teencash.reinquiryButton.setVisibility(View.GONE);
        teencash.inquiryLayout.setVisibility(View.VISIBLE);
        teencash.inquiryId = "";
        teencash.inquiryPassword = "";
        teencash.couponNo = "";
        // The ID field is refilled from the "IDTeencash" preference rather than cleared.
        teencash.idInput.setText(teencash.ttpCore.getPreference("IDTeencash"));
        teencash.passwordInput.setText("");
        teencash.couponInput.setText("");
    }
}
