/*
 * Binds StoreObject entries to rows of the store layout, showing the title, the message parsed as
 * HTML, and a thumbnail resolved by name. getView inflates a row only when none is recycled. It
 * stores an ItemWrapper as the row tag, and viewContents fills the fields.
 */
package com.dalmera.pet.s2.view.element;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalmera.pet.s2.object.StoreObject;
import com.priterix.util.R;

import java.util.ArrayList;

/**
 * Store 리스트 설정 Adapter
 */
public class StoreListAdapter extends ArrayAdapter<StoreObject>
{
	/**
	 * Shared with ArrayAdapter, so getView's positions index straight into it.
	 */
	private final ArrayList<StoreObject> itemList;
	private Activity context = null;

	public StoreListAdapter(Activity context, ArrayList<StoreObject> itemList)
	{
		super(context, R.layout.adapter_store, itemList);
		this.context = context;
		this.itemList = itemList;
	}

	private void viewContents(ItemWrapper wrapper, StoreObject item)
	{
		wrapper.getTitle().setText(item.title);
		wrapper.getMsg().setText(Html.fromHtml(item.msg));
		// With no default type given, thumb must include its resource type, such as
		// "drawable/name".
		wrapper.getThumb().setImageResource(context.getResources().getIdentifier(item.thumb, null, context.getPackageName()));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemWrapper wrapper;
		View view = convertView;

		if (view == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.adapter_store, null);
			
			wrapper = new ItemWrapper(view);
			view.setTag(wrapper);
		}
		else
		{
			// The tag holds the wrapper created when this row was inflated.
			wrapper = (ItemWrapper)view.getTag();
		}

		StoreObject item = itemList.get(position);
		viewContents(wrapper, item);

		return view;
	}
}
