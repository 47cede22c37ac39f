package com.ralbetor.ttp.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The saved addresses ("name$tel$zip$addr1$addr2"), one row each.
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
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
		String[] parts = getItem(position).split("\\$");
		String[] ids = { "ttp_tv_addr_name", "ttp_tv_addr_tel", "ttp_tv_addr_zipcode", "ttp_tv_addr_addr1", "ttp_tv_addr_addr2" };
		for (int i = 0; i < ids.length; i++) {
			((TextView) view.findViewById(views.getIdRes(ids[i]))).setText(i < parts.length ? parts[i] : "");
		}
		return view;
	}
}
