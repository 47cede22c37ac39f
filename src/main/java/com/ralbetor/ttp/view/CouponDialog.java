package com.ralbetor.ttp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The dialog CouponDialogBuilder fills; its content (ttp_dialog_custom) has its own title.
 */
final class CouponDialog extends Dialog {
	CouponDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
