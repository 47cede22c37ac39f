package com.dalmera.pet.s2.object;

public class EffectObject{
	public int caterory;//카테고리 
	public int value;//변화될 값 
}
