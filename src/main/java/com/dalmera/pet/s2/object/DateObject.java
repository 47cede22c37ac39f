/*
 * Plain data holder that pairs a movie string with a level.
 */
package com.dalmera.pet.s2.object;

public class DateObject{
	public String movie;//동영상 
	public int level;//레벨 
}
