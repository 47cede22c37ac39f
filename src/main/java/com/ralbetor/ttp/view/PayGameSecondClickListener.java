package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 다음 버튼에 대한 처리기
 */
final class PayGameSecondClickListener implements View.OnClickListener {

	private TTPActPayGame activity;
	
	PayGameSecondClickListener(TTPActPayGame _activity) {
		activity = _activity;
	}

	public final void onClick(View v) {
		// 다음 버튼 메시지를 보낸다.
		TTPActPayGame.requestPay(activity);
	}
}
