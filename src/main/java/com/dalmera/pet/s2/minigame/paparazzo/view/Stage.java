/*
 * Draws a viewfinder bitmap over the view's own image and makes it drift around a center point,
 * moving one pixel per axis on each draw toward random targets that are pulled back toward the
 * center. setImageResource must run before the first draw: its first call builds the bitmap and
 * the points, and every call picks a new random start. onDraw then steps currentPoint toward
 * movePoint and picks a new target on arrival. getScore measures how far the viewfinder sits from
 * center, and levelUp widens the random offsets.
 */
package com.dalmera.pet.s2.minigame.paparazzo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalmera.pet.s2.minigame.R;

public class Stage extends ImageView {
	/**
	 * Scales the random offset range in randomPoint.
	 */
	private int level = 1;
	private Point centerPoint = null;
	private Point movePoint = null;
	private Point currentPoint = null;
	private Matrix matrix = null;
	private Paint paint = null;
	private Bitmap imgTarget = null;

	public Stage(Context context, AttributeSet attrSet) {
		super(context, attrSet);
	}

	public Stage(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
	}

	private void init() {
		// 타겟 이미지로 설정할 뷰파인더 구성
		Drawable viewfinder = this.getResources().getDrawable(R.drawable.paparazzo_viewfinder);
		// Rendering the drawable into its own ARGB bitmap at its minimum size lets onDraw place it
		// with a translate matrix.
		imgTarget = Bitmap.createBitmap(viewfinder.getMinimumWidth(), viewfinder.getMinimumHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(imgTarget);
		viewfinder.setBounds(0, 0, viewfinder.getMinimumWidth(), viewfinder.getMinimumHeight());
		viewfinder.draw(c);
		
		matrix = new Matrix();
		paint = new Paint();
		// Top-left position that centers the viewfinder, taken from the view size at the moment of
		// the first setImageResource call.
		centerPoint = new Point((getWidth() - imgTarget.getWidth())/2, (getHeight() - imgTarget.getHeight())/2);
		currentPoint = new Point(centerPoint);
		movePoint = new Point(centerPoint);
	}

	private Point randomPoint() {
		// Each coordinate is an integer from 1 to level*5+30, so 1..35 at level 1.
		Point retPoint = new Point((int)(Math.random()*(level*5+30) + 1), (int)(Math.random()*(level*5+30) + 1));
		// The sign comes from parity: 4 becomes -4 while 7 stays 7.
		if( retPoint.x%2==0 )
			retPoint.x *= -1;
		if( retPoint.y%2==0 )
			retPoint.y *= -1;

		return retPoint;
	}

	private void refresh(boolean isFirst) {
    	if( isFirst ) {
    		currentPoint = randomPoint();
    		currentPoint.x = centerPoint.x + currentPoint.x;
    		currentPoint.y = centerPoint.y + currentPoint.y;
    		invalidate();
    	}
    	else {
    		movePoint = randomPoint();
    		movePoint.x += currentPoint.x;
    		movePoint.y += currentPoint.y;
    		// Halving the distance to center keeps the drift bounded: with center.x 100, current.x
    		// 120 and offset 7, the target is 127, then 127 - 27/2 = 114.
    		if( movePoint.x < centerPoint.x )
    			movePoint.x += (centerPoint.x - movePoint.x)/2;
    		else
    			movePoint.x -= (movePoint.x - centerPoint.x)/2;
    		
    		if( movePoint.y < centerPoint.y )
    			movePoint.y += (centerPoint.y - movePoint.y)/2;
    		else
    			movePoint.y -= (movePoint.y - centerPoint.y)/2;
    	}
	}

	public int getScore() {
		// Manhattan distance in pixels from center, so 0 means centered and an offset of (3, -4)
		// scores 7.
		return (Math.abs(currentPoint.x - centerPoint.x) + Math.abs(currentPoint.y - centerPoint.y));
	}
	
	public void levelUp() {
		level++;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		
		// Picking a new target on arrival, before stepping, keeps the viewfinder always moving.
		if( movePoint.x == currentPoint.x && movePoint.y == currentPoint.y ) {
			refresh(false);
		}
		
		// The speed depends on how often the view is redrawn, since onDraw does not request
		// another draw.
		if( currentPoint.x > movePoint.x )
			currentPoint.x--;
		else if( currentPoint.x < movePoint.x )
			currentPoint.x++;
			
		if( currentPoint.y > movePoint.y )
			currentPoint.y--;
		else if( currentPoint.y < movePoint.y )
			currentPoint.y++;
		
		matrix.setTranslate(currentPoint.x, currentPoint.y);
		if( imgTarget != null ) {
			canvas.drawBitmap(imgTarget, matrix, paint);
		}
		canvas.restore();		
	}

	public void recycle() {
		// The bitmap of the view's image is recycled, so the view must not draw that image
		// afterwards.
		if (getDrawable() != null) {
			((BitmapDrawable) this.getDrawable()).getBitmap().recycle();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// centerPoint is null only before the first call, so init runs once.
		if( centerPoint == null )
			init();
		refresh(true);
	}	
}
