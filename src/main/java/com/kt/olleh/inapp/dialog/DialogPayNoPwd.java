/*
 * A payment confirmation dialog with a translucent, dimmed window whose content is loaded from an
 * orientation-specific XML layout through UIParser. Callers first set the title, HTML message,
 * payment name lines, amount, payment type and up to buttonCount button texts and listeners.
 * show() then builds the whole view from these fields via create_2, so changes made after show()
 * take effect only on the next show. dismiss() clears the button data and resets
 * Purchase.Dialog_Mode, while close() hides the window but keeps that data, which lets
 * changeConfig rebuild the dialog for a new orientation.
 */
package com.kt.olleh.inapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kt.olleh.inapp.Purchase;
import com.kt.olleh.inapp.util.UIParser;

/**
 * 기본 다이얼로그에서<br>
 * - 텍스트뷰에 Html 적용 가능<br>
 * - 버튼 최대 3개로 확장<br>
 * - 투명도 조절<br>
 */
public class DialogPayNoPwd extends Dialog{
	private Context mContext;
	private int buttonCount = -1;
	private String title = null;
	private String message = null;
	private String[] buttonTexts = null;
	private String payName1 = null;
	private String payName2 = null;
	private String payMoney = null;
	private String payType = null;
	private boolean isBgChange = false;
	private boolean isPayInformation = false;
	private DialogOnClickListener buttonOCLs[] = null;
	/**
	 * Orientation last used to build the layout, shared by every instance because it is static;
	 * create_2 overwrites it with the current orientation on each show.
	 */
	public static int config = -1;
	
	/**
     * UI파서
    */
	UIParser mParser;
	    
	/**
	 * btnCount sizes the text and listener arrays and must not exceed three, the number of button
	 * ids create_2 looks up; zero or less leaves both arrays null, so no buttons are shown.
	 */
	public DialogPayNoPwd(Context context, int btnCount) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		mContext = context;
		buttonCount = btnCount;
		if(buttonCount > 0) {
			buttonTexts = new String[buttonCount];
			buttonOCLs = new DialogOnClickListener[buttonCount];
		}
	}
	
	private void create_2() {
		
		// Only portrait and landscape pick a layout file; each show parses the file again through
		// showMy, which also replaces the mParser used for the id lookups below.
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(showMy("/layout-port/dialog_pay_no_pwd.xml"));
		} else if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setContentView(showMy("/layout-land/dialog_pay_no_pwd.xml"));
		}
		
		config = mContext.getResources().getConfiguration().orientation;
		
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.dimAmount = 0.7f;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		LinearLayout title = (LinearLayout)findViewById(mParser.getID("dialog_Title"));
		TextView textTitle = (TextView)findViewById(mParser.getID("dialogAlertTitleTextView"));
		textTitle.setText(this.title);
		// The title bar is hidden when the title is null or empty.
		if(this.title == null || this.title.equals("")) {
			title.setVisibility(View.GONE);
		}
		TextView textMessage = (TextView)findViewById(mParser.getID("dialog_MessageTextView"));
		if(message != null && message != "") {
			// The message is interpreted as HTML, so tags such as line breaks in it are rendered.
			textMessage.setText(Html.fromHtml(message));
		}
		if(buttonCount > 0) {
			((LinearLayout)findViewById(mParser.getID("Button_Layout"))).setVisibility(View.VISIBLE);
			Button button[] = new Button[buttonCount];
			String[] buttonRClass = new String[]{"Button_1", "Button_2", "Button_3"};
			// Index i maps button i to the id Button_1 to Button_3; for example, buttonCount 2
			// shows Button_1 and Button_2 and leaves Button_3 as the layout defines it.
			for(int i=0; i<button.length; i++) {
				button[i] = (Button)findViewById(mParser.getID(buttonRClass[i]));
			}
			// After dismiss, unBind has set both arrays to null, so a later show leaves the
			// buttons without text or listeners.
			if(buttonTexts != null) {
				for(int i=0; i<buttonCount; i++) {
					button[i].setVisibility(View.VISIBLE);
					button[i].setText(buttonTexts[i]);
				}
			}
			if(buttonOCLs != null) {
				for(int i=0; i<buttonCount; i++) {
					button[i].setOnClickListener(buttonOCLs[i]);
				}
			}
		}
		
		TextView textPayNameTitle = (TextView)findViewById(mParser.getID("dialog_PayNameTitle"));
		textPayNameTitle.setVisibility(View.VISIBLE);
		
		TextView textPayName1 = (TextView)findViewById(mParser.getID("dialog_PayName1"));
		// Each pay field is shown only when its value is non-null; an empty string still leaves
		// its view visible.
		if(payName1 != null) {
			textPayName1.setText(payName1);
		} else {
			textPayName1.setVisibility(View.GONE);
		}
		
		TextView textPayName2 = (TextView)findViewById(mParser.getID("dialog_PayName2"));
		if(payName2 != null) {
			textPayName2.setText(payName2);
		} else {
			textPayName2.setVisibility(View.GONE);
		}
		
		TextView textPayMoney = (TextView)findViewById(mParser.getID("dialog_PayMoney"));
		if(payMoney != null) {
			textPayMoney.setText(payMoney);
		} else {
			textPayMoney.setVisibility(View.GONE);
		}
		
		TextView textPayType = (TextView)findViewById(mParser.getID("dialog_PayType"));
		if(payType != null) {
			textPayType.setText(payType);
		} else {
			textPayType.setVisibility(View.GONE);
		}
		LinearLayout linPayInformation = (LinearLayout)findViewById(mParser.getID("dialog_PayInformation"));
		if(isPayInformation) {
			linPayInformation.setVisibility(View.VISIBLE);
		} else {
			linPayInformation.setVisibility(View.GONE);
		}
		  
	}
	
	/**
	 * close() hides the window without running unBind, so button texts and listeners survive, and
	 * show() rebuilds the layout; config is then replaced by the orientation read in create_2.
	 */
	public void changeConfig(int pconfig)
	{
		config = pconfig;
		close();
		this.show();
		
	}
	/**
	 * TextView에 Html을 적용시키려면 사용한다.
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * 결제 대상 명 설정한다.
	 */
	public void setPayNameMessage(int line, String message) {
		switch (line) {
		case 1:
			payName1 = message;
			break;
		case 2:
			payName2 = message;
			break;
		}
	}
	
	/**
	 * 결제 대상 금액을 설정한다.
	 */
	public void setPayMoneyMessage(String message) {
		payMoney = message;
	}
	
	/**
	 * 결제 방법을 설정한다.
	 */
	public void setPayTypeMessage(String message) {
		payType = message;
	}
	
	/**
	 * 버튼 Text와 OnClickListener를 설정한다.
	 */
	public void setButton(int i, String buttonText, DialogOnClickListener oncl) {
		setButtonText(i, buttonText);
		setButtonOCL(i, oncl);
	}
	
	/**
	 * 버튼 OnClickListener 설정한다.
	 */
	private void setButtonOCL(int i, DialogOnClickListener oncl) {
		// Indexes outside 0 to buttonCount-1, or calls made after unBind, are ignored.
		if(buttonOCLs != null && buttonOCLs.length > i && i >=0) {
			buttonOCLs[i] = oncl;
		}
	}
	
	/**
	 * 버튼 설정된 리스너와 텍스트 초기화 
	 */
	public void unBind(){
		if(buttonTexts != null){
			for(int i = 0; i < buttonTexts.length; i++)
				buttonTexts[i] = null;
			buttonTexts = null;
		}
		if(buttonOCLs != null){	
			for(int i = 0; i < buttonOCLs.length; i++)
				buttonOCLs[i] = null;
			buttonOCLs = null;
		}
	}
	
	/**
	 * 버튼 Text를 설정한다.
	 */
	private void setButtonText(int i, String text) {
		if(buttonTexts != null && buttonTexts.length > i && i >=0) {
			buttonTexts[i] = text;
		}
	}
	
	/**
	 * 바탕색 변경 여부 설정
	 */
	public void setBgColor(boolean isBgChange) {
		this.isBgChange = isBgChange;
	}
	
	@Override
	public void dismiss() {
		// Clearing the button data here means the dialog must be configured again before another
		// show; Purchase.Dialog_Mode is reset to -1 on every dismiss.
		unBind();
		Purchase.Dialog_Mode = -1;
		super.dismiss();
	}
	@Override
	public boolean onSearchRequested() {
		// Returning false keeps the search key from starting a search while the dialog is open.
		return false;
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// The cast requires a String argument; create_2 reads this field rather than the window
		// title.
		this.title = (String)title;
	}
	
	public void setIsPayInformation(boolean isPayInformation) {
		this.isPayInformation = isPayInformation;
	}
	
	
	@Override
	public void show() {
		// The content is rebuilt from the current fields on every show, before the window appears.
		create_2();
		super.show();
	}
	public void close()
	{
		// Calls the base dismiss directly, so unBind and the Dialog_Mode reset do not run.
		super.dismiss();
	}
	
	private View showMy(String filePath) {
	        
		// A new parser is created on each call, and create_2 uses this same instance for its getID
		// lookups.
		mParser = new UIParser(mContext);

		return mParser.Start(filePath);
	        
	 }       
}
