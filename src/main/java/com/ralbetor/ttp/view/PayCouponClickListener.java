package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * 결제 확인창의 상품권결제 버튼에 대한 처리기
 */
final class PayCouponClickListener implements View.OnClickListener {
	private TTPActBSMain main;
	private AlertDialog dialog;

	PayCouponClickListener(TTPActBSMain main, AlertDialog dialog) {
		this.main = main;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		dialog.dismiss();
		// Request code 7 marks this launch when the result comes back to main's onActivityResult.
		// The dialog is dismissed before the launch.
		main.startActivityForResult(main.cTTPView.GetIntent(22), 7);
	}
}
