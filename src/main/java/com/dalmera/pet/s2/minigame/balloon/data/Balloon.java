/*
 * Holds one balloon: its drawable is rendered once into an ARGB bitmap, and moveY raises its
 * height above the bottom, starting at 100, by a step that shrinks as speed grows.
 */
package com.dalmera.pet.s2.minigame.balloon.data;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class Balloon {

	private Bitmap img = null;
	private int speed = -1;
	private int x = -1;
	private float y = 100f;
	
	public Balloon(int speed,int x,Drawable drawable){
		this.speed = speed;
		this.x = x;
		this.img = Bitmap.createBitmap(drawable.getMinimumWidth(),drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(img);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		drawable.draw(canvas);
	}
	
	public Bitmap getImg(){
		return img;
	}
	
	public int getX(){
		return x;
	}
	
	public float getY(){
		return y;
	}
	
	public float moveY(int maxY){
		// The step is an integer: maxY 800 with speed 2000 adds 800/100 = 8, and any speed under
		// 40 clamps the divisor to 1.
		y += maxY/Math.max(1, speed/20);
		return y;
	}
	
	public void recycle(){
		if(img != null){
			img.recycle();
		}
	}
}
