package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 결제 버튼에 대한 클릭처리기
 */
final class HappySecondClickListener implements View.OnClickListener {

	private TTPActPayHappy activity;
	
	HappySecondClickListener(TTPActPayHappy _activity) {
		activity = _activity;
	}

	public final void onClick(View v) {
		// 결제 메시지를 보낸다.
		TTPActPayHappy.requestPay(activity);
	}
}
