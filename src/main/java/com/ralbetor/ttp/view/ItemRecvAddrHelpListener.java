/*
 * RecvHelpListener built from an item receive field's help text.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ItemRecvField;

final class ItemRecvAddrHelpListener extends RecvHelpListener {
	ItemRecvAddrHelpListener(TTPViews views, ItemRecvField field) {
		super(views, field.helpText);
	}
}
