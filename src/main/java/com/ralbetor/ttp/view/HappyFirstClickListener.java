package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 로그인 버튼에 대한 클릭 처리기
 */
final class HappyFirstClickListener implements View.OnClickListener {

	private TTPActPayHappy activity;
	
	HappyFirstClickListener(TTPActPayHappy _activity) {
		activity = _activity;
	}

	public final void onClick(View v) {
		// 로그인 메시지를 보낸다.
		TTPActPayHappy.requestLogin(activity);
	}
}
