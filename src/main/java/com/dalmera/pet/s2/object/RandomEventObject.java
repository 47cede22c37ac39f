/*
 * Plain public int fields with no logic or defaults, so every field starts at zero.
 */
package com.dalmera.pet.s2.object;

public class RandomEventObject{
	public int ball;
	public int club;
	public int movie;
	public int star;
	public int train;
	public int none;
	public int minLevel;
	public int maxLevel;
}
