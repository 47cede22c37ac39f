package com.ralbetor.ttp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 내용 레이아웃에 제목이 있으므로 타이틀 없는 다이얼로그
 */
final class CouponDialog extends Dialog {
	CouponDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
