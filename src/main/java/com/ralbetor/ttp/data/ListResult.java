package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * 수령 정보 필드(items, RecvItem)와 사용자가 저장한 값(values, RecvValue)
 */
public final class ListResult extends ResultInfo {
	public ArrayList items = new ArrayList();
	public ArrayList values = new ArrayList();
}
