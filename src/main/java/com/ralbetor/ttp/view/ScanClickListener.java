/*
 * Launches an external barcode scanner through its scan intent action with request code 0. If no
 * installed app handles that action, a long toast says the scanner is missing instead of the click
 * failing.
 */
package com.ralbetor.ttp.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 바코드 스캐너 앱으로 읽는다. 결과는 TTPActMain.onActivityResult(0)에서 처리한다.
 */
final class ScanClickListener implements View.OnClickListener {
	private TTPActMain main;

	ScanClickListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		try {
			main.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(main, main.cTTPView.getStringId("ttp_msg_scanner_not_installed"), Toast.LENGTH_LONG).show();
		}
	}
}
