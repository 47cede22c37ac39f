/*
 * Starts the zipcode search on the keyboard's search action. Returning true consumes the event,
 * and any other action returns false.
 */
package com.ralbetor.ttp.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionListener implements TextView.OnEditorActionListener {
	private TTPActZipcode zipcode;

	EditorActionListener(TTPActZipcode zipcode) {
		this.zipcode = zipcode;
	}

	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			TTPActZipcode.search(zipcode);
			return true;
		}
		return false;
	}
}
