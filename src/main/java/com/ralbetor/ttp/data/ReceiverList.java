package com.ralbetor.ttp.data;

import java.util.ArrayList;

/**
 * The user's receiver values (RecvValue).
 */
public final class ReceiverList {
	public ArrayList values = new ArrayList();

	/** The values in the stored form: "+p+" key "+f+" value for each. */
	public String getValue() {
		String text = "";
		for (int i = 0; i < values.size(); i++) {
			RecvValue value = (RecvValue) values.get(i);
			text += "+p+" + value.key + "+f+" + value.value;
		}
		return text;
	}
}
