/*
 * Scrolls a strip of all eight item icons leftward along the bottom of the view and reports which
 * icon was tapped. init renders the icons once into a rail bitmap and makes a copy of it. onDraw
 * moves an offset three pixels each frame unless paused, and draws the two rails end to end so the
 * strip wraps around. onTouchEvent stores a release on the rail, the next onDraw turns it into an
 * item index, and getSelectedItemIndex hands that index out once.
 */
package com.dalmera.pet.s2.minigame.order.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalmera.pet.s2.minigame.order.data.AssetList;

public class Stage
extends ImageView
{
	private int iconGap = -1;
	private int itemCount = 0;
	private int itemY = -1;
	private int itemWidth = -1;
	private int touchPoint = -1;
	private int selectedItemIndex = -1;
	private boolean isTouch = false;
	private boolean isPause = false;
	private Matrix matrix = null;
	private Paint paint = null;
	private Bitmap itemRail1 = null;
	private Bitmap itemRail2 = null;

	public Stage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public Stage(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		matrix = new Matrix();
		paint = new Paint();

		final int length = AssetList.ITEM.length;
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), AssetList.ITEM[0]);
		// Each icon takes its width plus 10 px, so the rail is iconGap times the item count wide.
		iconGap = bmp.getWidth() + 10;
		itemWidth = iconGap * length;

		itemRail1 = Bitmap.createBitmap(itemWidth, bmp.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(itemRail1);
		// Each pass draws the bitmap decoded before it at the translation set before it, then
		// decodes the next one and moves to iconGap * i. The last icon is drawn after the loop.
		for(int i = 1; i < length; ++i)
		{
			canvas.drawBitmap(bmp, matrix, paint);
			bmp = BitmapFactory.decodeResource(getResources(), AssetList.ITEM[i]);
			matrix.setTranslate(iconGap * i, 0);
		}
		canvas.drawBitmap(bmp, matrix, paint);

		itemRail2 = Bitmap.createBitmap(itemRail1);
	}

	public int getSelectedItemIndex()
	{
		// Clears the selection as it reads it, so one tap is reported only once; -1 means nothing
		// is selected.
		final int value = selectedItemIndex;
		selectedItemIndex = -1;
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		canvas.save();
		
		if(!isPause)
			itemCount += 3;
		if(itemCount == Integer.MAX_VALUE)
			itemCount = 0;
		if(itemY == -1)
			itemY = getHeight() - iconGap + 10;

		// x is -itemCount. Once the scroll covers a whole rail it wraps and the count restarts.
		// Example with itemWidth 640 and itemCount 642: x goes from -642 to -2 and itemCount
		// becomes 0.
		int x = itemWidth - itemWidth - itemCount;
		while(x * -1 >= itemWidth)
		{
			x += itemWidth;
			itemCount = 0;
		}
		matrix.setTranslate(x, itemY);
		canvas.drawBitmap(itemRail2, matrix, paint);
		matrix.setTranslate(itemWidth - itemCount, itemY);
		canvas.drawBitmap(itemRail1, matrix, paint);

		if(isTouch)
		{
			isTouch = false;
			// Adds the scrolled distance to the tap x and divides by the icon pitch, then wraps
			// the result into 0-7. Example with iconGap 80, x = -100 and a tap at 700: 800/80 =
			// 10, which wraps to 2.
			selectedItemIndex = (touchPoint + (x * -1)) / iconGap;
			while(selectedItemIndex >= 8)
				selectedItemIndex -= 8;
		}

		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// Only a release at or below the rail row counts as a tap.
				if((int)event.getY() >= itemY)
				{
					touchPoint = (int)event.getX();
					isTouch = true;
				}
				break;
		}
		return super.onTouchEvent(event);
	}

	public void reset()
	{
		selectedItemIndex = -1;
		itemCount = 0;
		touchPoint = -1;
		isTouch = false;
	}

	public void setPause(boolean flag)
	{
		isPause = flag;
	}
}
