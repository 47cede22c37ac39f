package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 주소 검색 결과 (Zipcode)
 */
public final class ZipcodeData extends ResultInfo {
	public ArrayList items = new ArrayList();
}
