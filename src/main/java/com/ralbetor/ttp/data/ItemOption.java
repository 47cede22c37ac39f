package com.ralbetor.ttp.data;

import com.ralbetor.ttp.core.CommonUtil;

import java.util.ArrayList;

/**
 * 상품 옵션과 선택 항목 (ItemOptionDetail)
 */
public final class ItemOption {
	public String name;
	public ArrayList details = new ArrayList();

	/** 스피너 항목: 안내 문구, 그 다음 선택 항목마다 추가 금액과 함께 */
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
