package com.ralbetor.ttp.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 카드·쿠폰 번호: 길이 검사가 번호 글자만 세도록 영문과 숫자만 남긴다.
 */
final class TextInputFilter implements InputFilter {
	public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = source.subSequence(start, end).toString().replaceAll("[^0-9A-Za-z]", "");
		return kept.length() == end - start ? null : kept;
	}
}
