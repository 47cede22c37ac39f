/*
 * Current and previous x, y, z values plus speed and time; the static fields are shared by every
 * instance.
 */
package com.dalmera.pet.s2.object;

public class ShakeObject
{
	public boolean active;

	public float x, y, z;
	public float lastX, lastY, lastZ;
	public float speed;
	public long lastTime;

	public static int DATA_X;
	public static int DATA_Y;
	public static int DATA_Z;

	public static int SHAKE_THRESHOLD;
}
