/*
 * Dispatches integer message codes to the owning TTPActBSMain: show or dismiss its progress
 * dialog, start a PayInfoThread, process payment, or show the error text.
 */
package com.ralbetor.ttp.view;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

final class BSMainHandler extends Handler {
	private TTPActBSMain owner;

	BSMainHandler(TTPActBSMain main) {
		this.owner = main;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressDialog = ProgressDialog.show(owner, null, owner.payMessage, true);
			break;
		case 2:
			// The null check lets code 2 arrive before any code 1 without failing.
			if (owner.progressDialog != null) owner.progressDialog.dismiss();
			break;
		case 10:
			(new PayInfoThread(owner)).start();
			break;
		case 11:
			owner.processPayment();
			break;
		case 90:
			owner.emptyMessage.setText(owner.errorMessage);
			owner.showEmpty();
			break;
		}
	}
}
