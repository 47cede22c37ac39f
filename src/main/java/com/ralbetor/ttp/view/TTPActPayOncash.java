/*
 * Runs a payment screen that first performs an inquiry in one of two ways, by account id and
 * password or by a 20-character coupon, and then pays. requestAccountInquiry and
 * requestCouponInquiry each store the chosen input in inputId, inputPassword or inputCoupon, clear
 * the other path's fields, set inquiryType and post a numbered message to handler. requestPay then
 * needs inquiryType above 0 and inquired true before it posts its own message. StartTTPActivity
 * loads the payment settings from ttpCore preferences and wires the buttons.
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

public class TTPActPayOncash extends TTPActBase {
	private TextView priceText;
	EditText idEdit;
	EditText passwordEdit;
	EditText couponEdit;
	TextView cashText;
	LinearLayout inquiryLayout;
	LinearLayout cashLayout;
	CheckBox saveIdCheckBox;
	Button reinquiryButton;
	CheckBox termCheckBox1;
	CheckBox termCheckBox2;

	String toastMessage;
	String progressMessage;
	boolean inquired;
	String cashAmount;
	String pendingText5;
	String payParam;
	String payCpSeq;
	private String payPrice;
	String payFrom;
	ApiResult payInfo;
	
	int inquiryType;  // 0: none, 1: account, 2: coupon
	String inputId;
	String inputPassword;
	String inputCoupon;
	
	Handler handler = new OncashHandler(this);

	// Validates id and password, then asks the handler for an account inquiry.
	static void requestAccountInquiry(TTPActPayOncash oncash) {
		// Only emptiness is checked here; the term boxes are not examined until requestPay.
		int messageId;
		if (oncash.idEdit.getText().toString().equals("")) {
			messageId = oncash.cTTPView.getStringId("ttp_msg_valid_empty_id");
		} else if (oncash.passwordEdit.getText().toString().equals("")) {
			messageId = oncash.cTTPView.getStringId("ttp_msg_valid_empty_password");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			// The inputs are copied at request time and the coupon side is blanked, so after this
			// call only the account values are set and inquiryType records which path was taken.
			oncash.inputId = oncash.idEdit.getText().toString();
			oncash.inputPassword = oncash.passwordEdit.getText().toString();
			oncash.inputCoupon = "";
			oncash.couponEdit.setText("");
			oncash.inquiryType = 1;
			// Registered users get message 59 and others get 70, the same codes the coupon path
			// uses.
			if (oncash.ttpCore.isRegistered()) {
				oncash.handler.sendEmptyMessage(59);
			} else {
				oncash.handler.sendEmptyMessage(70);
			}
		} else {
			Toast.makeText(oncash.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Validates the coupon number, then asks the handler for a coupon inquiry.
	static void requestCouponInquiry(TTPActPayOncash oncash) {
		int messageId;
		// Exactly 20 characters are required; a 19-character entry toasts ttp_msg_valid_coupon and
		// leaves every field and inquiryType unchanged.
		if (oncash.couponEdit.getText().toString().length() != 20) {
			messageId = oncash.cTTPView.getStringId("ttp_msg_valid_coupon");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			// Mirrors the account path: id and password are cleared in both the stored copies and
			// the boxes, so within this class inquiryType 2 always comes with empty account
			// inputs.
			oncash.inputId = "";
			oncash.inputPassword = "";
			oncash.idEdit.setText("");
			oncash.passwordEdit.setText("");
			oncash.inputCoupon = oncash.couponEdit.getText().toString();
			oncash.inquiryType = 2;
			if (oncash.ttpCore.isRegistered()) {
				oncash.handler.sendEmptyMessage(59);
			} else {
				oncash.handler.sendEmptyMessage(70);
			}
		} else {
			Toast.makeText(oncash.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Requires a finished inquiry and agreed terms, then asks the handler to pay.
	static void requestPay(TTPActPayOncash oncash) {
		int messageId;
		// inquiryType alone is not enough, because it is set as soon as an inquiry is requested;
		// inquired starts false on each start and must also be true. With no finished inquiry the
		// toast is ttp_msg_valid_inquiry even if the terms are unchecked, since the terms are
		// tested only afterwards.
		if (oncash.inquiryType > 0 && oncash.inquired) {
			if (oncash.termCheckBox1.isChecked() && oncash.termCheckBox2.isChecked()) {
				messageId = 0;
			} else {
				messageId = oncash.cTTPView.getStringId("ttp_msg_term_not_agree");
			}
		} else {
			messageId = oncash.cTTPView.getStringId("ttp_msg_valid_inquiry");
		}
		if (messageId == 0) {
			oncash.handler.sendEmptyMessage(50);
		} else {
			Toast.makeText(oncash.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		toastMessage = "";      
		progressMessage = "";      
		inquired = false;    
		cashAmount = "";  
		// 0 means no inquiry has been requested yet, so requestPay refuses to post until one of
		// the inquiry methods has run.
		inquiryType = 0;
		
		try {
			// A failure anywhere in this block, for example a view id that does not resolve, is
			// caught, shown as ttp_msg_error_set_data, and ends the screen.
			payParam = ttpCore.getPreference("PayParam");
			payCpSeq = ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			payPrice = ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");
			
			idEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_id")); 
			passwordEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_pw")); 
			couponEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_coupon_no")); 
	        inquiryLayout= (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_inquiry")); 
	    	findViewById(cTTPView.getViewId("ttp_ll_term"));
	        cashLayout = (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_cash")); 
	        priceText = (TextView)findViewById(cTTPView.getViewId("ttp_tv_price")); 
	        cashText = (TextView)findViewById(cTTPView.getViewId("ttp_tv_cash"));
	        saveIdCheckBox = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_save_id"));  
	        termCheckBox1 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term1"));
	        termCheckBox2 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term2"));
	    	reinquiryButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_reinquiry"));  
	    	Button inquiryButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_inquiry_account")); 
	    	Button inquiryCardButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_inquiry_coupon")); 
	    	Button payButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_pay"));  
	    	Button detail1Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail1")); 
	    	Button detail2Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail2")); 
	    	
	    	idEdit.setText(ttpCore.getPreference("IDOncash"));
	    	priceText.setText(CommonUtil.formatWonString(payPrice));
	    	// setFilters replaces the field's existing filters with inputFilter alone.
	    	couponEdit.setFilters(new InputFilter[] { inputFilter });
	    	reinquiryButton.setOnClickListener(new OncashResetClickListener(this));
	    	inquiryButton.setOnClickListener(new OncashFirstClickListener(this));
	    	inquiryCardButton.setOnClickListener(new OncashSecondClickListener(this));
	    	payButton.setOnClickListener(new OncashThirdClickListener(this));
	    	detail1Button.setOnClickListener(new OncashDetail1Listener(this));
	    	detail2Button.setOnClickListener(new OncashDetail2Listener(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show(); 
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes directly without posting to handler.
		finish();
	}
}
