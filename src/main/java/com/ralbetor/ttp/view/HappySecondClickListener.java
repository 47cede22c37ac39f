package com.ralbetor.ttp.view;

import android.view.View;

/**
 * Reset 버튼에 대한 클릭처리기
 */
final class HappySecondClickListener implements View.OnClickListener {

	private TTPActPayHappy activity;
	
	HappySecondClickListener(TTPActPayHappy _activity) {
		activity = _activity;
	}

	public final void onClick(View v) {
		// Reset 버튼 메시지를 보낸다.
		activity._reset();
	}
}
