/*
 * Adapter that shows each saved address string as one row, split on dollar signs into five text
 * fields.
 */
package com.ralbetor.ttp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 저장된 주소("이름$전화$우편번호$주소1$주소2") 목록
 */
final class RecvAddrListAdapter extends ArrayAdapter<String> {
	private TTPViews views;
	private int layout;

	RecvAddrListAdapter(TTPViews views, Context context, int layout, ArrayList<String> values) {
		super(context, layout, values);
		this.views = views;
		this.layout = layout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given; otherwise it inflates the layout without
		// attaching it to the parent.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		// The dollar sign is escaped because split takes a regex. For example, "A$B$C" fills name,
		// phone and zipcode, and the loop below leaves both address lines empty.
		String[] parts = getItem(position).split("\\$");
		String[] ids = { "ttp_tv_addr_name", "ttp_tv_addr_tel", "ttp_tv_addr_zipcode", "ttp_tv_addr_addr1", "ttp_tv_addr_addr2" };
		for (int i = 0; i < ids.length; i++) {
			((TextView) view.findViewById(views.getIdRes(ids[i]))).setText(i < parts.length ? parts[i] : "");
		}
		return view;
	}
}
