package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 메인 화면의 텍스트 배너 목록 (NoticeEntry)
 */
public final class ItemBoxData extends ResultInfo {
	public ArrayList notices = new ArrayList();
}
