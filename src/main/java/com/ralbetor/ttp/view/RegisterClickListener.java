/*
 * Serves two screens: the constructor used leaves the other activity field null, and onClick
 * branches on item.
 */
package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 인증 버튼에 대한 처리기
 */
final class RegisterClickListener implements View.OnClickListener {
	
	private TTPActRegister register;
	private TTPActItem item;
	
	RegisterClickListener(TTPActRegister _register) {
		register = _register;
	}
	
	// 상품 화면의 가입 버튼: 가입 화면을 연다.
	RegisterClickListener(TTPActItem _item) {
		item = _item;
	}
	
    public final void onClick(View v) {
        if (item != null) {
            // From the item screen, intent 12 is opened with request code 1, so its result returns
            // to that activity.
            item.startActivityForResult(item.cTTPView.GetIntent(12), 1);
        } else {
            TTPActRegister.validateAndRegister(register);
        }
    }
}
