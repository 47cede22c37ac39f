package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 메인 화면의 상품 배너 목록 (Banner)
 */
public final class ImageBannerResult extends ResultInfo {
	public ArrayList items = new ArrayList();
}
