package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.AdapterView;

final class PositiveSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	private TTPActItem item;
	private final int index;

	/**
	 * 스피너에서 선택된 옵션에 대한 처리를 위해 스피너 인덱스를 받는다.
	 * @param i 스피너 인덱스
	 */
	PositiveSpinnerSelectListener(TTPActItem item, int i) {
		this.item = item;
		index = i;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// position > 0 일때만 처리
		if (position > 0) {
			TTPActItem.onAdditionalOptionSelected(item, index, position);
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
		// 없어도 됨
	}
}
