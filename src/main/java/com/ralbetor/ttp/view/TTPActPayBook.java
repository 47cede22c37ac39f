/*
 * Payment screen with an ID and password login and two agreement checkboxes. StartTTPActivity
 * takes the payment parameters and price from stored preferences, binds the views, pre-fills the
 * saved ID and the formatted price, and attaches the button listeners. Any failure shows an error
 * toast and closes the screen. validateLogin and validatePay run the same input checks in the same
 * order and, when every check passes, send the handler different messages. loggedIn starts false
 * and must be true before validatePay lets payment go ahead.
 */
package com.ralbetor.ttp.view;

import android.os.Handler;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralbetor.ttp.core.CommonUtil;
import com.ralbetor.ttp.data.ApiResult;

public class TTPActPayBook extends TTPActBase
{
	String payParam;
	String payCpSeq;
	String payFrom;
	
	private String price;
	
	EditText idInput;
	EditText passwordInput;
	LinearLayout loginBox;
	LinearLayout termBox;
	LinearLayout cashBox;
	private TextView priceText;
	TextView cashText;
	
	CheckBox saveIdCheck;
	CheckBox term1Check;
	CheckBox term2Check;
	
	ApiResult payCouponData;
	
	Handler handler = new PayBookHandler(this);
	
	String toastMessage;
	String lastText;
	boolean loggedIn;
	String pendingValue;

	/**
	 * Only the first failure is reported, checking an empty ID, then an empty password, then
	 * whether both terms are ticked. For example, with the ID and password filled and only term1
	 * ticked, the toast is ttp_msg_term_not_agree. On success, registered users send message 57
	 * and others send 70.
	 */
	static void validateLogin(TTPActPayBook book)
	{
		int messageId;
		
		if(book.idInput.getText().toString().equals(""))
		{
			messageId = book.cTTPView.getStringId("ttp_msg_valid_empty_id");
		}
		else if(book.passwordInput.getText().toString().equals(""))
		{
			messageId = book.cTTPView.getStringId("ttp_msg_valid_empty_password");
		}
		else if(book.term1Check.isChecked() && book.term2Check.isChecked())
		{
			messageId = 0;
		}
		else
		{
			messageId = book.cTTPView.getStringId("ttp_msg_term_not_agree");
		}
		
		// 0 is the marker that every check passed; any other value is the string resource shown in
		// the toast.
		if(messageId == 0)
		{
			if(book.ttpCore.isRegistered())
			{
				book.handler.sendEmptyMessage(57);
			}
			else
			{
				book.handler.sendEmptyMessage(70);
			}
		}
		else
		{
			Toast.makeText(book.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Runs the same checks as validateLogin, plus loggedIn must be true once both terms are
	 * ticked. With everything filled and ticked but loggedIn false, the toast is
	 * ttp_msg_valid_login. Passing sends message 50.
	 */
	static void validatePay(TTPActPayBook book)
	{
		int messageId;
		
		if(book.idInput.getText().toString().equals(""))
		{
			messageId = book.cTTPView.getStringId("ttp_msg_valid_empty_id");
		}
		else if(book.passwordInput.getText().toString().equals(""))
		{
			messageId = book.cTTPView.getStringId("ttp_msg_valid_empty_password");
		}
		else if(book.term1Check.isChecked() && book.term2Check.isChecked())
		{
			if(book.loggedIn == false)
			{
				messageId = book.cTTPView.getStringId("ttp_msg_valid_login");
			}
			else
			{
				messageId = 0;
			}
		}
		else
		{
			messageId = book.cTTPView.getStringId("ttp_msg_term_not_agree");
		}
		
		if(messageId == 0)
		{
			book.handler.sendEmptyMessage(50);
		}
		else
		{
			Toast.makeText(book.getApplicationContext(), messageId, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void StartTTPActivity()
	{
		super.StartTTPActivity();
		
		toastMessage = "";
		lastText = "";
		loggedIn = false;
		pendingValue = "";
		
		try
		{
			// Payment values come from preferences, not from the intent, so they must be stored
			// before this screen starts.
			payParam = ttpCore.getPreference("PayParam");
			payCpSeq = ttpCore.getPreference("PayCPSeq");
			ttpCore.getPreference("PayCPName");
			price = ttpCore.getPreference("PayPrice");
			payFrom = ttpCore.getPreference("PayFrom");
	
			idInput = (EditText)findViewById(cTTPView.getId("ttp_et_id"));
			passwordInput = (EditText)findViewById(cTTPView.getId("ttp_et_pw"));
			loginBox = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_login"));
			termBox = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_term"));
			cashBox = (LinearLayout)findViewById(cTTPView.getId("ttp_ll_cash"));
			
			priceText = (TextView)findViewById(cTTPView.getId("ttp_tv_price"));
			cashText = (TextView)findViewById(cTTPView.getId("ttp_tv_cash"));
	
			saveIdCheck = (CheckBox)findViewById(cTTPView.getId("ttp_cb_save_id"));
			term1Check = (CheckBox)findViewById(cTTPView.getId("ttp_cb_term1"));
			term2Check = (CheckBox)findViewById(cTTPView.getId("ttp_cb_term2"));
			
			Button loginBtn = (Button)findViewById(cTTPView.getId("ttp_btn_login"));
			Button logoutBtn = (Button)findViewById(cTTPView.getId("ttp_btn_logout"));
			Button payBtn = (Button)findViewById(cTTPView.getId("ttp_btn_pay"));
			Button detail1Btn = (Button)findViewById(cTTPView.getId("ttp_btn_detail1"));
			Button detail2Btn = (Button)findViewById(cTTPView.getId("ttp_btn_detail2"));
			
			TextView infoText = (TextView)findViewById(cTTPView.getId("ttp_tv_info"));
			// WEB_URLS makes any web address in the info text tappable.
			Linkify.addLinks(infoText, Linkify.WEB_URLS);
			
			// Pre-fills the ID saved under "IDBook"; saveIdCheck is bound here but its state is
			// not read in this method.
			idInput.setText(ttpCore.getPreference("IDBook"));
			priceText.setText(CommonUtil.formatWonString(price));
			
			loginBtn.setOnClickListener(new PayBookSubmitListener(this));
			logoutBtn.setOnClickListener(new PayBookResetListener(this));
			payBtn.setOnClickListener(new PayBookRetryListener(this));
			detail1Btn.setOnClickListener(new PayBookDetail1Listener(this));
			detail2Btn.setOnClickListener(new PayBookDetail2Listener(this));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), cTTPView.getStringId("ttp_msg_error_set_data"), Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public void onBackPressed()
	{
		// Back finishes without setting a result.
		finish();
	}
}
