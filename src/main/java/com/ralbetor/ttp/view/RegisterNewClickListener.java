package com.ralbetor.ttp.view;

import android.content.DialogInterface;

/**
 * 기존 회원 확인창의 신규가입 버튼: 창만 닫고 가입을 계속한다.
 */
final class RegisterNewClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
