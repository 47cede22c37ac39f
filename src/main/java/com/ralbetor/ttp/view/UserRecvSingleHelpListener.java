/*
 * Help button for a single-value field that shows that field's help text.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.RecvItem;

final class UserRecvSingleHelpListener extends RecvHelpListener {
	UserRecvSingleHelpListener(TTPViews views, RecvItem field) {
		super(views, field.helpText);
	}
}
