/*
 * Shows a two-button popup in the Dialog style and passes taps on its close and download image
 * buttons to DialogInterface.OnClickListener callbacks that the caller installs through the two
 * setters.
 */
package com.dalmera.pet.s2.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;

import com.priterix.util.R;

public class DialogLanding extends Dialog {
	Context context=null;
	ImageButton btnClose=null;
	ImageButton btnDownloadIt=null;
	
	public DialogLanding(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_landing);		
		
		// Both buttons are looked up right after the layout is set, so the setters can attach
		// listeners as soon as the constructor returns.
		btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnDownloadIt = (ImageButton) findViewById(R.id.btnDownloadIt);
	}	
	
	public void setCloseButton(OnClickListener listener) {
		btnClose.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// A close tap is reported as BUTTON_POSITIVE, so one shared listener can tell it
				// apart from a download tap.
				listener.onClick(DialogLanding.this, DialogInterface.BUTTON_POSITIVE);				
			}
		});
	}
	
	public void setDownloadItButton(OnClickListener listener) {
		btnDownloadIt.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
				// A download tap is reported as BUTTON_NEGATIVE; calling either setter again
				// replaces the earlier listener.
				listener.onClick(DialogLanding.this, DialogInterface.BUTTON_NEGATIVE);				
			}
		});
	}

}
