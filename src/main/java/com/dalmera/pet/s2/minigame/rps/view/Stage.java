/*
 * Runs a frame-by-frame rock-paper-scissors stage animation by swapping the view's bitmap with PNG
 * files read from external storage. Every fifteenth onDraw call advances one frame. The view moves
 * between a ready sequence and an action sequence for a randomly picked area, and the state for
 * this lives in resultPaths, actionArea and currentFrame. Once setWin or setLose queues result
 * frames, those frames play in place of the ready sequence. After they finish, a one-shot restart
 * flag is raised for getIsRestart to read.
 */
package com.dalmera.pet.s2.minigame.rps.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.priterix.util.IOUtil;

import java.io.IOException;

/**
 * 가위바위보 게임 진행 화면
 * 
 */
public class Stage extends ImageView {
	/**
	 * Frames of a queued win or lose sequence; null while none is queued, and set back to null
	 * when the sequence ends.
	 */
	private String[] resultPaths;
	private Matrix matrix = null;
	private final String[] readyCutPaths = new String[] { "/sdcard/data/com.dalmera.pet/s2/charm_1.png", "/sdcard/data/com.dalmera.pet/s2/charm_2.png", "/sdcard/data/com.dalmera.pet/s2/charm_3.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_4.png", "/sdcard/data/com.dalmera.pet/s2/charm_5.png", "/sdcard/data/com.dalmera.pet/s2/charm_6.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_7.png", "/sdcard/data/com.dalmera.pet/s2/charm_8.png", "/sdcard/data/com.dalmera.pet/s2/charm_9.png" };

	private final String[] winCutPaths = new String[] { "/sdcard/data/com.dalmera.pet/s2/charm_2.png", "/sdcard/data/com.dalmera.pet/s2/charm_4.png", "/sdcard/data/com.dalmera.pet/s2/charm_6.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_8.png", "/sdcard/data/com.dalmera.pet/s2/charm_2.png", "/sdcard/data/com.dalmera.pet/s2/charm_4.png", "/sdcard/data/com.dalmera.pet/s2/charm_6.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_8.png" };

	private final String[] loseCutPaths = new String[] { "/sdcard/data/com.dalmera.pet/s2/charm_1.png", "/sdcard/data/com.dalmera.pet/s2/charm_3.png", "/sdcard/data/com.dalmera.pet/s2/charm_5.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_7.png", "/sdcard/data/com.dalmera.pet/s2/charm_1.png", "/sdcard/data/com.dalmera.pet/s2/charm_3.png", "/sdcard/data/com.dalmera.pet/s2/charm_5.png",
			"/sdcard/data/com.dalmera.pet/s2/charm_7.png" };

	private final String[] leftCut1Paths = new String[] { "/sdcard/data/com.dalmera.pet/s2/charm_left_1.png", "/sdcard/data/com.dalmera.pet/s2/charm_left_2.png" };
	private final String[] middleCut3Paths = new String[] { "/sdcard/data/com.dalmera.pet/s2/charm_middle_1.png", "/sdcard/data/com.dalmera.pet/s2/charm_middle_2.png" };
	private final String[] rightCut2Paths = new String[] { "/sdcard/data/com.dalmera.pet/s2/charm_right_1.png", "/sdcard/data/com.dalmera.pet/s2/charm_right_2.png" };

	/**
	 * Indexed by actionArea, so its three entries must match the 0 to 2 range that Math.random() *
	 * 3 produces in onDraw.
	 */
	private final Object[] actionCuts = new Object[] { leftCut1Paths, middleCut3Paths, rightCut2Paths };

	/**
	 * Counts draw calls; only every fifteenth call moves the animation on.
	 */
	private int frameCount = 0;
	/**
	 * Index into whichever sequence is playing; set to -1 at a sequence end so the next increment
	 * starts the following sequence at 0.
	 */
	private int currentFrame = 0;
	/**
	 * -1 means no action sequence is playing; 0 to 2 selects an entry of actionCuts.
	 */
	private int actionArea = -1;
	private boolean isRestart = false;

	public Stage(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (matrix == null) {
			matrix = new Matrix();
		}
	}

	public Stage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (matrix == null) {
			matrix = new Matrix();
		}
	}

	public int getArea() {
		return actionArea;
	}

	/**
	 * Read-and-clear: returns true once after a result sequence finishes, then false until another
	 * one ends.
	 */
	public boolean getIsRestart() {
		boolean isRestart = this.isRestart;
		this.isRestart = false;
		return isRestart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		// Wraps the counter to 0 before the increment can overflow past Integer.MAX_VALUE.
		if (frameCount == Integer.MAX_VALUE) {
			frameCount = 0;
		}

		frameCount++;
		// With this 15-call step, the 9-frame ready sequence spans 135 draw calls.
		if (frameCount % 15 == 0) {
			currentFrame++;
			if (actionArea == -1) {
				if (resultPaths != null) {
					// A queued result keeps the current index, so playback can begin partway in;
					// e.g. index 3 becomes 4 and a win plays entries 4 to 7. Indexes past the end
					// wrap to 0.
					if (currentFrame >= resultPaths.length) {
						currentFrame = 0;
					}
					try {
						byte[] d = IOUtil.readFile(resultPaths[currentFrame]);
						setImageBitmap(BitmapFactory.decodeByteArray(d, 0, d.length));
					} catch (IOException e) {
						e.printStackTrace();
					}

					// After the last result frame, clearing resultPaths returns the view to the
					// ready sequence, and isRestart reports through getIsRestart that the result
					// has finished.
					if (currentFrame == resultPaths.length - 1) {
						currentFrame = -1;
						isRestart = true;
						resultPaths = null;
					}
				}
				// 게임 시작 애니메이션
				else {
					try {
						byte[] d = IOUtil.readFile(readyCutPaths[currentFrame]);
						setImageBitmap(BitmapFactory.decodeByteArray(d, 0, d.length));
					} catch (IOException e) {
						e.printStackTrace();
					}

					// Finishing the ready sequence picks area 0, 1 or 2, so the next step plays
					// that action sequence.
					if (currentFrame == readyCutPaths.length - 1) {
						currentFrame = -1;
						actionArea = (int) (Math.random() * 3);
					}
				}
			}
			// 선택한 영역에 맞춰 애니메이션 동작
			else {
				String[] cuts = null;
				try {
					cuts = (String[]) actionCuts[actionArea];
					byte[] d = IOUtil.readFile(cuts[currentFrame]);
					setImageBitmap(BitmapFactory.decodeByteArray(d, 0, d.length));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Resetting actionArea to -1 sends the next step back to the result or ready
				// branch.
				if (currentFrame == cuts.length - 1) {
					currentFrame = -1;
					actionArea = -1;
				}
			}
		}
		canvas.restore();
	}

	/**
	 * 캐릭터가 졌을 때
	 */
	public void setLose() {
		// Takes effect only while actionArea is -1; during an action sequence the lose frames wait
		// until it ends.
		resultPaths = loseCutPaths;
	}

	/**
	 * 캐릭터가 이겼을 때
	 */
	public void setWin() {
		// Same timing as setLose; replaces any result that is already queued.
		resultPaths = winCutPaths;
	}
}
