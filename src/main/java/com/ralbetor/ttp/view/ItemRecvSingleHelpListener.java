/*
 * Help listener for one field that hands the field's helpText to RecvHelpListener.
 */
package com.ralbetor.ttp.view;

import com.ralbetor.ttp.data.ItemRecvField;

final class ItemRecvSingleHelpListener extends RecvHelpListener {
	ItemRecvSingleHelpListener(TTPViews views, ItemRecvField field) {
		super(views, field.helpText);
	}
}
