package com.ralbetor.ttp.data;

/**
 * A found address.
 */
public final class Zipcode {
	public String zipcode;
	public String address;
}
