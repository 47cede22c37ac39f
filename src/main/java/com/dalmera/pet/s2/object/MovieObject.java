package com.dalmera.pet.s2.object;

public class MovieObject{
	public String movie = null;//동영상 
	public String thumb = null;//섬네일 
	public int level = -1;//제공 레벨 
}
