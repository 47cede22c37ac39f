/*
 * Dialog button handler that dismisses the dialog it is attached to.
 */
package com.ralbetor.ttp.view;

import android.content.DialogInterface;

final class CouponAddOkListener implements DialogInterface.OnClickListener {
	CouponAddOkListener(CouponHandler handler) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
