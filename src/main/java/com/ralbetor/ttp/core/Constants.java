package com.ralbetor.ttp.core;

/**
 * Fixed texts of the library.
 */
public final class Constants {
	/** The gift-card and cash kinds offered for a payment, in the order of their screens. */
	public static CharSequence[] couponItems = { "Culture Gift Card", "Game Cash", "Book Gift Card", "Happy Money", "Teencash", "Oncash" };
}
