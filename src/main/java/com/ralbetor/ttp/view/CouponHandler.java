/*
 * Performs the coupon screen's UI steps on the handler's thread, selected by message code. Codes
 * 10, 20, 40 and 42 start background load, image, add and use threads; 1 and 2 show and dismiss a
 * cancelable progress dialog. Code 11 fills in the coupon info, then chains image loading and a
 * delayed scroll to the top. Codes 41 and 43 report add and use results in a dialog, and 90 and 91
 * switch to the empty view with an error text.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class CouponHandler extends Handler {
	TTPActCoupon coupon;
	
	CouponHandler(TTPActCoupon coupon) {
		this.coupon = coupon;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			coupon.progressDialog = ProgressDialog.show(coupon, null, coupon.pendingValue,
					true, true, new ProgressCancelListener(this));
			break;
		case 2:
			// Requires that code 1 has already set progressDialog.
			coupon.progressDialog.dismiss();
			break;
		case 10:
			new CouponLoadThread(coupon).start();
			break;
		case 11:
			TTPActCoupon.showCouponInfo(coupon);
			coupon.handler.sendEmptyMessage(20);
			// The scroll is posted 50 ms later, so it runs after this message and the image-thread
			// start instead of immediately.
			coupon.handler.sendEmptyMessageDelayed(29, 50L);
			break;
		case 20:
			new CouponImageThread(coupon).start();
			break;
		case 21:
			// With no bitmap the logo view keeps whatever image it already had.
			if (coupon.logoBitmap != null) {
				coupon.logoImage.setImageBitmap(coupon.logoBitmap);
			}
			break;
		case 29:
			coupon.contentsScroll.scrollTo(0, 0);
			break;
		case 40:
			new CouponAddThread(coupon).start();
			break;
		case 41:
			String msgText;
			// Null info gives a generic error; resultCode "100" means success and applies result
			// "1" to the coupon; any other code shows the returned resultMsg.
			if (coupon.couponInfo == null) {
				msgText = coupon.cTTPView.getStringByName("ttp_msg_error_data");
			} else {
				if (coupon.couponInfo.resultCode.equals("100")) {
					String msgID = coupon.cTTPView.getStringByName("ttp_msg_coupon_add_success");
					TTPActCoupon.applyCouponResult(coupon, "1");
					msgText = msgID;
				} else {
					msgText = coupon.couponInfo.resultMsg;
				}
			}
			// The dialog cannot be cancelled, so it closes only through OK, which runs
			// CouponAddOkListener.
			new android.app.AlertDialog.Builder(coupon).setTitle(
					coupon.cTTPView.getStringId("ttp_title_coupon_add"))
					.setMessage(msgText).setCancelable(false)
					.setPositiveButton(
							coupon.cTTPView.getStringId("ttp_btn_ok"),
							new CouponAddOkListener(this)).show();
			break;
		case 42:
			new CouponUseThread(coupon).start();
			break;
		case 43:
			String msgText2;
			// Same flow as code 41 but for coupon use, applying "2" on success.
			if (coupon.couponInfo == null) {
				msgText2 = coupon.cTTPView.getStringByName("ttp_msg_error_data");
			} else {
				if (coupon.couponInfo.resultCode.equals("100")) {
					String msgID = coupon.cTTPView.getStringByName("ttp_msg_coupon_use_success");
					TTPActCoupon.applyCouponResult(coupon, "2");
					msgText2 = msgID;
				} else {
					msgText2 = coupon.couponInfo.resultMsg;
				}
			}
			new android.app.AlertDialog.Builder(coupon).setTitle(
					coupon.cTTPView.getStringId("ttp_title_coupon_use"))
					.setMessage(msgText2)
					.setCancelable(false)
					.setPositiveButton(coupon.cTTPView.getStringId("ttp_btn_ok"),
							new CouponUseOkListener(this)).show();
			break;
		case 90:
			// Prefers the loaded data's own message and falls back to the generic error text.
			if ((coupon.couponData != null)
					&& (coupon.couponData.resultMsg != null))
				coupon.emptyMessage.setText(coupon.couponData.resultMsg);
			else {
				coupon.emptyMessage.setText(coupon.cTTPView.getStringByName("ttp_msg_error_data"));
			}
			coupon.showEmpty();
			break;
		case 91:
			// Code 91 always shows the set-data error text.
			coupon.emptyMessage.setText(coupon.cTTPView.getStringByName("ttp_msg_error_set_data"));
			coupon.showEmpty();
		}
	}
}
