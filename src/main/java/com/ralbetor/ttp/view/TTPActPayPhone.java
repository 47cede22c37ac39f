/*
 * Runs a phone payment screen that either pays at once or first asks for a 13-digit juminEdit
 * entry and term consent. StartTTPActivity reads REG_JUMIN and ItemPay from the intent extras and
 * the payment settings from ttpCore preferences. When ItemPay is true, it posts message 50
 * straight away and binds no views. Otherwise requestPay validates the form and posts message 70
 * to handler.
 */
package com.ralbetor.ttp.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ApiResult;

public class TTPActPayPhone extends TTPActBase {
	EditText juminEdit;
	CheckBox termCheckBox1;
	CheckBox termCheckBox2;

	String toastMessage;
	String progressMessage;
	boolean exitFlag;
	private LinearLayout termLayout;
	private boolean itemPay;
	
	String payParam;
	String regJumin;
	ApiResult payInfo;
	String payFrom;
	
	Handler handler = new PhoneHandler(this);

	// Validates the resident number and terms, then hands over to the handler.
	static void requestPay(TTPActPayPhone phone) {
		int messageId;
		// Three checks share one message: a length of exactly 13, all numeric, then
		// CommonUtil.isValidResidentId. A 13-character entry containing a letter stops at the
		// second check.
		if (phone.juminEdit.getText().toString().length() != 13) {
			messageId = phone.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isNumeric(phone.juminEdit.getText().toString())) {
			messageId = phone.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!CommonUtil.isValidResidentId(phone.juminEdit.getText().toString())) {
			messageId = phone.cTTPView.getStringId("ttp_msg_valid_wrong_jumin");
		} else if (!phone.ttpCore.isRegistered() && (!phone.termCheckBox1.isChecked() || !phone.termCheckBox2.isChecked())) {
			messageId = phone.cTTPView.getStringId("ttp_msg_term_not_agree");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			// Only code 70 is posted here, whether or not the user is registered.
			phone.handler.sendEmptyMessage(70);
		} else {
			Toast.makeText(phone.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		toastMessage = "";      
		progressMessage = "";      
		exitFlag = false;
		itemPay = false;
	        
		try {
			// getExtras returns null when the intent carries no extras; the next line would then
			// throw, and the catch would close the screen.
			Bundle localIntentBundle = getIntent().getExtras();
			
			regJumin = localIntentBundle.getString("REG_JUMIN");
			// getBoolean yields false when ItemPay is absent, so the form is shown by default.
			itemPay = localIntentBundle.getBoolean("ItemPay");
			payParam = ttpCore.getPreference("PayParam");
			ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");
			
			// In the item branch, juminEdit and the term boxes stay unset and no listeners are
			// attached.
			if (itemPay) {
				handler.sendEmptyMessage(50);	// item purchase skips the input form
			} else {
				juminEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_jumin")); 
		    	termLayout = (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_term"));
		        termCheckBox1 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term1"));
		        termCheckBox2 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term2"));
		        
		    	TextView customerText = (TextView) findViewById(cTTPView.getViewId("ttp_tv_lg_customer"));
		    	Button payButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_pay"));  
		    	Button detail1Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail1")); 
		    	Button detail2Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail2")); 
		    	
		        if (ttpCore.isRegistered()) {
		        	termLayout.setVisibility(View.GONE);
		        }
		        
		        // Prefills only a non-empty REG_JUMIN; a null or empty value leaves the field as
		        // the layout defines it.
		        if ((regJumin != null) && !regJumin.equals("")) {
		        	juminEdit.setText(regJumin);
		        }
		        
		        customerText.setOnClickListener(new PhoneCustomerListener(this));
		    	payButton.setOnClickListener(new PayPhoneSubmitListener(this));
		    	detail1Button.setOnClickListener(new PhoneDetail1Listener(this));
		    	detail2Button.setOnClickListener(new PhoneDetail2Listener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Set before finish, so the flag is already true while the activity shuts down;
		// StartTTPActivity resets it to false.
		exitFlag = true;
		finish();
	}
}
