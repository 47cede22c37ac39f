/*
 * Offers subclasses a confirm-before-leaving dialog: askFinish shows a yes/no CustomDialog, and
 * each button dismisses it before calling a hook that subclasses can override. By default yes
 * finishes the activity and no does nothing.
 */
package com.dalmera.pet.s2.minigame;

import android.app.Activity;
import android.content.DialogInterface;

import com.dalmera.pet.s1.custom.CustomDialog;

public class BaseActivity extends Activity {
	protected void askFinish() {
		CustomDialog.Builder builder = new CustomDialog.Builder(BaseActivity.this);
		builder.setTitle(getString(R.string.ask_finish_minigame_title));
		builder.setMessage(getString(R.string.ask_finish_minigame_msg));
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				yesAskFinish();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				noAskFinish();
			}
		});
		builder.create().show();
	}

	/**
	 * Empty by default; subclasses override it to react when the player declines to leave.
	 */
	protected void noAskFinish() {

	}

	protected void yesAskFinish() {
		finish();
	}

}
