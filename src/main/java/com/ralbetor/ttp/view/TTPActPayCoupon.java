/*
 * Coupon tab of the payment screen. It wires six coupon-type rows to a PayCouponKindListener, each
 * with its own screen code.
 */
package com.ralbetor.ttp.view;

import android.widget.Toast;

/**
 * 결제 탭의 상품권 탭
 */
public class TTPActPayCoupon extends TTPActBase {

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();

		try {
			// Binding is all or nothing for the user: if any lookup here throws, the rows already
			// wired keep their listeners, but the screen still closes below.
			findViewById(cTTPView.getViewId("ttp_ll_culture")).setOnClickListener(new PayCouponKindListener(this, 23));
			findViewById(cTTPView.getViewId("ttp_ll_game")).setOnClickListener(new PayCouponKindListener(this, 24));
			findViewById(cTTPView.getViewId("ttp_ll_book")).setOnClickListener(new PayCouponKindListener(this, 25));
			findViewById(cTTPView.getViewId("ttp_ll_happy")).setOnClickListener(new PayCouponKindListener(this, 26));
			findViewById(cTTPView.getViewId("ttp_ll_teencash")).setOnClickListener(new PayCouponKindListener(this, 29));
			findViewById(cTTPView.getViewId("ttp_ll_oncash")).setOnClickListener(new PayCouponKindListener(this, 30));
		} catch (Exception e) {
			e.printStackTrace();
			// After a short error toast the activity finishes, so a partly wired tab is never
			// used.
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}
