package com.dalmera.pet.s2.object;

public class ActionObject{
	//사과 먹기/장난감 먹기/진찰 받기/목욕하기/화장실 가기/저금하기 
	public String key, title, msg, thumb;//정보 
	public int plusCategory = 0, minusCategory = 0;//증가/감소 카테고리
	public int plusValue = 0, minusValue = 0;//증가/감소 컨디션 값
	public int time, gold;//led불 이벤트 시간(-n == 꺼짐/n == n초 키기)/금액
}
