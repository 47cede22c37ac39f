package com.ralbetor.ttp.data;

/**
 * 메인 화면의 상품 배너
 */
public final class Banner {
	public String itemSeqEnc;
	public String itemUrlEnc;
	public String text;
	public String imageS;
}
