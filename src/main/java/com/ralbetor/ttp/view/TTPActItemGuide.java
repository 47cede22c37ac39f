package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.TextView;

/**
 * The order guide: customer service, shipping and returns of the item, as saved in the preferences
 * ItemGuideService, ItemGuideShip and ItemGuideReturn. Only the guides that are set are shown.
 */
public class TTPActItemGuide extends TTPActBase {

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();

		showGuide("ItemGuideService", "ttp_ll_service", "ttp_tv_service");
		showGuide("ItemGuideShip", "ttp_ll_ship", "ttp_tv_ship");
		showGuide("ItemGuideReturn", "ttp_ll_return", "ttp_tv_return");
	}

	private void showGuide(String prefName, String layoutName, String textName) {
		String guide = ttpCore.getPreference(prefName);
		if (!guide.equals("")) {
			((TextView) findViewById(cTTPView.getId(textName))).setText(guide);
			findViewById(cTTPView.getId(layoutName)).setVisibility(View.VISIBLE);
		}
	}
}
