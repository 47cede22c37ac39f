/*
 * Drives the coupon list screen through messages handled on this handler's thread. Message 10
 * starts a background update thread. Message 11 shows the list and chains 20, which starts logo
 * loading. Message 21 places each loaded logo. Messages 90 to 92 switch to the empty view with an
 * error or no-coupon text.
 */
package com.ralbetor.ttp.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class CouponListHandler extends Handler {
	private TTPActCouponList list;
	
	CouponListHandler(TTPActCouponList list) {
		this.list = list;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			list.showLoading();
			break;
			
		case 10:
			(new CouponListUpdateThread(list)).start();
			break;

		case 11:
			TTPActCouponList.showCouponList(list);
			list.handler.sendEmptyMessage(20);
			break;

		case 20:
			(new CouponLogoLoadThread(list)).start();
			break;

		case 21:
			// msg.arg1 indexes logoImages and msg.obj carries the Bitmap; if there is no image
			// view at that index, the logo is skipped.
			ImageView imageview = (ImageView)list.logoImages.get(msg.arg1);
			
			if (imageview != null) {
				imageview.setImageBitmap((Bitmap)msg.obj);
			}
			break;

		case 90:
			list.emptyMessage.setText(list.cTTPView.getString("ttp_msg_error_data"));
			list.showEmpty();
			break;

		case 91:
			list.emptyMessage.setText(list.cTTPView.getString("ttp_msg_error_set_data"));
			list.showEmpty();
			break;
			
		case 92:
			list.emptyMessage.setText(list.cTTPView.getMessageString("ttp_msg_coupon_nolist"));
			list.showEmpty();
			break;
		}
	}
}
