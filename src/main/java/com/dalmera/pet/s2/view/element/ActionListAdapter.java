/*
 * Binds each ActionObject in the list to a row inflated from the action layout. Each row shows the
 * title, the message parsed as HTML, and a thumbnail looked up by resource name. getView inflates
 * a row or reuses a recycled one with its ItemWrapper, then viewContents fills the row's fields.
 */
package com.dalmera.pet.s2.view.element;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalmera.pet.s2.object.ActionObject;
import com.priterix.util.R;

import java.util.ArrayList;

/**
 * Action 리스트 설정을 위한 Adapter
 */
public class ActionListAdapter extends ArrayAdapter<ActionObject>
{
	/**
	 * The same list handed to ArrayAdapter, so positions from the superclass's count index
	 * straight into it.
	 */
	private final ArrayList<ActionObject> itemList;
	private Activity context = null;

	public ActionListAdapter(Activity context, ArrayList<ActionObject> itemList)
	{
		super(context, R.layout.adapter_action, itemList);
		this.context = context;
		this.itemList = itemList;
	}

	private void viewContents(ItemWrapper wrapper, ActionObject item)
	{
		wrapper.getTitle().setText(item.title);
		wrapper.getMsg().setText(Html.fromHtml(item.msg));
		// No default resource type is passed, so thumb has to carry the type in its name, such as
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
			view = inflater.inflate(R.layout.adapter_action, null);
			
			wrapper = new ItemWrapper(view);
			view.setTag(wrapper);
		}
		else
		{
			// A recycled row already carries the wrapper stored as its tag when it was first
			// inflated, so its child views are not looked up again.
			wrapper = (ItemWrapper)view.getTag();
		}

		ActionObject item = itemList.get(position);
		viewContents(wrapper, item);

		return view;
	}
}
