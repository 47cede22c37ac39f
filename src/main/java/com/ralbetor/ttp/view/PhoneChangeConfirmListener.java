package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * 전화번호가 바뀐 경우: 이전 등록 정보를 지우고 (이번 실행의 설정은 남긴다) 계속 진행한다.
 */
final class PhoneChangeConfirmListener implements DialogInterface.OnClickListener {
	private TTPActBSMain main;

	PhoneChangeConfirmListener(TTPActBSMain main) {
		this.main = main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		main.ttpCore.clearAll();
		main.ttpCore.saveSessionFlags("BS", main.launchFrom, main.usePayPhone, main.usePayCoupon);
		main.handler.sendEmptyMessage(10);
	}
}
