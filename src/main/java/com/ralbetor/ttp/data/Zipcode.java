/*
 * One address search result, holding a postal code and its address text.
 */
package com.ralbetor.ttp.data;

public final class Zipcode {
	public String zipcode;
	public String address;
}
