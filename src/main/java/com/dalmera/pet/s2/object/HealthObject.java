package com.dalmera.pet.s2.object;

public class HealthObject{
	//일기/식사/용변/건강/위생/행동
	public int category;//카테고리 
	public int value;//값 
}
