/*
 * Draws a vertical column of item bitmaps over the ImageView. setList decodes the given drawable
 * ids, measures spacing from the view's current size, and then redraws. onDraw stacks each bitmap
 * one row pitch apart. setList must run once the view has been laid out and before the first draw,
 * because iconGap stays null until then.
 */
package com.dalmera.pet.s2.minigame.order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class OrderList
extends ImageView
{
	private Point iconGap;
	private Matrix matrix = null;
	private Paint paint = null;
	private ArrayList<Bitmap> list = new ArrayList<Bitmap>();

	public OrderList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if(matrix == null)
			matrix = new Matrix();
		if(paint == null)
			paint = new Paint();
	}

	public OrderList(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		if(matrix == null)
			matrix = new Matrix();
		if(paint == null)
			paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save();
		int size = list.size();
		for(int i = 0; i < size; ++i)
		{
			// Row i is drawn at iconGap.y * i + 10, so the first icon sits 10 px from the top.
			matrix.setTranslate(iconGap.x, iconGap.y * i + 10);
			canvas.drawBitmap(list.get(i), matrix, paint);
		}
		canvas.restore();
	}

	public void setList(Integer[] _no)
	{
		list.clear();
		Bitmap bmp = null;
		for(int no : _no)
		{
			bmp = BitmapFactory.decodeResource(getResources(), no);
			list.add(bmp);
		}

		iconGap = new Point();
		// The sizes come from the last decoded bitmap, so at least one id is needed. Example for a
		// 200x300 view with 60x60 icons: x = (200-60)/2 = 70 and y = 60 + (300-180)/3 = 100,
		// giving rows at 10, 110 and 210.
		iconGap.x = (getWidth() - bmp.getWidth()) / 2;
		iconGap.y = bmp.getHeight() + (getHeight() - (bmp.getHeight() * 3)) / 3;

		invalidate();
	}
}
