/*
 * Shows movie thumbnails in a grid, each one either unlocked or replaced by a lock image. If the
 * movie flag from ItemLockData is set, every thumbnail is shown unlocked. Otherwise the adapter
 * works in one of two modes. Ending mode unlocks an item when ItemLockData has an ending index for
 * it. Level mode unlocks an item when the stored level reaches the item's level. The setters only
 * store the mode and level, and they take effect when rows are next bound in getView.
 */
package com.dalmera.pet.s2.view.element;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.object.MovieObject;
import com.priterix.util.R;

import java.util.ArrayList;

/**
 * Movie 엔딩보기를 위한 GridView 설정 Adapter
 */
public class MovieGridAdapter extends ArrayAdapter<MovieObject>
{
	private final ArrayList<MovieObject> itemList;
	private Activity context = null;
	
	/**
	 * Starting at -1, with no setLevel call, any item with level 0 or above is drawn locked in
	 * level mode.
	 */
	private int level = -1;
	/**
	 * Selects ending mode over level mode whenever the movie flag is unset.
	 */
	private boolean isEnding = false;
	
	public MovieGridAdapter(Activity context, ArrayList<MovieObject> itemList)
	{
		super(context, R.layout.adapter_movie, itemList);
		this.context = context;
		this.itemList = itemList;
	}
	
	private void viewContents(ItemWrapper wrapper, MovieObject item)
	{
		if (ItemLockData.getMovie(context) == true)
		{
			wrapper.getThumb().setImageResource(context.getResources().getIdentifier(item.thumb, null, context.getPackageName()));
		}
		else
		{
			if (isEnding == true)
			{
				// An index of 0 counts as unlocked, and only negative results lock the item.
				if (ItemLockData.getEndingIndex(context, item.movie) >= 0)
				{
					wrapper.getThumb().setImageResource(context.getResources().getIdentifier(item.thumb, null, context.getPackageName()));
				}
				else
				{
					// The locked image is the same resource name with "_lock" appended, for
					// example "drawable/m1" becomes "drawable/m1_lock".
					wrapper.getThumb().setImageResource(context.getResources().getIdentifier(item.thumb + "_lock", null, context.getPackageName()));
				}
			}
			else
			{
				// With level 3, items of level 3 or lower show their thumbnail and a level 4 item
				// shows the lock image.
				if (level >= item.level)
				{
					wrapper.getThumb().setImageResource(context.getResources().getIdentifier(item.thumb, null, context.getPackageName()));
				}
				else
				{
					wrapper.getThumb().setImageResource(context.getResources().getIdentifier(item.thumb + "_lock", null, context.getPackageName()));
				}
			}
		}
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ItemWrapper wrapper;
		View view = convertView;

		if (view == null)
		{
			LayoutInflater inflater = context.getLayoutInflater();
			view = inflater.inflate(R.layout.adapter_movie, null);
			
			wrapper = new ItemWrapper(view);
			view.setTag(wrapper);
		}
		else
		{
			wrapper = (ItemWrapper)view.getTag();
		}

		MovieObject item = itemList.get(position);
		viewContents(wrapper, item);

		return view;
	}
	
	/**
	 * Stores the value only and does not refresh the grid, so rows already drawn change only when
	 * they are bound again.
	 */
	public void setIsEnding(boolean ending)
	{
		isEnding = ending;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}
}
