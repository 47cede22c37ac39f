package com.ralbetor.ttp.core;

/**
 * The receiver field kinds (UI) this version can show: 1 = text, 2 = shipping address.
 */
public final class CategoryCodes {
	public static int[] codes = { 1, 2 };
}
