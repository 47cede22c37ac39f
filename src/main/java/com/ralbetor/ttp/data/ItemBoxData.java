package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * Text banners of the main screen (NoticeEntry).
 */
public final class ItemBoxData extends ResultInfo {
	public ArrayList notices = new ArrayList();
}
