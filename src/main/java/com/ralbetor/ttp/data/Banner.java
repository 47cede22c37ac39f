package com.ralbetor.ttp.data;

/**
 * An item banner of the main screen.
 */
public final class Banner {
	public String itemSeqEnc;
	public String itemUrlEnc;
	public String text;
	public String imageS;
}
