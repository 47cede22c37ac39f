/*
 * Shows up to three order guide sections. Each section's text comes from a stored preference, and
 * a section is revealed only when that preference is non-empty.
 */
package com.ralbetor.ttp.view;

import android.view.View;
import android.widget.TextView;

/**
 * 주문안내: 고객센터, 배송, 반품 안내 중 설정된 것만 보여준다.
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
		// An empty preference leaves its section as the layout declares it; only filled sections
		// are set visible.
		if (!guide.equals("")) {
			((TextView) findViewById(cTTPView.getId(textName))).setText(guide);
			findViewById(cTTPView.getId(layoutName)).setVisibility(View.VISIBLE);
		}
	}
}
