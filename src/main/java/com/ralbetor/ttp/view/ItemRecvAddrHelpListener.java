package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ItemRecvField;

/**
 * The help button of an item's address field.
 */
final class ItemRecvAddrHelpListener extends RecvHelpListener {
	ItemRecvAddrHelpListener(TTPViews views, ItemRecvField field) {
		super(views, field.helpText);
	}
}
