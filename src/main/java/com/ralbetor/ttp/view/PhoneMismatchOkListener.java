package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * 전화번호가 바뀌어 다시 등록하는 경우: 등록 정보를 지우고 처음부터 다시 시작한다.
 */
final class PhoneMismatchOkListener implements DialogInterface.OnClickListener {
	private TTPActMain main;

	PhoneMismatchOkListener(TTPActMain main) {
		this.main = main;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		main.ttpCore.clearAll();
		main.StartTTPActivity();
	}
}
