/*
 * Settings screen that turns each row touch into an action: toggling push delivery, confirming a
 * factory reset, showing the how-to-play images, composing a support email, opening rankings, or
 * fetching and showing a notice. Rows use a touch listener rather than a click listener.
 * ACTION_DOWN paints the touched row with a divider drawable, and ACTION_UP clears every row back
 * to white before running the action. Each exit runs through finish, whether by back button, reset
 * or rooted-device check, and finish brings PetActivity back to the top with "intro" false.
 */
package com.dalmera.pet.s2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.s2.data.PushEnableData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.util.PopScreen;
import com.dalmera.pet.s2.util.ResetHelper;
import com.dalmera.pet.s2.view.popup.RankingActivity;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.net.URLEncoder;

/**
 * Only the back button goes through onClick; the six setting rows go through onTouch.
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
{
	/**
	 * Mirrors the stored push preference; the push row flips it and writes the new state back
	 * through PushEnableData.
	 */
	private ToggleButton btnPush = null;
	/**
	 * The ranking row and its arrow are kept as fields so onCreate can hide both for users without
	 * an index.
	 */
	private RelativeLayout layoutRanking;
	private View imgArrowRanking;
	
	/**
	 * Resets all six row backgrounds to white, undoing the pressed highlight set on ACTION_DOWN;
	 * every row is cleared, not only the touched one, so no highlight is left behind.
	 */
	@SuppressWarnings("deprecation")
	private void bgClear()
	{
		((RelativeLayout) findViewById(R.id.layoutPush)).setBackgroundResource(android.R.color.white);
		((RelativeLayout) findViewById(R.id.layoutReset)).setBackgroundResource(android.R.color.white);
		((RelativeLayout) findViewById(R.id.layoutConntect)).setBackgroundResource(android.R.color.white);
		((RelativeLayout) findViewById(R.id.layoutHelp)).setBackgroundResource(android.R.color.white);
		((RelativeLayout) findViewById(R.id.layoutRanking)).setBackgroundResource(android.R.color.white);
		((RelativeLayout) findViewById(R.id.layoutNotice)).setBackgroundResource(android.R.color.white);
	}

	/**
	 * Fetches the notice through SyncHttp, whose result object carries the text; Html.fromHtml
	 * turns its markup into plain text before showNotice2 displays it.
	 */
	private void checkNotice2()
	{
		showNotice2(Html.fromHtml((String)SyncHttp(DomainConfig.URL_NOTICE()).obj).toString());
	}
	
	private void showNotice2(String msg)
	{
		TextView text = new TextView(this);
	    SpannableString message2 = new SpannableString(msg);
	    // Linkify marks web URLs as spans, and LinkMovementMethod makes those spans respond to
	    // taps, so links in the notice can be opened.
	    Linkify.addLinks(message2, Linkify.WEB_URLS);
	    text.setText(message2);
	    text.setMovementMethod(LinkMovementMethod.getInstance());
		
		CustomDialog.Builder dialog = new CustomDialog.Builder(this);
		dialog.setTitle(getString(R.string.notice_title));
		dialog.setContentView(text);
		dialog.setContentViewHeight(PopScreen.getHeight(getApplicationContext(), 600f));
		dialog.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		dialog.create().show();
	}
	
	@Override
	public void finish()
	{
		// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing PetActivity, and the extra
		// tells it not to run its intro; super.finish must still follow to close this screen.
		Intent intent = new Intent(this, PetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("intro", false);
		startActivity(intent);
		super.finish();
	}

	@Override
	public void onClick(View v) 
	{
		// The click sound plays for every click, before the id is checked.
		SoundHelper.getInstance().playEft(this, R.raw.click);

		switch(v.getId())
		{
			case R.id.btnBack : 
				finish();
				break;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.setting);
    	GoogleTracker.run(this, "UA-XXXXXXXX-X", "MAIN/SETTING");
    	
    	btnPush = ((ToggleButton) findViewById(R.id.btnPush));
    	// The toggle starts from the saved push preference so it matches stored state.
    	btnPush.setChecked(PushEnableData.getPush(this));
    	
    	((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.setting_title));
    	((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(this);
    	((RelativeLayout) findViewById(R.id.layoutPush)).setOnTouchListener(this);
    	((RelativeLayout) findViewById(R.id.layoutReset)).setOnTouchListener(this);
    	((RelativeLayout) findViewById(R.id.layoutConntect)).setOnTouchListener(this);
    	((RelativeLayout) findViewById(R.id.layoutHelp)).setOnTouchListener(this);
    	((RelativeLayout) findViewById(R.id.layoutNotice)).setOnTouchListener(this);
    	
    	layoutRanking = (RelativeLayout) findViewById(R.id.layoutRanking);
    	layoutRanking.setOnTouchListener(this);
    	imgArrowRanking = (View) findViewById(R.id.imgArrowRanking);
    	
    	// A user index of -1 hides the ranking row and arrow, so such a user cannot reach
    	// RankingActivity from here.
    	if(UserData.getUserIdx(this) == -1)
    	{
    		layoutRanking.setVisibility(View.GONE);
    		imgArrowRanking.setVisibility(View.GONE);
    	}
    }
	
	@Override
	protected void onPause()
	{
		// The service is addressed by an action string; starting it on pause and stopping it on
		// start keeps it running only while this screen is out of the foreground.
		startService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		super.onPause();
	}
	
	@Override
	protected void onStart()
	{
		stopService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		super.onStart();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Only ACTION_DOWN and ACTION_UP are handled; any other action falls through to return
		// true.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			SoundHelper.getInstance().playEft(this, R.raw.click);
			
			switch(v.getId())
			{
			case R.id.layoutPush : ((RelativeLayout) findViewById(R.id.layoutPush)).setBackgroundResource(R.drawable.listview_divider); break;
			case R.id.layoutReset : ((RelativeLayout) findViewById(R.id.layoutReset)).setBackgroundResource(R.drawable.listview_divider); break;
			case R.id.layoutHelp : ((RelativeLayout) findViewById(R.id.layoutHelp)).setBackgroundResource(R.drawable.listview_divider); break;
			case R.id.layoutConntect : ((RelativeLayout) findViewById(R.id.layoutConntect)).setBackgroundResource(R.drawable.listview_divider); break;
			case R.id.layoutRanking : ((RelativeLayout) findViewById(R.id.layoutRanking)).setBackgroundResource(R.drawable.listview_divider); break;
			case R.id.layoutNotice : ((RelativeLayout) findViewById(R.id.layoutNotice)).setBackgroundResource(R.drawable.listview_divider); break;
			}
		}
		else if(event.getAction() == MotionEvent.ACTION_UP)
		{			
			// Clearing first resets the row highlighted on ACTION_DOWN, even when the action then
			// opens a dialog or another activity.
			bgClear();
			
			// A builder is made on every ACTION_UP, though the push, contact, ranking and notice
			// rows never use it.
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			
			switch(v.getId())
			{
			case R.id.layoutPush :
				// The touch flips the toggle itself, then saves the new checked state, so the
				// stored value follows the visible toggle.
				btnPush.setChecked(!btnPush.isChecked());
				PushEnableData.setPush(this, btnPush.isChecked());
				break;
			case R.id.layoutReset :
				builder.setTitle(getString(R.string.setting_reset));
				builder.setMessage(Html.fromHtml(getString(R.string.setting_reset_msg)).toString());
				builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// factoryReset runs before finish, so PetActivity is brought back after
						// the reset has been applied.
						ResetHelper.factoryReset(SettingActivity.this);
						
						dialog.dismiss();
						finish();
					}
				});
				builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
			case R.id.layoutHelp :
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				
				// Loads the drawables howtoplay_1 through howtoplay_11 by name: i runs 0 to 10 and
				// the name uses i + 1.
				for(int i = 0; i < 11; i ++)
				{
					ImageView image = new ImageView(this);
					image.setImageResource(getResources().getIdentifier("drawable/howtoplay_" + (i + 1), null, getPackageName()));
					layout.addView(image);
				}
				
				TextView tip = new TextView(this);
				tip.setGravity(Gravity.CENTER_HORIZONTAL);
				tip.setText("\r\n" + getString(R.string.msg_52) + "\r\n");
				
				layout.addView(tip, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				
				ScrollView scroll = new ScrollView(this);
				scroll.addView(layout);

				builder.setTitle(getString(R.string.setting_help));
				builder.setContentView(scroll);
				builder.setContentViewHeight(PopScreen.getHeight(this, 600f));
				builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						// Yes records "stage" in HowToPlayData before closing; No closes without
						// recording anything.
						HowToPlayData.appendMsg(SettingActivity.this, "stage");
						
						dialog.dismiss();
					}
				});
				
				builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
			case R.id.layoutConntect : 
				String subject = "";
				// The body puts the user index in a marked header block, e.g. "user no : 42", or
				// -1 when there is no index.
				String body = "*-----------------------\n*  DO NOT REMOVE\n*\n*  user no : " + UserData.getUserIdx(this) + "\n*-----------------------\n\n";
				
				// Subject and body are URL-encoded so the newlines and asterisks of the body
				// survive inside the mailto query.
				String uriString = "mailto:support@mail.example" +
									"?subject=" + URLEncoder.encode(subject) +
									"&body=" + URLEncoder.encode(body);
				
				Intent email = new Intent(android.content.Intent.ACTION_SENDTO);
				email.setData(Uri.parse(uriString));
				// ACTION_SENDTO with a mailto URI offers only apps that handle that scheme, and
				// the chooser lets the user pick one.
				startActivity(Intent.createChooser(email, "Send email"));
				break;
			case R.id.layoutRanking : startActivity(new Intent(this, RankingActivity.class)); break;
			case R.id.layoutNotice : checkNotice2(); break;
			}
		}
		
		// Returning true consumes every event, including ACTION_DOWN, which is what keeps this
		// view's later ACTION_UP coming to this listener.
		return true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		// The check runs each time the window regains focus, so coming back from a dialog or
		// another app runs it again.
		if (hasFocus)
		{
			if(RootingHelper.isRooting())
			{
				Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();;
				finish();
			}
		}
	}
}
