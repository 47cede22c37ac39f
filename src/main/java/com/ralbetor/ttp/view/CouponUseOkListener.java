/*
 * Dialog button handler that just dismisses the dialog it belongs to.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class CouponUseOkListener implements DialogInterface.OnClickListener {
	CouponUseOkListener(CouponHandler handler) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
