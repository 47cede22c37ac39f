/*
 * Runs a payment screen where the user signs in with an id and password and then pays.
 * StartTTPActivity loads the payment settings from ttpCore preferences, binds the views and wires
 * the buttons. The static requestLogin and requestPay methods check the form and, on success, post
 * a numbered message to handler rather than doing the work themselves. Shared fields such as
 * loggedIn, cashAmount and payInfo are package-visible, and requestPay will not post its message
 * until loggedIn is true.
 */
package com.ralbetor.ttp.view;

import android.os.Handler;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ApiResult;

public class TTPActPayCulture extends TTPActBase {
	private TextView priceText;
	EditText idEdit;
	EditText passwordEdit;
	TextView cashText;
	LinearLayout loginLayout;
	LinearLayout termLayout;
	LinearLayout cashLayout;
	CheckBox saveIdCheckBox;
	CheckBox termCheckBox1;
	CheckBox termCheckBox2;

	String toastMessage;
	String progressMessage;
	boolean loggedIn;
	String cashAmount;
	String pendingText4;
	String pendingText5;
	String payParam;
	String payCpSeq;
	private String price;
	String payFrom;
	ApiResult payInfo;
	
	/**
	 * Created along with the activity object, so it exists before StartTTPActivity runs; both
	 * request methods post to it when their checks pass.
	 */
	Handler handler = new PayCultureHandler(this);

	// Validates id, password and terms, then asks the handler to log in.
	static void requestLogin(TTPActPayCulture culture) {
		// The checks run in order, and the first failure picks the toast text; 0 means no check
		// failed. Terms are enforced only when ttpCore.isRegistered() is false, so a registered
		// user with both boxes clear still passes. Empty means the zero-length string, so an id
		// made only of spaces passes.
		int messageId;
		if (culture.idEdit.getText().toString().equals("")) {
			messageId = culture.cTTPView.getStringId("ttp_msg_valid_empty_id");
		} else if (culture.passwordEdit.getText().toString().equals("")) {
			messageId = culture.cTTPView.getStringId("ttp_msg_valid_empty_password");
		} else if (!culture.ttpCore.isRegistered() && (!culture.termCheckBox1.isChecked() || !culture.termCheckBox2.isChecked())) {
			messageId = culture.cTTPView.getStringId("ttp_msg_term_not_agree");
		} else {
			messageId = 0;
		}
		// Message 57 is posted for a registered user and 70 otherwise; when a check fails, only a
		// short toast appears.
		if (messageId == 0) {
			if (culture.ttpCore.isRegistered()) {
				culture.handler.sendEmptyMessage(57);
			} else {
				culture.handler.sendEmptyMessage(70);
			}
		} else {
			Toast.makeText(culture.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	// Validates the form and the login state, then asks the handler to pay.
	static void requestPay(TTPActPayCulture culture) {
		// Same order as requestLogin with a final loggedIn check. With both fields filled and
		// terms accepted but loggedIn still false, the toast is ttp_msg_valid_login. Within this
		// class, only StartTTPActivity assigns loggedIn, and it sets it to false.
		int messageId;
		if (culture.idEdit.getText().toString().equals("")) {
			messageId = culture.cTTPView.getStringId("ttp_msg_valid_empty_id");
		} else if (culture.passwordEdit.getText().toString().equals("")) {
			messageId = culture.cTTPView.getStringId("ttp_msg_valid_empty_password");
		} else if (!culture.ttpCore.isRegistered() && (!culture.termCheckBox1.isChecked() || !culture.termCheckBox2.isChecked())) {
			messageId = culture.cTTPView.getStringId("ttp_msg_term_not_agree");
		} else if (!culture.loggedIn) {
			messageId = culture.cTTPView.getStringId("ttp_msg_valid_login");
		} else {
			messageId = 0;
		}
		if (messageId == 0) {
			culture.handler.sendEmptyMessage(50);
		} else {
			Toast.makeText(culture.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void StartTTPActivity() {
		super.StartTTPActivity();
		
		// State is reset on every start, before anything in the try block can fail.
		toastMessage = "";
		progressMessage = "";
		loggedIn = false;
		cashAmount = "";  
		pendingText4 = "";  
		pendingText5 = "";  
		
		try {
			// Any exception from here on, such as a null view from an unknown id meeting setText,
			// lands in the catch, which shows ttp_msg_error_set_data and closes the screen.
			payParam = ttpCore.getPreference("PayParam");
			payCpSeq = ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			price = ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");
			
			idEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_id")); 
			passwordEdit = (EditText)findViewById(cTTPView.getViewId("ttp_et_pw")); 
	        loginLayout= (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_login")); 
	        termLayout = (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_term"));
	        cashLayout = (LinearLayout)findViewById(cTTPView.getViewId("ttp_ll_cash")); 
	        priceText = (TextView)findViewById(cTTPView.getViewId("ttp_tv_price")); 
	        cashText = (TextView)findViewById(cTTPView.getViewId("ttp_tv_cash"));
	        saveIdCheckBox = (CheckBox) findViewById(cTTPView.getViewId("ttp_cb_save_id"));  
	        termCheckBox1 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term1"));
	        termCheckBox2 = (CheckBox)findViewById(cTTPView.getViewId("ttp_cb_term2"));
	    	
	    	Button loginButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_login"));  
	    	Button logoutButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_logout"));  
	    	Button payButton = (Button) findViewById(cTTPView.getViewId("ttp_btn_pay"));  
	    	Button detail1Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail1")); 
	    	Button detail2Button = (Button) findViewById(cTTPView.getViewId("ttp_btn_detail2")); 
	    	
	    	idEdit.setText(ttpCore.getPreference("IDCulture"));
	    	priceText.setText(CommonUtil.formatWonString(price));
	    	loginButton.setOnClickListener(new PayCultureSubmitListener(this));
	    	logoutButton.setOnClickListener(new PayCultureResetListener(this));
	    	payButton.setOnClickListener(new PayCultureRetryListener(this));
	    	detail1Button.setOnClickListener(new CultureDetail1Listener(this));
	    	detail2Button.setOnClickListener(new CultureDetail2Listener(this));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show(); 
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Closes the screen at once, posting nothing to handler.
		finish();
	}
}
