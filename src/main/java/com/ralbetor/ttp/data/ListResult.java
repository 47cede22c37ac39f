package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * Receiver fields (items, RecvItem) and the user's stored values (values, RecvValue).
 */
public final class ListResult extends ResultInfo {
	public ArrayList items = new ArrayList();
	public ArrayList values = new ArrayList();
}
