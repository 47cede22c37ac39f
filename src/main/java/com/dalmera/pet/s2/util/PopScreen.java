/*
 * Scales heights laid out for an 800-pixel-tall screen to the current display, and never returns
 * more than the design height.
 */
package com.dalmera.pet.s2.util;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

public class PopScreen {

	// 取得預設顯示器
	public static Display getDefaultDisplay(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	// 取得高度(和設計高度比較)
	public static int getHeight(Context context, float designheight) {
		// A 480-pixel screen with design height 100 gives 60. A 1280-pixel screen gives 160, which
		// is capped to 100.
		float heightRatio = getDefaultDisplay(context).getHeight() / 800.0F;
		float calcHeight = designheight * heightRatio;
		calcHeight = calcHeight < designheight ? calcHeight : designheight;
		return (int) calcHeight;
	}

}
