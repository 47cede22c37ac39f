package com.ralbetor.ttp.view;

import android.view.View;

/**
 * The search button of the zip code screen.
 */
final class SearchClickListener implements View.OnClickListener {
	private TTPActZipcode zipcode;

	SearchClickListener(TTPActZipcode zipcode) {
		this.zipcode = zipcode;
	}

	public final void onClick(View v) {
		TTPActZipcode.search(zipcode);
	}
}
