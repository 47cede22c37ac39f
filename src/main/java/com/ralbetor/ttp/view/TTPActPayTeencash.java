/*
 * Runs the Teencash payment screen, where the user first runs an inquiry, either by account id and
 * password or by a 12-character coupon number, and then pays. StartTTPActivity binds the views,
 * fills in the saved id and the formatted price, and attaches the button listeners. An inquiry
 * records its mode and credentials in fields and posts 59 or 70 to the handler, depending on
 * whether the user is registered. requestPay posts 50 only once an inquiry is done and both terms
 * are accepted.
 */
package com.ralbetor.ttp.view;

import android.os.Handler;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ApiResult;

public class TTPActPayTeencash extends TTPActBase
{
	EditText idInput;
	EditText passwordInput;
	EditText couponInput;
	LinearLayout inquiryLayout;
	LinearLayout cashLayout;
	private TextView priceView;
	TextView cashView;
	CheckBox saveIdCheck;
	CheckBox term1Check;
	CheckBox term2Check;
	Button reinquiryButton;
	String payParam;
	String payCpSeq;
	String payPrice;
	String payFrom;
	ApiResult payInfo;
	
	String toastMessage;
	String progressMessage;
	String inquiryId;
	String inquiryPassword;
	String couponNo;
	
	/**
	 * Reset to false on every start; requestPay refuses to go on until this is true.
	 */
	boolean inquiryDone;
	
	String cashAmount;
	// 1 = inquiry by account, 2 = inquiry by coupon
	int inquiryMode;

	/**
	 * Receives the message numbers posted by the static methods below; it is built with this
	 * activity.
	 */
	Handler handler = new PayTeencashHandler(this);

	// Checks id and password, then starts the account inquiry
	static void inquireAccount(TTPActPayTeencash teencash) {
		int messageId;
		// The id is checked before the password, so when both are empty only the empty-id message
		// appears.
		if (teencash.idInput.getText().toString().equals("")) {
			messageId = teencash.cTTPView.getStringId("ttp_msg_valid_empty_id");
		} else if (teencash.passwordInput.getText().toString().equals("")) {
			messageId = teencash.cTTPView.getStringId("ttp_msg_valid_empty_password");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			teencash.inquiryId = teencash.idInput.getText().toString();
			teencash.inquiryPassword = teencash.passwordInput.getText().toString();
			// An account inquiry clears any coupon, and a coupon inquiry clears the id and
			// password, so the fields and inputs reflect only the inquiry started last.
			teencash.couponNo = "";
			teencash.couponInput.setText("");
			teencash.inquiryMode = 1;
			// Registered users go through message 59 and others through 70; the mode set above is
			// the same in both cases.
			if (teencash.ttpCore.isRegistered()) {
				teencash.handler.sendEmptyMessage(59);
			} else {
				teencash.handler.sendEmptyMessage(70);
			}
		} else {
			Toast.makeText(teencash.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Checks the coupon number, then starts the coupon inquiry
	static void inquireCoupon(TTPActPayTeencash teencash) {
		int messageId;
		// Only the length is checked here, which must be exactly 12 characters; an input filter is
		// also attached to this field in StartTTPActivity.
		if (teencash.couponInput.getText().toString().length() != 12) {
			messageId = teencash.cTTPView.getStringId("ttp_msg_valid_coupon");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			teencash.inquiryId = "";
			teencash.inquiryPassword = "";
			teencash.idInput.setText("");
			teencash.passwordInput.setText("");
			teencash.couponNo = teencash.couponInput.getText().toString();
			teencash.inquiryMode = 2;
			if (teencash.ttpCore.isRegistered()) {
				teencash.handler.sendEmptyMessage(59);
			} else {
				teencash.handler.sendEmptyMessage(70);
			}
		} else {
			Toast.makeText(teencash.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Pays only after a finished inquiry and agreement to both terms
	static void requestPay(TTPActPayTeencash teencash) {
		int messageId;
		// The inquiry check comes before the terms check: with no finished inquiry the user sees
		// the inquiry message even when the terms are unticked.
		if (teencash.inquiryMode > 0 && teencash.inquiryDone) {
			if (teencash.term1Check.isChecked() && teencash.term2Check.isChecked()) {
				messageId = 0;
			} else {
				messageId = teencash.cTTPView.getStringId("ttp_msg_term_not_agree");
			}
		} else {
			messageId = teencash.cTTPView.getStringId("ttp_msg_valid_inquiry");
		}
		if (messageId == 0) {
			teencash.handler.sendEmptyMessage(50);
		} else {
			Toast.makeText(teencash.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		// Every start clears the inquiry state, so a new inquiry is needed before paying.
		toastMessage = "";
		progressMessage = "";
		inquiryDone = false;
		cashAmount = "";
		inquiryMode = 0;

		try {
			payParam = ttpCore.getPreference("PayParam");
			payCpSeq = ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			payPrice = ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");
			
			idInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_id"));
			passwordInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_pw"));
			couponInput = (EditText) findViewById(cTTPView.getViewId("ttp_et_coupon_no"));
			inquiryLayout = (LinearLayout) findViewById(cTTPView.getViewId("ttp_ll_inquiry"));
			findViewById(cTTPView.getViewId("ttp_ll_term"));
			cashLayout = (LinearLayout) findViewById(cTTPView.getViewId("ttp_ll_cash"));
			priceView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_price"));
			cashView = (TextView) findViewById(cTTPView.getViewId("ttp_tv_cash"));
			saveIdCheck = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_save_id"));
			term1Check = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_term1"));
			term2Check = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_term2"));
			reinquiryButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_reinquiry"));
			Button inquiryAccountButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_inquiry_account"));
			Button inquiryCouponButton =  (Button) findViewById(cTTPView.getViewId("ttp_btn_inquiry_coupon"));
			Button payButton  = (Button) findViewById(cTTPView.getViewId("ttp_btn_pay"));
			Button detail1Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail1"));
			Button detail2Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail2"));
			
			// The id field is prefilled from the IDTeencash preference.
			idInput.setText(ttpCore.getPreference("IDTeencash"));
			
			// The price comes from the PayPrice preference and is formatted by
			// CommonUtil.formatWonString.
			priceView.setText(CommonUtil.formatWonString(payPrice));
			
			couponInput.setFilters(new InputFilter[] { inputFilter });
			
			// The coupon inquiry button uses TeencashFirstClickListener and the pay button uses
			// TeencashSecondClickListener.
			reinquiryButton.setOnClickListener(new PayTeencashResetListener(this));
			inquiryAccountButton.setOnClickListener(new PayTeencashSubmitListener(this));
			inquiryCouponButton.setOnClickListener(new TeencashFirstClickListener(this));
			payButton.setOnClickListener(new TeencashSecondClickListener(this));
			detail1Button.setOnClickListener(new TeencashDetailClickListener(this));
			detail2Button.setOnClickListener(new TeencashDetailClickListener2(this));
		} catch (Exception e) {
			// Any failure during setup shows the set-data toast and closes the screen.
			e.printStackTrace();
			Toast.makeText(this.getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	  
	  public void onBackPressed()
	  {
	    finish();
	  }
}
