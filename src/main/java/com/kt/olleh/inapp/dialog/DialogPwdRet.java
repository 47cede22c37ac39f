/*
 * Builds a translucent, dimmed password-reset dialog. Its views come from an XML layout path that
 * UIParser turns into a view tree when the dialog is shown, not from Android resources. Callers
 * store the title, the message and each button's text and listener in arrays sized by the
 * constructor's button count, and show() then copies them into the views. dismiss() clears those
 * arrays and resets Purchase.Dialog_Mode, while close() dismisses without doing either.
 */
package com.kt.olleh.inapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kt.olleh.inapp.Purchase;
import com.kt.olleh.inapp.util.UIParser;

public class DialogPwdRet extends Dialog {
	
	// 비밀번호 재설정 Dialog
	
	private int buttonCount = -1;
	private String title = null;
	private String message = null;
	private Context mContext;
	UIParser mParser;
	private String[] buttonTexts = null;          // 버튼 Text
    private DialogOnClickListener[] buttonOCLs = null;  // 버튼 OnClickListener
    
	/**
	 * The button arrays are created only when buttonCount is positive; with zero or less,
	 * setButton ignores its input and the button row stays hidden.
	 */
	public DialogPwdRet(Context context, int buttonCount) { 
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.mContext = context;
		this.buttonCount = buttonCount;
		if( this.buttonCount > 0 ) {
			buttonTexts = new String[this.buttonCount];
			buttonOCLs = new DialogOnClickListener[this.buttonCount];
		}
	}   
	@Override
	public void show()
	{
		createLayout();

		super.show();
	}
	
	/**
	 * 화면 구성을 정의한다.
	 */
	
	private void createLayout()
	{
		// showMy must run first because it creates mParser, which every getID lookup below needs;
		// a lookup moved above this line would find mParser still null.
		setContentView(showMy("/layout/dialog_cancel.xml"));
		
		WindowManager.LayoutParams lpWindow = getWindow().getAttributes();
		// The 0.7 dim amount only takes effect once FLAG_DIM_BEHIND is added below.
		lpWindow.dimAmount = 0.7f;
		getWindow().setAttributes(lpWindow);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// 비밀번호 변경 dialog 레이아웃에 대한 컨트롤
		final LinearLayout dialog_Title = (LinearLayout) findViewById(mParser.getID("dialog_Title")); // Title부분 
		final TextView titleTextView = (TextView) findViewById(mParser.getID("dialogAlertTitleTextView")); //Title
		
		titleTextView.setText(title); // 팝업 제목 텍스트 세팅
		// A null or empty title hides the whole title container, not just the text view.
		if(title == null || title.equals("")){ // Title 이 비어있을경우 
			dialog_Title.setVisibility(View.GONE); // 아예 안보일 수 있도록함
		}
		
		final TextView messageTextView = (TextView) findViewById(mParser.getID("dialog_MessageTextView")); //메세지 텍스트 뷰		
		
		if(message != null && message != ""){
			// The message is parsed as HTML, so its tags render as formatting.
			messageTextView.setText(Html.fromHtml(message));
		}
		
		/**
		 *  버튼 바인딩
		 */
		if( buttonCount > 0) {
			LinearLayout butemaLayout = (LinearLayout) findViewById(mParser.getID("Button_Layout"));
			butemaLayout.setVisibility(View.VISIBLE);
	
			Button[] buttons = new Button[buttonCount];
			//버튼 생성
			String[] buttonIdArray = new String[3];
			buttonIdArray[0] = "Button_1";
				
			// Each configured button view is found by the name stored at the same index in
			// buttonIdArray.
			for(int i = 0; i < buttons.length; i++) 
				buttons[i] = ((Button)findViewById(mParser.getID(buttonIdArray[i])));
							
			// These arrays are null after unBind, so showing the dialog again skips text and
			// listener binding.
			if( buttonTexts != null ) {
				for(int i = 0; i < buttonCount; i++) {
					buttons[i].setVisibility(View.VISIBLE);
					buttons[i].setText(buttonTexts[i]);
				}
			}
			if( buttonOCLs != null ) {
				for(int i = 0; i < buttonCount; i++)
					buttons[i].setOnClickListener(buttonOCLs[i]);
			}
		}		
		
			
	}
	
	
	/**
	 * Dialog를 Dismiss 처리한다(기본 메소드를 사용하고자 하여 별도의 함수를 만듬)
	 */
	public void close()
	{
		// Calls the base dismiss directly, leaving the button arrays and Purchase.Dialog_Mode
		// unchanged.
		super.dismiss();
		return;
	}
	
	/**
	 * Dialog dismiss 함수 오버라이딩
	 */
	 public void dismiss()
	{
		// Clears the button texts and listeners, so the dialog cannot be shown again with its
		// buttons set up.
		unBind();
		Purchase.Dialog_Mode = -1;
		 
		super.dismiss();
	}

	/**
	 * Returning false stops the search key from starting a search while the dialog is open.
	 */
	public boolean onSearchRequested()
	{
		return false;
	}
	
	public void setTitle(CharSequence title) {
		// The title is cast to String, so any other CharSequence type fails here.
		this.title = (String)title;
		return;
	}  
	public void setMessage(String message) {
		this.message = message;
		return;
	}
	
	 public void setButton(int index, String text, DialogOnClickListener listener) {
	        setButtonText(index, text);
	        setButtonOCL(index, listener);
	  }
	 private void setButtonOCL(int no, DialogOnClickListener listener) {
	        if( buttonOCLs == null )
	            return;

	        // An index outside the array is ignored rather than thrown.
	        if( buttonOCLs.length > no && no >= 0 ) 
	            buttonOCLs[no] = listener;
	  }
	  private void setButtonText(int no, String txt) {
	        if( buttonTexts == null )
	            return;

	        if( buttonTexts.length > no && no >= 0 )
	            buttonTexts[no] = txt;
	  }

	
	private View showMy(String layout_xml_path) {
		View v=null;
		mParser=new UIParser(mContext); 
		v= mParser.Start(layout_xml_path);
		return v;
	}
	
	public void unBind() {
		if( buttonTexts != null ) {
			for(int i = 0; i < buttonTexts.length; i++) {
				buttonTexts[i] = null;
			}
			buttonTexts = null;
		}
		if( buttonOCLs != null ) {
			for(int i = 0; i < buttonOCLs.length; i++) {
				buttonOCLs[i] = null;
			}
			buttonOCLs = null;
		}	
	}

	
}
