package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.RecvItem;

/**
 * The help button of the user's saved address field.
 */
final class UserRecvAddrHelpListener extends RecvHelpListener {
	UserRecvAddrHelpListener(TTPViews views, RecvItem field) {
		super(views, field.helpText);
	}
}
