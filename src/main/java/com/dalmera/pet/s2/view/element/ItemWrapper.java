/*
 * Holds one inflated row and hands out its child views by id. Each view is looked up on first
 * request and cached in a field, so later binds of a recycled row skip findViewById. Each adapter
 * creates one wrapper per inflated row, stores it as the row's tag, and calls only the getters its
 * own layout supports.
 */
package com.dalmera.pet.s2.view.element;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priterix.util.R;

/**
 * Adpater를 위한 핸들 Class
 */
public class ItemWrapper
{
	/**
	 * Root of the row that every lookup searches. It is fixed for the wrapper's lifetime, so the
	 * cached children always belong to this one row.
	 */
	private final View base;
	
	private TextView txtTitle;
	private TextView msg;
	private ImageView thumb;
	
	private TextView has;

	private TextView price;
	private LinearLayout layoutPriceAndEffect;
	private ImageView imgBuy;
	
	private TextView txtCate1;
	private TextView txtValue1;
	private TextView txtCate2;
	private TextView txtValue2;
	private TextView level;

	/**
	 * No views are found here, so ids that a given layout lacks cost nothing until their getter is
	 * called.
	 */
	public ItemWrapper(View base)
	{
		this.base = base;
	}
	
	public TextView getCate1()
	{
		if (txtCate1 == null)
		{
			txtCate1 = (TextView)base.findViewById(R.id.txtCate1);
		}

		return txtCate1;
	}

	public TextView getCate2()
	{
		if (txtCate2 == null)
		{
			txtCate2 = (TextView)base.findViewById(R.id.txtCate2);
		}

		return txtCate2;
	}

	public TextView getHas()
	{
		// If the layout has no txtHas, findViewById gives null, the field stays null, and every
		// call repeats the lookup. GalleryAdapter checks for that null before using the view.
		if (has == null)
		{
			has = (TextView)base.findViewById(R.id.txtHas);
		}

		return has;
	}

	public ImageView getImgBuy()
	{
		if (imgBuy == null)
		{
			// The cast assumes imgBuy is an ImageView in every layout that uses this getter.
			imgBuy = (ImageView)base.findViewById(R.id.imgBuy);
		}

		return imgBuy;
	}

	public LinearLayout getLayoutPriceAndEffect()
	{
		if (layoutPriceAndEffect == null)
		{
			// The cast assumes this id is a LinearLayout in the layout.
			layoutPriceAndEffect = (LinearLayout)base.findViewById(R.id.layoutPriceAndEffect);
		}

		return layoutPriceAndEffect;
	}
	
	public TextView getLevel()
	{
		if (level == null)
		{
			level = (TextView)base.findViewById(R.id.txtLevel);
		}

		return level;
	}

	public TextView getMsg()
	{
		if (msg == null)
		{
			msg = (TextView)base.findViewById(R.id.txtMsg);
		}

		return msg;
	}
	
	public TextView getPrice()
	{
		if (price == null)
		{
			price = (TextView)base.findViewById(R.id.txtPrice);
		}

		return price;
	}

	public ImageView getThumb()
	{
		if (thumb == null)
		{
			thumb = (ImageView)base.findViewById(R.id.imgThumb);
		}

		return thumb;
	}
	
	public TextView getTitle()
	{
		if (txtTitle == null)
		{
			txtTitle = (TextView)base.findViewById(R.id.txtTitle);
		}

		return txtTitle;
	}

	public TextView getValue1()
	{
		if (txtValue1 == null)
		{
			txtValue1 = (TextView)base.findViewById(R.id.txtValue1);
		}

		return txtValue1;
	}
	
	public TextView getValue2()
	{
		if (txtValue2 == null)
		{
			txtValue2 = (TextView)base.findViewById(R.id.txtValue2);
		}

		return txtValue2;
	}
}
