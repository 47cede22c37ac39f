/*
 * Runs a payment screen that pays with an 18-character coupon number in two steps: an inquiry,
 * then the payment. StartTTPActivity reads the payment settings from ttpCore preferences and wires
 * the buttons. requestInquiry and requestPay validate the form and then post a numbered message to
 * handler. requestPay will not post until inquiryDone is true, and both steps require both term
 * boxes checked whether or not the user is registered.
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

public class TTPActPayGame extends TTPActBase {
	private TextView priceText;
	EditText couponEdit;
	TextView cashText;
	LinearLayout termLayout;
	LinearLayout cashLayout;
	CheckBox termCheckBox1;
	CheckBox termCheckBox2;

	String toastMessage;
	String progressMessage;
	boolean inquiryDone;
	String cashAmount;
	String payParam;
	String payCpSeq;
	private String price;
	String payFrom;
	ApiResult payInfo;
	
	Handler handler = new PayGameHandler(this);

	// Validates the coupon number and terms, then asks the handler for an inquiry.
	static void requestInquiry(TTPActPayGame game) {
		int messageId;
		// The length must be exactly 18, so a 17- or 19-character entry fails here before the
		// terms are examined; only the length is checked, not the characters.
		if (game.couponEdit.getText().toString().length() != 18) {
			messageId = game.cTTPView.getStringId("ttp_msg_valid_coupon");
		} else if (game.termCheckBox1.isChecked() && game.termCheckBox2.isChecked()) {
			messageId = 0;
		} else {
			messageId = game.cTTPView.getStringId("ttp_msg_term_not_agree");
		}
		// Registered users get message 59 and others get 70.
		if (messageId == 0) {
			if (game.ttpCore.isRegistered()) {
				game.handler.sendEmptyMessage(59);
			} else {
				game.handler.sendEmptyMessage(70);
			}
		} else {
			Toast.makeText(game.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Validates the form and the inquiry state, then asks the handler to pay.
	static void requestPay(TTPActPayGame game) {
		int messageId;
		// Checks run coupon, then terms, then inquiryDone. A valid coupon with both boxes checked
		// but no finished inquiry toasts ttp_msg_valid_inquiry, while unchecked terms are reported
		// before a missing inquiry.
		if (game.couponEdit.getText().toString().length() != 18) {
			messageId = game.cTTPView.getStringId("ttp_msg_valid_coupon");
		} else if (game.termCheckBox1.isChecked() && game.termCheckBox2.isChecked()) {
			if (!game.inquiryDone) {
				messageId = game.cTTPView.getStringId("ttp_msg_valid_inquiry");
			} else {
				messageId = 0;
			}
		} else {
			messageId = game.cTTPView.getStringId("ttp_msg_term_not_agree");
		}
		if (messageId == 0) {
			game.handler.sendEmptyMessage(50);
		} else {
			Toast.makeText(game.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		toastMessage = "";    
		progressMessage = "";    
		// Starts false on every entry; nothing in this class sets it true.
		inquiryDone = false;  
		cashAmount = "";  
		
		try {
			// A failure anywhere in this block, including a view id that does not resolve, shows
			// ttp_msg_error_set_data and closes the screen.
			payParam = ttpCore.getPreference("PayParam");
			payCpSeq = ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			price = ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");
			
			couponEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_coupon_no")); 
	    	termLayout = (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_term"));
	        cashLayout = (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_cash")); 
	        priceText = (TextView)findViewById(cTTPView.getViewId("ttp_tv_price")); 
	        cashText = (TextView)findViewById(cTTPView.getViewId("ttp_tv_cash"));
	        termCheckBox1 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term1"));
	        termCheckBox2 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term2"));
	    	
	    	Button inquiryButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_inquiry")); 
	    	Button payButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_pay")); 
	    	Button detail1Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail1")); 
	    	Button detail2Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail2")); 
	    	
	    	priceText.setText(CommonUtil.formatWonString(price));
	    	// setFilters replaces every filter the field had, so inputFilter from the base class
	    	// is the only one left on couponEdit.
	    	couponEdit.setFilters(new InputFilter[] { inputFilter });
	    	inquiryButton.setOnClickListener(new PayGameFirstClickListener(this));
	    	payButton.setOnClickListener(new PayGameSecondClickListener(this));
	    	detail1Button.setOnClickListener(new GameDetail1Listener(this));
	    	detail2Button.setOnClickListener(new GameDetail2Listener(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show(); 
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Leaves the screen at once, with no handler message.
		finish();
	}
}
