/*
 * Wraps an AlertDialog that shows a spinner beside a white, centred message in a dimmed window.
 * The dialog is fully built in the constructor, so show and dismiss only forward to it, catching
 * and printing any exception instead of passing it to the caller.
 */
package com.kt.olleh.inapp.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DialogProgress {
	private Dialog dialog = null;
	public DialogProgress(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		text.setTextColor(Color.WHITE);
		text.setTextSize(16);
		text.setPadding(10, 10, 10, 10);
		text.setText(message);

		ProgressBar progress = new ProgressBar(context);
		progress.setPadding(10, 10, 10, 10);

		// The spinner is added first, so it sits to the left of the text in the LinearLayout's
		// default horizontal orientation.
		layout.addView(progress);
		layout.addView(text);

		builder.setView(layout);
		dialog = builder.create();
		
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// With FLAG_DIM_BEHIND set, content behind the dialog is dimmed by 0.7 on a scale where 0
		// is no dimming and 1 is fully dark.
		params.dimAmount = 0.7f;
		dialog.getWindow().setAttributes(params);
		dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public void setOnKeyListener(DialogInterface.OnKeyListener listener){
		dialog.setOnKeyListener(listener);
	}
	
	public void show() {
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}

	public void dismiss() {
		try {
			dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
