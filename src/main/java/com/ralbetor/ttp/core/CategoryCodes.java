package com.ralbetor.ttp.core;

/**
 * 이 버전이 보여줄 수 있는 수령 정보 필드 종류(UI): 1 = 텍스트, 2 = 배송 주소
 */
public final class CategoryCodes {
    public static int[] codes = { 1, 2 };
}
