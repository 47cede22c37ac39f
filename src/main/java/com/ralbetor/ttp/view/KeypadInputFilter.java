/*
 * Input filter that lets only ASCII digits through from each edit.
 */
package com.ralbetor.ttp.view;

import android.text.InputFilter;
import android.text.Spanned;

final class KeypadInputFilter implements InputFilter {
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = source.subSequence(start, end).toString().replaceAll("[^0-9]", "");
		// Null keeps the edit as typed. For example, pasting "1-2" keeps "12", and since 2 differs
		// from 3, "12" replaces it.
		return kept.length() == end - start ? null : kept;
	}
}
