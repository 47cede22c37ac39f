/*
 * Fills gallery rows from GalleryObject entries. Each row gets a title, an HTML message, a level,
 * a price in gold or cash, two condition labels with their values, and a thumbnail. The caller
 * chooses the row layout, and txtHas may be absent from it. getView reuses recycled rows through
 * an ItemWrapper stored as the row tag. viewContents first resets the row to the buy state, then
 * sets the price, and then switches the row to the use state when ItemLockData reports an index
 * for the item's key.
 */
package com.dalmera.pet.s2.view.element;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.object.GalleryObject;
import com.priterix.util.R;

import java.util.ArrayList;

/**
 * 리스트에 상태를 보여주기 위한 Adapter
 */
public class GalleryAdapter extends ArrayAdapter<GalleryObject>
{
	private final ArrayList<GalleryObject> itemList;
	/**
	 * Used both for the superclass and for inflation, so any layout holding the looked-up ids can
	 * be passed in.
	 */
	private final int layout;
	private Activity context = null;

	public GalleryAdapter(Activity context, int layout, ArrayList<GalleryObject> itemList)
	{
		super(context, layout, itemList);
		this.context = context;
		this.layout = layout;
		this.itemList = itemList;
	}

	/**
	 * Maps condition codes 1 to 9 onto their localized label strings, for example 2 becomes
	 * condition_hunger.
	 */
	private void setCategory(TextView txtCate, int category)
	{
		switch (category)
		{
		case 1:
			txtCate.setText(context.getString(R.string.condition_tried));
			break;
		case 2:
			txtCate.setText(context.getString(R.string.condition_hunger));
			break;
		case 3:
			txtCate.setText(context.getString(R.string.condition_boring));
			break;
		case 4:
			txtCate.setText(context.getString(R.string.condition_dirty));
			break;
		case 5:
			txtCate.setText(context.getString(R.string.condition_smart));
			break;
		case 6:
			txtCate.setText(context.getString(R.string.condition_sexy));
			break;
		case 7:
			txtCate.setText(context.getString(R.string.condition_pure));
			break;
		case 8:
			txtCate.setText(context.getString(R.string.condition_cute));
			break;
		case 9:
			txtCate.setText(context.getString(R.string.condition_popularity));
			break;
		}
	}

	private void viewContents(ItemWrapper wrapper, GalleryObject item)
	{
		wrapper.getTitle().setText(item.title);
		wrapper.getMsg().setText(Html.fromHtml(item.msg));
		wrapper.getLevel().setText(" : " + String.valueOf(item.level));
		
		// Visibility and the button image are reset on every bind because a recycled row may still
		// show the hidden price or owned text of the item it held before.
		if (wrapper.getHas() != null)
		{
			wrapper.getHas().setVisibility(View.GONE);
		}

		wrapper.getLayoutPriceAndEffect().setVisibility(View.VISIBLE);
		wrapper.getImgBuy().setVisibility(View.VISIBLE);
		wrapper.getImgBuy().setImageResource(R.drawable.style_subpage_btn_buy);
		
		// Gold is checked first. With gold 0 and cash 0 the row shows " : 0" with the cash label.
		// With gold 0 and cash -1 the price block and the buy button are hidden.
		if (item.gold != 0)
		{
			wrapper.getPrice().setText(" : " + String.valueOf(item.gold) + context.getString(R.string.gold));
		}
		else if (item.cash != -1)
		{
			wrapper.getPrice().setText(" : " + String.valueOf(item.cash) + context.getString(R.string.cash));
		}
		else
		{
			wrapper.getLayoutPriceAndEffect().setVisibility(View.INVISIBLE);
			wrapper.getImgBuy().setVisibility(View.INVISIBLE);
		}
		
		setCategory(wrapper.getCate1(), item.categoryOne);
		setCategory(wrapper.getCate2(), item.categoryTwo);
		wrapper.getValue1().setText(String.valueOf(item.valueOne));
		wrapper.getValue2().setText(String.valueOf(item.valueTwo));
		
		// If any of the three ItemLockData lookups for the key gives something other than -1, the
		// row hides the price, shows the use image and, when the layout has it, the msg_51 text. A
		// null key keeps the buy state set above.
		if (item.key != null)
		{
			if (ItemLockData.getDressIndex(context, item.key) == -1 &&
				ItemLockData.getPresentIndex(context, item.key) == -1 &&
				ItemLockData.getGlassCodeIndex(context, item.key) == -1)
			{
				wrapper.getImgBuy().setImageResource(R.drawable.style_subpage_btn_buy);
			}
			else
			{
				wrapper.getLayoutPriceAndEffect().setVisibility(View.INVISIBLE);
				wrapper.getImgBuy().setImageResource(R.drawable.style_subpage_btn_use);
				
				if (wrapper.getHas() != null)
				{
					wrapper.getHas().setVisibility(View.VISIBLE);
					wrapper.getHas().setText(Html.fromHtml(context.getString(R.string.msg_51)));
				}
			}
		}
		
		// No default resource type is passed, so thumb must name its type, such as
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
			view = inflater.inflate(layout, null);
			
			wrapper = new ItemWrapper(view);
			view.setTag(wrapper);
		}
		else
		{
			// Reused rows keep the wrapper set as their tag at inflation.
			wrapper = (ItemWrapper)view.getTag();
		}

		GalleryObject item = itemList.get(position);
		viewContents(wrapper, item);

		return view;
	}
}
