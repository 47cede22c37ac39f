/*
 * Lists the saved addresses through the given adapter in a dialog. Picking one splits its stored
 * value and fills the five text fields.
 */
package com.ralbetor.ttp.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ralbetor.ttp.data.RecvValue;

import java.util.ArrayList;

/**
 * 저장된 주소("이름$전화$우편번호$주소1$주소2") 중 하나를 골라 채운다.
 */
final class ItemRecvAddrSelectListener implements View.OnClickListener, DialogInterface.OnClickListener {
	private TTPViews views;
	private RecvAddrListAdapter adapter;
	private ArrayList values;
	private TextView[] fields;

	ItemRecvAddrSelectListener(TTPViews views, RecvAddrListAdapter adapter, ArrayList values,
			TextView name, TextView tel, TextView zipcode, TextView addr1, TextView addr2) {
		this.views = views;
		this.adapter = adapter;
		this.values = values;
		// This order must match the stored value's parts: name, phone, postal code, address 1,
		// address 2.
		fields = new TextView[] { name, tel, zipcode, addr1, addr2 };
	}

	public final void onClick(View v) {
		new AlertDialog.Builder(views.cContext).setAdapter(adapter, this).show();
	}

	public final void onClick(DialogInterface dialog, int which) {
		// which indexes values, so the adapter must list addresses in the same order. The limit -1
		// keeps trailing empty parts, so "A$B$C$D$" still gives five parts.
		String[] parts = ((RecvValue) values.get(which)).value.split("\\$", -1);
		// A value that does not split into exactly five parts leaves the fields unchanged.
		if (parts.length == 5) {
			for (int i = 0; i < 5; i++) {
				fields[i].setText(parts[i]);
			}
		}
	}
}
