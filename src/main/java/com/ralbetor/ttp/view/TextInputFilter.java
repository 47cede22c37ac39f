package com.ralbetor.ttp.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Card and coupon numbers: keeps only letters and digits, so the length checks count code characters alone.
 */
final class TextInputFilter implements InputFilter {
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = source.subSequence(start, end).toString().replaceAll("[^0-9A-Za-z]", "");
		return kept.length() == end - start ? null : kept;
	}
}
