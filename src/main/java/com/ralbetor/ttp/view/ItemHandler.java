/*
 * Sequences the item detail screen through messages on this handler's thread. Message 10 starts
 * the update thread, and 11 binds the loaded item. Binding then queues 20, which starts image
 * loading, and queues 29 after 50 ms to scroll back to the top; 21 shows the loaded images.
 * Messages 1 and 2 show and dismiss the option progress dialog, and 50 starts the payment thread.
 * Message 51 forwards the payment result, 31 offers an update dialog, and 90 and 91 show errors.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ItemHandler extends Handler {
	TTPActItem item;

	ItemHandler(TTPActItem item) {
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 2 dismisses this dialog through progressDialog2, so message 2 must come
			// after this message.
			item.progressDialog2 = ProgressDialog.show(item, null, item.selectedOption, true);
			break;
			
		case 2:
			item.progressDialog2.dismiss();
			break;
			
		case 10:
			(new ItemUpdateThread(item)).start();
			break;

		case 11:
			TTPActItem.bindItem(item);
			item.handler.sendEmptyMessage(20);
			// The 50 ms delay makes the scroll run after message 20 and any other work already
			// queued by binding.
			item.handler.sendEmptyMessageDelayed(29, 50);
			break;

		case 29:
			item.scrollView.scrollTo(0, 0);
			break;

		case 20:
			(new ItemImageLoadThread(item)).start();
			break;

		case 21:
			TTPActItem.showImages(item);
			break;

		case 50:
			(new ItemPaymentThread(item)).start();
			break;

		case 90:
			// Uses the server's resultMsg when the product loaded with one; otherwise it falls
			// back to the generic data error text.
			if (item.product != null && item.product.resultMsg != null) {
				item.emptyMessage.setText(item.product.resultMsg);
			} else {
				item.emptyMessage.setText(item.cTTPView.getString("ttp_msg_error_data"));
			}

			item.showEmpty();
			break;

		case 91:
			item.emptyMessage.setText(item.cTTPView.getString("ttp_msg_error_set_data"));
			item.showEmpty();
			break;
			
		case 31:
			item.loadingLayout.setVisibility(View.INVISIBLE);
			item.contentsLayout.setVisibility(View.INVISIBLE);
			item.emptyLayout.setVisibility(View.VISIBLE);

            (new AlertDialog.Builder(item))
				.setTitle(item.cTTPView.getString("ttp_title_udpate"))
				.setMessage(item.cTTPView.getString("ttp_msg_update_not_support"))
				.setPositiveButton(item.cTTPView.getString("ttp_btn_update"), new UpdateConfirmListener(this))
				.setNegativeButton(item.cTTPView.getString("ttp_btn_cancel"), new UpdateCancelListener())
				.show();
			break;
			
		case 51:
			Bundle bundle = new Bundle();

			bundle.putString("PayGubun", "Pay");
			bundle.putString("PayType", "1");
			bundle.putString("CPName", item.product.cpName);
			bundle.putString("Price", Integer.toString(item.totalPrice));

			// Without extraInfo the payment is reported as failed, with code 99 and generic texts.
			// Otherwise the server's code, message, reason and order number are passed through
			// under the keys TTPActBSPayment reads.
			if (item.extraInfo == null) {
				bundle.putString("RESULT_CODE", "99");
				bundle.putString("ResultMsg", item.cTTPView.getMessageString("ttp_msg_pay_result_failure"));
				bundle.putString("Reason", item.cTTPView.getMessageString("ttp_msg_error_data"));
			} else {
				bundle.putString("RESULT_CODE", item.extraInfo.resultCode);
				bundle.putString("ResultMsg", item.extraInfo.resultMsg);
				bundle.putString("Reason", item.extraInfo.reason);
				bundle.putString("ORDER_NO", item.extraInfo.returnValue1);
			}

			Intent intent = item.cTTPView.GetIntent(10);
			intent.putExtras(bundle);

			item.startActivityForResult(intent, 6);
			break;
		}
	}
}
