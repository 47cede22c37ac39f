/*
 * Animates a window-cleaning stage. The view swaps its own image on every fifth onDraw, looping
 * idle frames until a touch picks one of six screen areas; that area's four-frame action then
 * plays instead. The view is split into two columns and three rows, and pointToType turns a
 * position into a column-row code such as "21", which ties garbage to areas. When an action
 * reaches its last frame, garbage in the touched area is removed and counted, and getScore hands
 * that count out and clears it. Frames advance only when onDraw runs, so the animation moves only
 * as fast as the view is redrawn.
 */
package com.dalmera.pet.s2.minigame.glass.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.glass.data.Garbage;
import com.priterix.util.SoundHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class Stage extends ImageView{
	
	private Matrix matrix = null;
	private Paint paint = null;
	/**
	 * Cached image of the garbage drawable, drawn once for each item on every draw.
	 */
	private Bitmap garbage = null;
	private Point garbageArea = null;
	
	private final int[] readyCutPaths = {
		R.drawable.window_bg_1,
		R.drawable.window_bg_2,
		R.drawable.window_bg_3,
		R.drawable.window_bg_4
	};
	
	private final int[] actionCut1Paths = {
		R.drawable.window_bg_1_1,
		R.drawable.window_bg_1_2,
		R.drawable.window_bg_1_3,
		R.drawable.window_bg_1_4
	};
	private final int[] actionCut2Paths = {
		R.drawable.window_bg_2_1,
		R.drawable.window_bg_2_2,
		R.drawable.window_bg_2_3,
		R.drawable.window_bg_2_4
	};
	private final int[] actionCut3Paths = {
		R.drawable.window_bg_3_1,
		R.drawable.window_bg_3_2,
		R.drawable.window_bg_3_3,
		R.drawable.window_bg_3_4
	};
	private final int[] actionCut4Paths = {
		R.drawable.window_bg_4_1,
		R.drawable.window_bg_4_2,
		R.drawable.window_bg_4_3,
		R.drawable.window_bg_4_4
	};
	private final int[] actionCut5Paths = {
		R.drawable.window_bg_5_1,
		R.drawable.window_bg_5_2,
		R.drawable.window_bg_5_3,
		R.drawable.window_bg_5_4
	};
	private final int[] actionCut6Paths = {
		R.drawable.window_bg_6_1,
		R.drawable.window_bg_6_2,
		R.drawable.window_bg_6_3,
		R.drawable.window_bg_6_4
	};
	
	/**
	 * Indexed by actionArea in the same order as actionAreaList, so area code "12" (index 2) plays
	 * actionCut3Paths.
	 */
	private final Object[] actionCuts = {
		actionCut1Paths,
		actionCut2Paths,
		actionCut3Paths,
		actionCut4Paths,
		actionCut5Paths,
		actionCut6Paths
	};
	
	/**
	 * Area codes written as column then row; a code's index here is the action area used by onDraw
	 * and actionCuts.
	 */
	private final ArrayList<String> actionAreaList = new ArrayList<String>(Arrays.asList("11", "21", "12", "22", "13", "23"));
	
	private ArrayList<Garbage> garbageList = new ArrayList<Garbage>();
	
	private int score = 0;
	
	/**
	 * frameCount counts draws, currentFrame is the image index within the current four-image
	 * sequence, and actionArea is -1 while idle.
	 */
	private int frameCount = 0;
	private int currentFrame = 0;
	private int actionArea = -1;
	
	public Stage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public Stage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Renders window_item once into an ARGB bitmap of the drawable's minimum size, so onDraw can
	 * place it with a matrix.
	 */
	private void init(){
		matrix = new Matrix();
		paint = new Paint();
		Drawable drawable = getResources().getDrawable(R.drawable.window_item);
		garbage = Bitmap.createBitmap(drawable.getMinimumWidth(),
									  drawable.getMinimumHeight(),
									  Bitmap.Config.ARGB_8888);
		Canvas garbageCanvas = new Canvas(garbage);
		drawable.setBounds(0,
						   0,
						   drawable.getMinimumWidth(),
						   drawable.getMinimumHeight());
		drawable.draw(garbageCanvas);
	}
	
	/**
	 * Both divisions are integer divisions, so ceil changes nothing: the column is x*2/width+1 and
	 * the row is y*3/height+1. With width 480 and height 900, point (300, 450) gives 600/480+1 = 2
	 * and 1350/900+1 = 2, so "22". The view must be laid out first, because a zero width or height
	 * makes the division throw ArithmeticException.
	 */
	private String pointToType(int x, int y)
	{
		if(garbageArea == null) garbageArea = new Point(getWidth(), getHeight());
		
		String type = "";
		
		type += String.valueOf((int)Math.ceil(x * 2 / getWidth() + 1));
		type += String.valueOf((int)Math.ceil(y * 3 / getHeight() + 1));
		
		return type;
	}
	
	public void addGarbage()
	{
		if(garbageArea == null) garbageArea = new Point(getWidth(), getHeight());
		// Picks a random point inside the view; a y below 100 is raised to 100, so no garbage
		// lands in the top 100 pixels.
		Point point = new Point((int)(Math.random() * getWidth()), (int)(Math.random() * getHeight()));
		
		if(point.y < 100) point.y = 100;
		
		Garbage newGarbage = new Garbage(point, pointToType(point.x, point.y));
		garbageList.add(newGarbage);
	}
	
	/**
	 * Counts items whose area code already appeared earlier in the list, which equals the list
	 * size minus the number of distinct areas: areas "11", "11", "22" give 1.
	 */
	public int getGarbageSize()
	{
		ArrayList<String> garbages = new ArrayList<String>();
		int multiCount = 0;
		
		for(int i=0, e=garbageList.size(); i<e; i++)
		{
			String type = garbageList.get(i).getType();
			if(garbages.indexOf(type) == -1)
			{
				garbages.add(type);
			}
			else
			{
				multiCount++;
			}
		}
		
		return multiCount;
	}
	
	/**
	 * Returns the removals since the last call and resets the count to 0.
	 */
	public int getScore()
	{
		int scoreCopy = score;
		score = 0;
		return scoreCopy;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		
		// Wraps the counter before the increment can overflow.
		if(frameCount == Integer.MAX_VALUE)
		{
			frameCount = 0;
		}
		
		frameCount++;
		
		// Advances one image on every fifth draw, so a four-image sequence spans 20 draws.
		if(frameCount % 5 == 0){
			currentFrame++;
			
			// Past the last image, any action ends and the idle loop restarts at frame 0.
			if(currentFrame >= readyCutPaths.length)
			{
				currentFrame = 0;
				actionArea = -1;
			}
			
			if(actionArea == -1)
			{
				setImageResource(readyCutPaths[currentFrame]);
			}
			else
			{
				// Frame 0 of an action is reached only after a touch has set currentFrame to -1,
				// so the sound plays once per touch.
				if(currentFrame == 0) SoundHelper.getInstance().playEft(getContext(), R.raw.glass_hand);
				setImageResource(((int[])actionCuts[actionArea])[currentFrame]);
			}
		}
		
		//부수기
		
		if(actionArea != -1 && currentFrame == ((int[])actionCuts[actionArea]).length - 1)
		{
			// Runs on every draw while the last action image shows, which can be up to five draws.
			// After a removal, i is stepped back so the element that shifted into slot i is not
			// skipped. Later passes find nothing more unless garbage was added in between.
			for(int i=0; i<garbageList.size(); i++)
			{
				if(actionArea == actionAreaList.indexOf(garbageList.get(i).getType()))
				{
					garbageList.remove(i);
					score++;
					Log.e("PRITERIX", "score : " + score);
					i--;
				}
			}
		}
		
		//쓰레기
		
		for(int i=0, e=garbageList.size(); i<e; i++)
		{
			// Centres the bitmap on the stored point by shifting it left and up by half its width
			// and height.
			matrix.setTranslate(garbageList.get(i).getPoint().x - garbage.getWidth() / 2, garbageList.get(i).getPoint().y - garbage.getHeight() / 2);
			canvas.drawBitmap(garbage, matrix, paint);
		}
		
		canvas.restore();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction())
		{
			case MotionEvent.ACTION_UP:
				// A release outside the view can give a code missing from the list, such as column
				// 3; that yields -1 and leaves the stage idle.
				actionArea = actionAreaList.indexOf(pointToType((int)event.getX(), (int)event.getY()));
				// Set to -1 so the next tick in onDraw lands on frame 0 and the chosen sequence
				// starts from its first image.
				currentFrame = -1;
				break;
		}
		
		return super.onTouchEvent(event);
	}
}
