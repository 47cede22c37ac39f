package com.ralbetor.ttp.view;

import android.view.View;

/**
 * 인증 버튼에 대한 처리기
 */
final class RegisterClickListener implements View.OnClickListener {
	
	private TTPActRegister register;
	
	RegisterClickListener(TTPActRegister _register) {
		register = _register;
	}
	
    public final void onClick(View v) {
        register._showAuth();
    }
}
