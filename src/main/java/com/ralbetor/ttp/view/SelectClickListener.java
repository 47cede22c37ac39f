/*
 * Row click handler for one zipcode result. It returns the zipcode and address as the Zipcode and
 * Addr extras with RESULT_OK, then closes the search screen.
 */
package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ralbetor.ttp.data.Zipcode;

final class SelectClickListener implements View.OnClickListener {
	private TTPActZipcode zipcode;
	private Zipcode item;

	SelectClickListener(TTPActZipcode zipcode, Zipcode item) {
		this.zipcode = zipcode;
		this.item = item;
	}

	public final void onClick(View v) {
		Intent data = new Intent();
		data.putExtra("Zipcode", item.zipcode);
		data.putExtra("Addr", item.address);
		zipcode.setResult(Activity.RESULT_OK, data);
		zipcode.finish();
	}
}
