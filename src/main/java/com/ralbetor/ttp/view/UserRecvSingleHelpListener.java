package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.RecvItem;

/**
 * The help button of the user's saved text field.
 */
final class UserRecvSingleHelpListener extends RecvHelpListener {
	UserRecvSingleHelpListener(TTPViews views, RecvItem field) {
		super(views, field.helpText);
	}
}
