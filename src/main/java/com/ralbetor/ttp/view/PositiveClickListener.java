/*
 * Sends a click on the coupon dialog's confirm button to the builder's positive listener as
 * BUTTON_POSITIVE. Closing the dialog is left to that listener.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 입력이 맞으면 빌더의 리스너가 다이얼로그를 닫는다.
 */
final class PositiveClickListener implements View.OnClickListener {
	private CouponDialogBuilder builder;
	private CouponDialog dialog;

	PositiveClickListener(CouponDialogBuilder builder, CouponDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
