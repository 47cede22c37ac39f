package com.ralbetor.ttp.view;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 업데이트 확인창의 취소 버튼: 상품 화면은 남고 메인 화면은 닫힌다.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener {
	private Activity act;

	UpdateCancelListener() {
	}

	UpdateCancelListener(MainHandler handler) {
		act = handler.main;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (act != null) {
			act.finish();
		}
	}
}
