/*
 * Help button for an address field that shows that field's help text.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.RecvItem;

final class UserRecvAddrHelpListener extends RecvHelpListener {
	UserRecvAddrHelpListener(TTPViews views, RecvItem field) {
		super(views, field.helpText);
	}
}
