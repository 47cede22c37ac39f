/*
 * Shows the result of a payment or a cancellation that arrives in intent extras, and hands it back
 * to the caller. StartTTPActivity fills in the company name, formatted price, result message and
 * reason. It picks a success or failure text from PayGubun and RESULT_CODE, where only "100"
 * counts as success. finishPayment, reached from back, sets the activity result on success and
 * then posts message 33 to the handler after 50 ms.
 */
package com.ralbetor.ttp.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbetor.ttp.core.CommonUtil;

public class TTPActPayment extends TTPActBase
{
	private Button closeButton;
	private TextView closeText;
	private String resultCode;
	private String orderNo;

	private Handler resultHandler = new PaymentHandler(this);

	/**
	 * Replaces the close button with the close text, and a GONE button cannot be pressed again
	 * while the delayed message is pending.
	 */
	final void finishPayment()
	{
		closeButton.setVisibility(View.GONE);
		closeText.setVisibility(View.VISIBLE);
	
		// RESULT_CODE 100 returns RESULT_OK (-1) with the code and, when it is present and
		// non-empty, the order number; any other code sets no result here.
		if ((resultCode != null) && (resultCode.equals("100"))) {
			// The result intent reuses the action of the intent that started this screen.
			Intent intent = new Intent(getIntent().getAction());
			intent.putExtra("RESULT_CODE", "100");
			if ((orderNo != null) && (!orderNo.equals(""))) {
				intent.putExtra("ORDER_NO", orderNo);
			}
			setResult(-1, intent);
		}
		
		resultHandler.sendEmptyMessageDelayed(33, 50L);
  	}
	
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		Bundle bundle = getIntent().getExtras();
		// The extras bundle is required here, because getString is called on it directly.
		String payGubun = bundle.getString("PayGubun");
		String cpName = bundle.getString("CPName");
		String price = bundle.getString("Price");
		String resultMsg = bundle.getString("ResultMsg");
		String reason = bundle.getString("Reason");
		String useSetting = bundle.getString("Y");
		resultCode = bundle.getString("RESULT_CODE");
		orderNo = bundle.getString("ORDER_NO");

		TextView titleCenter = (TextView) findViewById(cTTPView.getViewId("ttp_tv_title_center"));
		Button settingButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_title_right"));
		TextView cpNameView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_cp_name"));
		TextView priceView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_price"));
		TextView resultMsgView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_result_msg"));
		TextView reasonView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_reason"));
		TextView message = (TextView) findViewById(cTTPView.getViewId("ttp_tv_msg"));
		LinearLayout reasonLayout = (LinearLayout) findViewById(cTTPView.getViewId("ttp_ll_reason"));
		closeButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_close"));
		closeText = (TextView) findViewById(cTTPView.getViewId("ttp_tv_close"));

		titleCenter.setText(cTTPView.getStringId("ttp_title_payment"));
		settingButton.setText(cTTPView.getStringId("ttp_btn_setting"));
		cpNameView.setText(cpName);
		priceView.setText(CommonUtil.formatWonString(price));
		resultMsgView.setText(resultMsg);
		reasonView.setText(reason);
		
		// The settings button is shown only when the extra stored under key "Y" equals "Y".
		if ((useSetting != null) && (useSetting.equals("Y"))) {
			settingButton.setVisibility(View.VISIBLE);
		} else {
			settingButton.setVisibility(View.INVISIBLE);
		}
		
		// For Pay and for Cancel, code 100 selects the success text; any other code selects the
		// failure text and reveals the reason row. Any other PayGubun leaves the message
		// unchanged.
		if (payGubun.equals("Pay")) {
			if (resultCode.equals("100")) {
				message.setText(cTTPView.getStringId("ttp_msg_pay_success"));
			} else {
				message.setText(cTTPView.getStringId("ttp_msg_pay_failure"));
				reasonLayout.setVisibility(View.VISIBLE);
			}
		} else if (payGubun.equals("Cancel")) {
			if (resultCode.equals("100")) {
				message.setText(cTTPView.getStringId("ttp_msg_pay_cancel_success"));
			} else {
				message.setText(cTTPView.getStringId("ttp_msg_pay_cancel_failure"));
				reasonLayout.setVisibility(View.VISIBLE);
			}
		}

		closeButton.setOnClickListener(new PaymentCloseClickListener(this));
		settingButton.setOnClickListener(new SettingClickListener(this));
	}
	
	  /**
	   * Back runs finishPayment instead of finishing directly, so a success result is still
	   * recorded.
	   */
	  public void onBackPressed()
	  {
	    finishPayment();
	  }
}
