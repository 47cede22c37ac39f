package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 조회 버튼에 대한 클릭 처리기
 */
final class PayGameFirstClickListener implements View.OnClickListener {

	private TTPActPayGame activity;
	
	PayGameFirstClickListener(TTPActPayGame _activity) {
		activity = _activity;
	}

	public final void onClick(View v) {
		// 조회 메시지를 보낸다.
		TTPActPayGame.requestInquiry(activity);
	}
}
