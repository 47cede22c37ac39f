package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 로그아웃을 하기 위한 클릭 처리기
 */
final class HappyResetClickListener implements View.OnClickListener {

	private TTPActPayHappy activity;
	
	HappyResetClickListener(TTPActPayHappy _activity) {
		activity = _activity;
	}

	public final void onClick(View v) {
		// 로그인 사용자 정보를 클리어 한다.
		activity.loggedIn = false;
		activity.cashAmount = "";
		// 화면을 초기화 한다.
		activity.idEdit.setText("");
		activity.passwordEdit.setText("");
		activity.loginLayout.setVisibility(View.VISIBLE);
		activity.cashLayout.setVisibility(View.GONE);
	}
}
