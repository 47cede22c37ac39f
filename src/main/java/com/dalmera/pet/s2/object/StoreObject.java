package com.dalmera.pet.s2.object;

public class StoreObject{
	//레이아웃 카테고리/관계/운동/학습/영양제/보물상자/상품/금액  0=홈,3=날
	public int currency_kind;
	public static final int CURRENCY_KIND_CONDITION = 1;
	public static final int CURRENCY_KIND_ETC = 2;
	public static final int CURRENCY_KIND_CASH = 3;
	public static final int CURRENCY_KIND_GOLD = 4;
	
	public int category;//카테고리 
	public String title, msg, thumb;//제목/요약/썸네일
	public String real;//실제금액 표시
	public int cash;//금액
	public int value;//충전될 금액 
	public String inAppId;//아이디 
	public String inAppIdLG;//아이디 
	public String inAppIdKT;//아이디 
	public String inAppIdSKT;//아이디 
	public String inAppIdTTP;//아이디 
}
