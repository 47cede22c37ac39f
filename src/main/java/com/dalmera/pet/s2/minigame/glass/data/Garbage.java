/*
 * Stores one garbage item's position and area code, copying the point both when it is stored and
 * when it is read.
 */
package com.dalmera.pet.s2.minigame.glass.data;

import android.graphics.Point;

public class Garbage {
	private Point point;
	private String type;
	
	public Garbage(Point point, String type) {
		this.point = new Point(point);
		this.type = type;
	}

	public Point getPoint(){
		return new Point(point);
	}
	
	public String getType(){
		return type;
	}
}
