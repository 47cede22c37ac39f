/*
 * Balloon-popping field: addBalloon spawns one of four speed types at a random x, each onDraw
 * moves every balloon up and draws it, and each balloon passing the top adds one damage and is
 * dropped. A touch on a balloon removes it, sets a point flag and starts a fading flash there;
 * getDamage and getPoint report these and reset them as they are read.
 */
package com.dalmera.pet.s2.minigame.balloon.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.balloon.data.Balloon;

import java.util.ArrayList;

public class Stage extends ImageView {

	private boolean isGole = false;
	private int demage = 0;
	private Matrix matrix = null;
	private Paint paint = null;
	private ArrayList<Balloon> list = new ArrayList<Balloon>();
	private Bitmap effect = null;
	private Paint effectPaint = null;
	private Matrix effectMatrix = null;
	private int levelSpeed = 0;

	public Stage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init();
	}

	public Stage(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}

	private void init() {
		matrix = new Matrix();
		effectMatrix = new Matrix();
		paint = new Paint();
		
		effectPaint = new Paint();
		effectPaint.setAlpha(0);

		Drawable d = getResources().getDrawable(R.drawable.balloon_0);
		effect = Bitmap.createBitmap(d.getMinimumWidth(),
				d.getMinimumHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(effect);
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		d.draw(canvas);
	}

	public void addBalloon() {
		// r is 1..100: the 50 even values give speed 2000, odd values below 50 (25 of them) give
		// 3000, odd 51..83 (17) give 1500 and odd 85..99 (8) give 1000, each reduced by
		// levelSpeed.
		int r = (int) (Math.random() * 100 + 1);
		int hx = (int) (Math.random() * (getWidth() - 100));
		int lx = (int) (Math.random() * (getWidth() - 100));
		// Averaging two uniform draws biases x toward the middle of the stage.
		int x = (int) (hx / 2 + lx / 2);

		Balloon ballon = null;

		if (r % 2 == 0) {
			ballon = new Balloon(2000 - levelSpeed, x, getResources()
					.getDrawable(R.drawable.balloon_20));
		} else if(r < 50){
			ballon = new Balloon(3000 - levelSpeed, x, getResources()
					.getDrawable(R.drawable.balloon_30));
		} else if (r < 85) {
			ballon = new Balloon(1500 - levelSpeed, x, getResources()
					.getDrawable(R.drawable.balloon_15));
		} else {
			ballon = new Balloon(1000 - levelSpeed, x, getResources()
					.getDrawable(R.drawable.balloon_10));
		}
		
		list.add(ballon);
	}
	
	public void clear(){
		list.clear();
	}

	public int getDamage(){
		int demage = 0;
		if(this.demage != 0){
			demage = this.demage;
			this.demage = 0;
		}
		return demage;
	}
	
	public boolean getPoint(){
		boolean isGole = false;
		if(this.isGole){
			this.isGole = false;
			isGole = true;
		}
		
		return isGole;
	}
	
	public void levelSpeedUp(){
		// Affects only balloons created later: after ten calls a 2000 type is built with 1500,
		// which gives a larger moveY step.
		levelSpeed += 50;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();

		int size = list.size();
		
		float nY;
		// Holds the view height; a balloon whose y is 108 on an 800-high view is drawn at 692.
		int width = getHeight();
		ArrayList<Balloon> removeList = new ArrayList<Balloon>();
		for (int i = 0; i < size; i++) {
			nY = width - list.get(i).moveY(width);
			// Once y reaches the height the balloon has left the top; removal waits until after
			// the loop so the indices stay valid.
			if (nY > 0) {
				matrix.setTranslate(list.get(i).getX(), nY);
				canvas.drawBitmap(list.get(i).getImg(), matrix, paint);
			} else {
				demage++;
				removeList.add(list.get(i));
			}
		}
		
		size = removeList.size();
		for(int i=0; i<size; i++){
			list.remove(removeList.get(i));
		}
		
		// The flash starts at 255 on a hit and loses 20 per frame, drawing 12 times before it
		// stops at 15.
		if (effectPaint.getAlpha() > 20) {
			effectPaint.setAlpha(effectPaint.getAlpha() - 20);
			canvas.drawBitmap(effect, effectMatrix, effectPaint);
		}
		
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int h = getHeight();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// The hit box is 200 px square, centred 50 px right of and below the drawn corner
				// (x, height - y).
				if (Math.abs(event.getX() - list.get(i).getX() - 50) < 100
						&& Math.abs( h - event.getY() - list.get(i).getY() + 50) < 100) {
				
					effectMatrix.setTranslate(list.get(i).getX(), getHeight() - list.get(i).getY());
					effectPaint.setAlpha(255);
					
					// Returning at once avoids reading shifted indices, so only the first matching
					// balloon pops.
					list.remove(i);
					isGole = true;
					return super.onTouchEvent(event);
				}
			}
		}
		
		return super.onTouchEvent(event);
	}
}
