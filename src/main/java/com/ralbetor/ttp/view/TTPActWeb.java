/*
 * Generic web screen that reads WebTitle and WebUrl from the launching intent, shows the title,
 * and loads the address into the content WebView.
 */
package com.ralbetor.ttp.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

public class TTPActWeb extends TTPActBase {

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();

		Bundle extras = getIntent().getExtras();
		((TextView) findViewById(cTTPView.getId("ttp_tv_title_center"))).setText(extras.getString("WebTitle"));
		((WebView) findViewById(cTTPView.getId("ttp_wv_contents"))).loadUrl(extras.getString("WebUrl"));
	}
}
