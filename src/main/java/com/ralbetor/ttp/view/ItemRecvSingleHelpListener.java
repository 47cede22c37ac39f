package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ItemRecvField;

/**
 * The help button of an item's text field.
 */
final class ItemRecvSingleHelpListener extends RecvHelpListener {
	ItemRecvSingleHelpListener(TTPViews views, ItemRecvField field) {
		super(views, field.helpText);
	}
}
