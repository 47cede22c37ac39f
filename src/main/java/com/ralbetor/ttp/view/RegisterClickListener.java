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
	
	// the register button of the item screen opens the register screen
	RegisterClickListener(TTPActItem _item) {
		item = _item;
	}
	
    public final void onClick(View v) {
        if (item != null) {
            item.startActivityForResult(item.cTTPView.GetIntent(12), 1);
        } else {
            TTPActRegister.validateAndRegister(register);
        }
    }
}
