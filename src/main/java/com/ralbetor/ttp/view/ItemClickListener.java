package com.ralbetor.ttp.view;

import android.view.View;

import com.ralbetor.ttp.data.Banner;

/**
 * 상품 배너에 대한 처리기 (진입경로 "2": 배너)
 */
final class ItemClickListener implements View.OnClickListener {
	private TTPActMain main;
	private Banner banner;

	ItemClickListener(TTPActMain main, Banner banner) {
		this.main = main;
		this.banner = banner;
	}

	@Override
	public final void onClick(View v) {
		// A non-empty URL value wins and is tagged "Url". Only when it is null or empty is the
		// item sequence used, tagged "Item".
		if (banner.itemUrlEnc != null && !banner.itemUrlEnc.equals("")) {
			main.launchItem("2", "Url", banner.itemUrlEnc);
		} else {
			main.launchItem("2", "Item", banner.itemSeqEnc);
		}
	}
}
