package com.ralbetor.ttp.view;

import android.content.Intent;
import android.view.View;

/**
 * Scans a code with the Barcode Scanner app; TTPActMain.onActivityResult(0) reads SCAN_RESULT.
 */
final class ScanClickListener implements View.OnClickListener {
	private TTPActMain main;

	ScanClickListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(View v) {
		main.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
	}
}
