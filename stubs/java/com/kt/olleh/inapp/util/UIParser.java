package com.kt.olleh.inapp.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the KT olleh in-app billing SDK's layout parser. The SDK's dialog layouts
 * (class-path XML inside its jar) are not here: Start gives an empty layout and no id is known.
 */
public class UIParser {
	private Context mContext;

	public UIParser(Context context) {
		mContext = context;
	}

	public View Start(String path) {
		return new LinearLayout(mContext);
	}

	public int getID(String idName) {
		return View.NO_ID;
	}
}
