/*
 * Lists plain strings, one per row, each placed in the txtMsg view of the ranking layout. Rows are
 * inflated once and then reused with the ItemWrapper kept as the row tag.
 */
package com.dalmera.pet.s2.view.element;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.priterix.util.R;

import java.util.ArrayList;

/**
 * Ranking 리스트 설정 Adapter
 */
public class RankingListAdapter extends ArrayAdapter<String>
{
	private final ArrayList<String> itemList;
	private Activity context = null;

	public RankingListAdapter(Activity context, ArrayList<String> itemList)
	{
		super(context, R.layout.adapter_ranking, itemList);
		this.context = context;
		this.itemList = itemList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemWrapper wrapper;
		View view = convertView;

		if (view == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.adapter_ranking, null);
			
			wrapper = new ItemWrapper(view);
			view.setTag(wrapper);
		}
		else
		{
			// Recycled rows already hold their wrapper, so only the text changes.
			wrapper = (ItemWrapper)view.getTag();
		}

		// The string is set as-is, with no HTML parsing, unlike the other adapters' messages.
		wrapper.getMsg().setText(itemList.get(position));

		return view;
	}
}
