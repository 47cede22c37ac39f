package com.ralbetor.ttp.data;

import com.ralbetor.ttp.core.CommonUtil;

import java.util.ArrayList;

/**
 * An item option and its choices (ItemOptionDetail).
 */
public final class ItemOption {
	public String name;
	public ArrayList details = new ArrayList();

	/** Spinner entries: a prompt, then one per choice with its extra price. */
	public String[] getLabels() {
		String[] labels = new String[details.size() + 1];
		labels[0] = "=== 선택하세요 ===";
		for (int i = 0; i < details.size(); i++) {
			ItemOptionDetail detail = (ItemOptionDetail) details.get(i);
			labels[i + 1] = detail.name + (detail.addPrice > 0 ? " (+" + CommonUtil.formatWon(detail.addPrice) + ")" : "");
		}
		return labels;
	}
}
