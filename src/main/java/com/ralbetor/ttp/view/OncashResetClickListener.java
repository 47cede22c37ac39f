/*
 * Resets the Oncash screen to its inquiry state, clearing the inquiry flag and stored inputs.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class OncashResetClickListener implements View.OnClickListener {

	private TTPActPayOncash oncash;
	
	OncashResetClickListener(TTPActPayOncash _oncash) {
		oncash = _oncash;
	}

	public final void onClick(View v) {
		// 조회 상태를 클리어 한다.
		oncash.inquired = false;
		// 화면을 초기화 한다.
		oncash.cashLayout.setVisibility(View.GONE);
		oncash.reinquiryButton.setVisibility(View.GONE);
		oncash.inquiryLayout.setVisibility(View.VISIBLE);
		oncash.inputId = "";
		oncash.inputPassword = "";
		oncash.inputCoupon = "";
		// The ID field is refilled from the IDOncash preference rather than cleared, while
		// password and coupon fields are emptied.
		oncash.idEdit.setText(oncash.ttpCore.getPreference("IDOncash"));
		oncash.passwordEdit.setText("");
		oncash.couponEdit.setText("");
	}
}
