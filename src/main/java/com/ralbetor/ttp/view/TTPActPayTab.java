/*
 * Hosts the payment methods as tabs in a TabHost, with each tab running its own activity through a
 * LocalActivityManager. StartTTPActivity reads from preferences which methods are enabled and adds
 * a tab with a TabIndicator for each one. It then selects a tab through selectTab, which keeps the
 * visible tab and the active indicator in step. The lifecycle overrides forward resume, pause and
 * destroy to the manager so the embedded activities follow this one.
 */
package com.ralbetor.ttp.view;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

public class TTPActPayTab extends TTPActBase {
	private TabHost tabHost;
	private String payPhoneEnabled;
	private String payCouponEnabled;
	private String payCreditEnabled;
	private TabIndicator phoneTab;
	private TabIndicator couponTab;
	private TabIndicator creditTab;
	/**
	 * Owns the activities shown inside the tabs; the false argument turns off single-activity
	 * mode.
	 */
	private LocalActivityManager localActivityManager = new LocalActivityManager(this, false);

	final void selectTab(int pTabIndex) {
		// With exactly two tabs the index is used as the tab position; otherwise position 0 is
		// shown. Example: phone and coupon both enabled give two tabs, and index 0 shows phone.
		// Only coupon enabled gives one tab, so index 1 still shows position 0 while the coupon
		// indicator is the one activated below.
		if (tabHost.getTabWidget().getTabCount() == 2) {
			tabHost.setCurrentTab(pTabIndex);
		} else {
			tabHost.setCurrentTab(0);
		}
		// Every existing indicator is deactivated first, so only the one matching pTabIndex ends
		// up active.
		if (phoneTab != null) {
			phoneTab.deactivate();
		}
		if (couponTab != null) {
			couponTab.deactivate();
		}
		if (creditTab != null) {
			creditTab.deactivate();
		}
		if (pTabIndex == 0) {
			phoneTab.activate();
		} else if (pTabIndex == 1) {
			couponTab.activate();
		} else if (pTabIndex == 2) {
			creditTab.activate();
		}
	}

	protected void StartTTPActivity(Bundle bundle) {
		super.StartTTPActivity();

		try {
			payPhoneEnabled = ttpCore.getPreference("AppUsePayPhone");
			payCouponEnabled = ttpCore.getPreference("AppUsePayCoupon");
			payCreditEnabled = "N";

			tabHost = ((TabHost) findViewById(android.R.id.tabhost));
			Button leftButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_title_left"));
			Button rightButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_title_right"));

			// dispatchCreate runs before tabHost.setup so the manager has been created by the time
			// the host receives it; bundle is the state passed in by the caller.
			localActivityManager.dispatchCreate(bundle);
			tabHost.setup(localActivityManager);

			leftButton.setVisibility(View.INVISIBLE);
			rightButton.setText(cTTPView.getStringId("ttp_btn_setting"));

			// The settings button is offered only to registered users.
			if (ttpCore.isRegistered()) {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setOnClickListener(new SettingClickListener(this));
			} else {
				rightButton.setVisibility(View.INVISIBLE);
			}

			// Starts at 1 for the coupon tab and drops to 0 when the phone tab is added, so the
			// phone tab is selected whenever it is enabled.
			int selectIndex = 1;

			if (payPhoneEnabled.equals("Y")) {
				selectIndex = 0;

				Intent intent = cTTPView.GetIntent(33);
				// Only the phone tab passes on this activity's extras.
				intent.putExtras(getIntent().getExtras());

				// The last TabIndicator argument is the index that selectTab compares against.
				phoneTab = new TabIndicator(this, this, cTTPView.getString("ttp_title_pay_phone"), 0);
				TabHost.TabSpec spec = tabHost.newTabSpec("Phone").setIndicator(phoneTab).setContent(intent);
				tabHost.addTab(spec);
			}

			if (payCouponEnabled.equals("Y")) {
				Intent intent = cTTPView.GetIntent(22);

				couponTab = new TabIndicator(this, this, cTTPView.getString("ttp_title_pay_coupon"), 1);
				TabHost.TabSpec spec = tabHost.newTabSpec("Coupon").setIndicator(couponTab).setContent(intent);
				tabHost.addTab(spec);
			}

			if (payCreditEnabled.equals("Y")) {
				Intent intent = cTTPView.GetIntent(32);

				creditTab = new TabIndicator(this, this, cTTPView.getString("ttp_title_pay_credit"), 2);
				TabHost.TabSpec spec = tabHost.newTabSpec("Credit").setIndicator(creditTab).setContent(intent);
				tabHost.addTab(spec);
			}

			selectTab(selectIndex);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		localActivityManager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// isFinishing() tells the manager whether the embedded activities are ending for good.
		localActivityManager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}
}
