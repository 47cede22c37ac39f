/*
 * Animates the charm minigame view by swapping in PNG frames read from external storage, moving
 * one frame forward every 15 draw passes. While no area is chosen, it plays a nine-frame idle cut.
 * It then picks a random area from 0 to 2 and plays that area's two-frame zoom cut before
 * returning to idle. A win or lose sequence set through setWin or setLose replaces the idle loop
 * at the next step made outside a zoom cut. On its last frame, that sequence raises a one-shot
 * restart flag that getIsRestart reads.
 */
package com.dalmera.pet.s2.minigame.charm.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priterix.util.IOUtil;

import java.io.IOException;

public class Stage extends ImageView {
	private Matrix matrix = null;
	/**
	 * Idle loop frames, shown in index order while actionArea is -1 and no result is pending.
	 */
	private final String[] readyCutPaths = new String[] {
			"/sdcard/data/com.dalmera.pet/s2/charm_1.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_2.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_3.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_4.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_5.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_6.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_7.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_8.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_9.png" };
	/**
	 * Win sequence: the even-numbered idle images, played through twice.
	 */
	private final String[] winCutPaths = new String[] {
			"/sdcard/data/com.dalmera.pet/s2/charm_2.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_4.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_6.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_8.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_2.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_4.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_6.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_8.png" };
	/**
	 * Lose sequence: the odd-numbered idle images, played through twice.
	 */
	private final String[] loseCutPaths = new String[] {
			"/sdcard/data/com.dalmera.pet/s2/charm_1.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_3.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_5.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_7.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_1.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_3.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_5.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_7.png" };
	// zoom-in
	// 1> left
	private final String[] leftCut1Paths = new String[] {
			"/sdcard/data/com.dalmera.pet/s2/charm_left_1.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_left_2.png" };
	// 2> middle
	private final String[] middleCut3Paths = new String[] {
			"/sdcard/data/com.dalmera.pet/s2/charm_middle_1.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_middle_2.png" };
	// 3> right
	private final String[] rightCut2Paths = new String[] {
			"/sdcard/data/com.dalmera.pet/s2/charm_right_1.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_right_2.png" };

	/**
	 * Indexed by actionArea: 0 is the left cut, 1 the middle cut and 2 the right cut. Entries are
	 * stored as Object, so each one must be cast back to String[].
	 */
	private final Object[] actionCuts = new Object[] { leftCut1Paths,
			middleCut3Paths, rightCut2Paths };
	/**
	 * Counts onDraw calls; only every fifteenth call moves currentFrame forward.
	 */
	private int frameCount = 0;
	/**
	 * Index of the frame shown last. It is set to -1 at the end of a cut so that the next
	 * increment starts the following cut at 0.
	 */
	private int currentFrame = 0;
	/**
	 * Win or lose frames waiting to play; null means the idle loop runs.
	 */
	private String[] resultPaths;
	/**
	 * -1 while idle or while a result plays; otherwise the zoom cut index chosen at the end of the
	 * idle loop.
	 */
	private int actionArea = -1;
	private boolean isRestart = false;

	public Stage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (this.matrix == null)
			this.matrix = new Matrix();
	}

	public Stage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (this.matrix == null)
			this.matrix = new Matrix();
	}

	public int getArea() {
		return this.actionArea;
	}

	/**
	 * Read-and-clear: it returns true at most once per finished result sequence, so a polling
	 * caller sees each restart only once.
	 */
	public boolean getIsRestart() {
		boolean pass = this.isRestart;

		this.isRestart = false;

		return pass;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.save();

		// The count wraps to 1 instead of overflowing. Example: calls 1 to 14 change nothing, call
		// 15 moves to frame 1 and call 30 to frame 2.
		this.frameCount = (this.frameCount == Integer.MAX_VALUE ? 0 : this.frameCount) + 1;

		if (this.frameCount % 15 == 0) {
			++this.currentFrame;
			if (this.actionArea == -1) {
				if (this.resultPaths != null) { // result
					try {
						byte[] buf = IOUtil
								.readFile(this.resultPaths[this.currentFrame]);
						Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0,
								buf.length);
						setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// After the last result frame, the index resets, the flag is raised and
					// resultPaths is cleared, so the next step resumes the idle loop at frame 0.
					if (this.currentFrame == this.resultPaths.length - 1) {
						this.currentFrame = -1;

						this.isRestart = true;

						this.resultPaths = null;
					}
				} else {// stand
					try {
						byte[] buf = IOUtil
								.readFile(this.readyCutPaths[this.currentFrame]);
						Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0,
								buf.length);
						setImageBitmap(bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (this.currentFrame == this.readyCutPaths.length - 1) {
						this.currentFrame = -1;
						// Math.random() lies in [0,1), so the cast gives 0, 1 or 2, each a valid
						// index into actionCuts.
						this.actionArea = (int) (Math.random() * 3);
					}
				}
			} else {// zoom-in
				String[] tempPaths = null;
				try {
					tempPaths = (String[]) this.actionCuts[this.actionArea];
					byte[] buf = IOUtil.readFile(tempPaths[this.currentFrame]);
					Bitmap bitmap = BitmapFactory.decodeByteArray(buf, 0,
							buf.length);
					setImageBitmap(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// After the second zoom frame, actionArea goes back to -1, so the next step
				// returns to idle or to a pending result.
				if (this.currentFrame == tempPaths.length - 1) {
					this.currentFrame = -1;
					this.actionArea = -1;
				}
			}
		}

		canvas.restore();
	}

	/**
	 * Takes effect at the next frame step made while no zoom cut is playing.
	 */
	public void setLose() {
		this.resultPaths = this.loseCutPaths;
	}

	public void setWin() {
		this.resultPaths = this.winCutPaths;
	}
}
