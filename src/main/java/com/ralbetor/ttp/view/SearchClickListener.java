/*
 * Search button handler that passes the zipcode screen to its static search method.
 */
package com.ralbetor.ttp.view;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	private TTPActZipcode zipcode;

	SearchClickListener(TTPActZipcode zipcode) {
		this.zipcode = zipcode;
	}

	public final void onClick(View v) {
		TTPActZipcode.search(zipcode);
	}
}
