/*
 * Click listener that dismisses the dialog it was built with; if that dialog is null, each click
 * does nothing.
 */
package com.kt.olleh.inapp.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * 다이얼로그의 버튼들에 사용될 리스너<br>
 * 클릭 시 Dialog를 종료
 */
public class DialogOnClickListener implements View.OnClickListener {
	private Dialog mDialog;
	
	public DialogOnClickListener(Dialog dialog) {
		mDialog = dialog;
	}
	
	public Dialog getDialog() {
		return mDialog;
	}
	
	@Override
	public void onClick(View v) {
		if(mDialog != null) {
			mDialog.dismiss();
		}
	}

}
