package com.dalmera.pet.s2.object;

public class GalleryObject{
	public String key, title, msg, thumb;//제목/요약/썸네일
	public int level = 0;//레벨
	public int categoryOne = 0, categoryTwo = 0;//관련 카테고리 
	public int valueOne = 0, valueTwo = 0;//관련 컨디션 값 
	public int gold = 0, cash = 0;//성공보상금액
}
