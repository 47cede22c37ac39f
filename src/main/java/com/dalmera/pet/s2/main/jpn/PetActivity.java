/*
 * Main menu screen of the pet game, which gates entry to play behind movie downloads, user
 * registration and the sleep state. On start it stops the health-check service, then asks the
 * server for a pending gift if the user is registered, and otherwise goes straight to the HTML
 * notice dialog. Tapping Start runs a chain: checkMovieFile compares local movie files with the
 * bundled list, askDownload and doDownload fetch what is missing, checkUserData registers the user
 * when no index is stored, and startGame picks the next screen. Each HTTP or download result
 * returns through one of the Handler fields, which continue the chain on the UI thread.
 */
package com.dalmera.pet.s2.main.jpn;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.net.GiftCheckTaskObject;
import com.dalmera.pet.s2.net.GiftTaskObject;
import com.dalmera.pet.s2.net.InvoiceTaskObject;
import com.dalmera.pet.s2.net.Notice2TaskObject;
import com.dalmera.pet.s2.net.NoticeTaskObject;
import com.dalmera.pet.s2.net.RegisterTaskObject;
import com.dalmera.pet.s2.util.DownloaderTask;
import com.dalmera.pet.s2.util.MovieUtil;
import com.dalmera.pet.s2.util.PopScreen;
import com.dalmera.pet.s2.view.DressUpActivity;
import com.dalmera.pet.s2.view.IntroActivity;
import com.dalmera.pet.s2.view.SettingActivity;
import com.dalmera.pet.s2.view.SleepActivity;
import com.priterix.net.HttpTask;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class PetActivity extends BaseActivity implements View.OnClickListener {

	//*************************************************************//
	// Variables
	//*************************************************************//
	
	private ProgressDialog downloadDialog = null;
	/**
	 * Total bytes still to fetch. It is -1 until checkMovieFile resets it to 0 and adds up the
	 * listed sizes of mismatched files.
	 */
	private int downloadSize = -1;
	/**
	 * Built by checkMovieFile and passed whole to DownloaderTask. When any file is listed, the
	 * first entry is the local target directory and the rest are file names.
	 */
	private ArrayList<String> downloadList = null;
	
	//*************************************************************//
	// Views
	//*************************************************************//

	private ImageButton btnStart = null;

	//*************************************************************//
	// Handlers
	//*************************************************************//
	

	private Handler noticeHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {
				// The "notice" value's text is parsed with its first and last characters dropped.
				// A one-element array such as [{...}] therefore becomes the single object {...}
				// that showNotice reads title and content from.
				JSONObject tempObject = new JSONObject(msg.obj.toString());
				showNotice( new JSONObject((tempObject.get("notice").toString().substring(1, tempObject.get("notice").toString().length()-1))) );
			} catch (JSONException e) {
				Log.e("PRITERIX", "JSONException : " + e.getMessage());
			}
		}
	};
	
	private Handler giftHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {
				JSONArray array = new JSONArray(msg.obj.toString());
				
				// Only the first gift in the returned array is shown and redeemed. An empty array,
				// or a parse failure, falls through to the notice dialog so the start sequence
				// still reaches it.
				if(array.length() != 0)
					showGift(array.getJSONObject(0));
				else
					checkNotice2();
			} catch (JSONException e) {
				Log.e("PRITERIX", "JSONException : " + e.getMessage());
				checkNotice2();
			}
		}
	};
	
	/**
	 * The invoice and gift-check responses are not examined; these requests only need to be sent.
	 */
	private Handler giftUseHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// what 0 carries a progress step of arg1 bytes added to the bar. Any other what means
			// the task ended, so the dialog closes and the start chain continues.
			if(msg.what == 0)
				downloadDialog.setProgress(downloadDialog.getProgress() + msg.arg1);
			else {
				downloadDialog.dismiss();
				checkUserData();
			}
		}
	};
	
	private Handler userRegisterHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			try {
				JSONObject object = new JSONObject(msg.obj.toString());
				UserData.setUserIdx(getApplicationContext(), Integer.parseInt(object.get("user_idx").toString()));
				// The 10000 gold and 10 cash are granted only here, after the server issues a user
				// index.
				GoldData.appendGold(getApplicationContext(), 10000);
				CashData.appendCash(getApplicationContext(), 10);
			} catch (JSONException e) {
				Log.e("PRITERIX", "JSONException : " + e.getMessage());
			}
			
			// startGame runs even if parsing failed. In that case no index was stored, so the next
			// Start press tries to register again.
			startGame();
		}
	};
	
	private Handler notice2Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// arg1 0 selects the bundled default text msg_55. Otherwise msg.obj holds HTML from
			// the server, which is flattened to plain text before display.
			if(msg.arg1 == 0) {
				showNotice2( Html.fromHtml(getString(R.string.msg_55)).toString() );
			}
			else {
				showNotice2( Html.fromHtml((String) msg.obj).toString() );
			}
		}
	};
	
	//*************************************************************//
	// Functions
	//*************************************************************//
	
	
	private void askDownload() {
		
		TextView textView = new TextView(this);
		// Integer division truncates the size to whole megabytes, so 5242880 bytes shows 5 and
		// anything under 1048576 bytes shows 0.
		textView.setText(Html.fromHtml(getString(R.string.msg_32) + downloadSize/1024/1024 + getString(R.string.msg_33)).toString());
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		builder.setCancelable(false);
		builder.setTitle(getString(R.string.msg_31));
		builder.setContentView(textView);
		
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doDownload();
				dialog.dismiss();
			}
		});
		
		// Declining only closes the dialog. Start stays disabled until onResume, onStart or a
		// window focus change enables it again.
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		builder.create().show();
	}
	
	private void checkGift() {
		HttpTask task = new HttpTask();
		task.setCompleteHandler(giftHandler);
		
		task.execute(new GiftTaskObject("http://api.sample-host.example", UserData.getUserIdx(this)));
	}
	
	private void checkMovieFile() {

		downloadSize = 0;
		downloadList = new ArrayList<String>();
		String key = null;
		HashMap<String, Long> fileInfo = new HashMap<String, Long>();
		
		// The list pairs a name element with a following size element. key keeps the most recent
		// name, so each size is stored under the name just before it.
		XmlResourceParser parser = getResources().getXml(R.xml.movie_pre_download_list);
		
		try {
			while(parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				
				if(parser.getEventType() == XmlPullParser.START_TAG ) {
					if(parser.getName().equals("name"))
						key = parser.nextText();
					if(parser.getName().equals("size"))
						fileInfo.put(key, Long.parseLong(parser.nextText()));
					
				}
				else if(parser.getEventType() == XmlPullParser.TEXT)
					;
				
				parser.next();
			}
		} catch(Throwable t){
			Log.e("PRITERIX", "ERROR");
		}
		parser.close();
		
		String movieLocalPath = 
				getString(R.string.movie_root_path) +
				getString(R.string.movie_app_path) +
				getString(R.string.movie_ver_path);
		
		for (String movieKey : fileInfo.keySet()) {
			// File.length returns 0 for a file that does not exist, so both missing and partly
			// written files count as mismatches against the listed byte size.
			if(new File(movieLocalPath + movieKey).length() != fileInfo.get(movieKey)) {
					
				// First missing file: the download list starts with the target directory
				if(downloadSize == 0) {
					downloadList.add(movieLocalPath);
					new File(getString(R.string.movie_root_path)).mkdir();
					new File(getString(R.string.movie_root_path) + getString(R.string.movie_app_path)).mkdir();
					new File(getString(R.string.movie_root_path) + getString(R.string.movie_app_path) + getString(R.string.movie_ver_path)).mkdir();					
				}
				
				Log.i("PRITERIX", "key : " + movieKey);

				// Example: two mismatched files of 3145728 and 2097152 bytes give downloadSize
				// 5242880 and a list of three entries, the directory plus both names.
				downloadSize += fileInfo.get(movieKey);
				downloadList.add(movieKey);
			}
		}
		
		// With nothing to fetch, no dialog appears and the flow moves straight to user
		// registration or the game.
		if(downloadList.size() == 0) {
			checkUserData();
		}
		else
			askDownload();
	}
	
	private void checkNotice() {
		HttpTask task = new HttpTask();
		task.setCompleteHandler(noticeHandler);
		
		task.execute(new NoticeTaskObject("http://api.sample-host.example", 1339945161));
	}
	
	private void checkNotice2() {
		String APK_URL = DomainConfig.URL_NOTICE();
		HttpTask task = new HttpTask();
		task.setCompleteHandler(notice2Handler);
		
		task.execute(new Notice2TaskObject(APK_URL, 0));
	}
	
	private void checkUserData() {
		
		// Disabling Start here stops a second registration request while the first is in flight.
		btnStart.setEnabled(false);
		
		// A stored index of -1 means this device has not registered yet.
		if(UserData.getUserIdx(this) == -1) {
			HttpTask task = new HttpTask();
			task.setCompleteHandler(userRegisterHandler);
			
			task.execute(
					new RegisterTaskObject(
							"http://api.sample-host.example",
							UserData.getUserAndroidID(getContentResolver()),
							UserData.getUserAndroidIMEI(this),
							UserData.getUserEmailAccountIdent(this)));
		}
		else
			startGame();
	}
	
	private void doDownload() {

		
		final DownloaderTask task = new DownloaderTask();
		
		task.setProgressHandler(downloadHandler);
		
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setCancelable(false);
		downloadDialog.setTitle(getString(R.string.msg_31));
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The bar's maximum is the byte total, matching the per-step byte counts that
		// downloadHandler adds.
		downloadDialog.setMax(downloadSize);
		downloadDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Cancel stops the task but does not call checkUserData, so the game is not
				// started and Start must be pressed again.
				downloadDialog.dismiss();
				task.stop();
			}
		});
		
		downloadDialog.show();
		
		task.execute(downloadList.toArray(new String[downloadList.size()]));
	}
	
	
	private void showGift(JSONObject object) {
		try {

			HttpTask task = new HttpTask();
			task.setCompleteHandler(giftUseHandler);
			// Both server calls are made before the local balances change, and the gift's gold and
			// heart values are added at once, before the user confirms the dialog.
			task.execute(new InvoiceTaskObject("http://api.sample-host.example", UserData.getUserIdx(this), object.get("msg").toString().replace("\r", "")));
			HttpTask task2 = new HttpTask();
			task2.setCompleteHandler(giftUseHandler);
			task2.execute(new GiftCheckTaskObject("http://api.sample-host.example", UserData.getUserIdx(this), Integer.parseInt(object.get("idx").toString())));
			GoldData.appendGold(this, Integer.parseInt(object.get("gold").toString()));
			CashData.appendCash(this, Integer.parseInt(object.get("heart").toString()));
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			
			builder.setCancelable(false);
			builder.setTitle(getString(R.string.msg_50));
			builder.setMessage(object.get("msg").toString().replace("\r", ""));
			
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Confirming the gift dialog leads on to the notice dialog, so gift and notice
					// never show together.
					checkNotice2();
				}
			});
			
			builder.create().show();
		} catch (JSONException e) {
			e.printStackTrace();
			checkNotice2();
		}
	}
	
	private void showNotice(JSONObject object) {
		try {
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			
			builder.setTitle(object.get("title").toString());
			builder.setMessage(object.get("content").toString().replace("\r", ""));
			
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.create().show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void showNotice2(String NoticeStr) {
		
		TextView textView = new TextView(this);
		
		SpannableString text = new SpannableString(NoticeStr);
		
		// Linkify marks web URLs, and LinkMovementMethod lets those spans respond to taps inside
		// the dialog.
		Linkify.addLinks(text, Linkify.WEB_URLS);
		
		textView.setText(text);
		textView.setMovementMethod(LinkMovementMethod.getInstance()); 
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		
		builder.setTitle(getString(R.string.notice_title));
		builder.setContentView(textView);
		builder.setContentViewHeight(PopScreen.getHeight(getApplicationContext(), 600));
		
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// This runs from an async callback that may arrive after the activity began finishing.
		// Showing a dialog then can fail, so it is skipped, and any exception from show is
		// printed.
		if( !isFinishing() )
		{
			try {
				builder.create().show();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void startGame() {
		// A sleep end time in the past means the pet is awake.
		if(SleepData.getEnd(this) < new Date().getTime()) {
			//intro
			if(LevelData.getIntro(this) == 0)
				startActivity(new Intent(this, IntroActivity.class));
			else {
				// Hunger and tiredness recorded during sleep are added to the condition totals,
				// with the fractions cut off by the int cast. The sleep record is then cleared so
				// the same amounts are not added twice.
				ConditionData.appendHunger(getApplicationContext(), (int)SleepData.getHunger(getApplicationContext()));
				ConditionData.appendTried(getApplicationContext(), (int)SleepData.getTried(getApplicationContext()));
				SleepData.clear(getApplicationContext());
				
				Intent intent = new Intent(this, DressUpActivity.class);
				intent.putExtra("goStage", true);
				startActivity(intent);
			}
		}
		else {
			//sleep
			startActivity(new Intent(this, SleepActivity.class));
		}
	}
	
	//*************************************************************//
	// Override Functions
	//*************************************************************//

	@Override
	public void finish() {
		// The last movie file is deleted before the activity finishes.
		MovieUtil.deleteLastFile(getApplicationContext());
		super.finish();
	}

	@Override
	public void onBackPressed() {
		// Back opens the landing popup instead of closing the screen right away.
		showPopupLanding();
	}
	
	@Override
	public void onClick(View v) {
		SoundHelper.getInstance().playEft(getApplicationContext(), R.raw.click);
		
		switch ( v.getId() ) {
		case R.id.btnStart:
			// Disabled before the check so a second tap cannot start a parallel download or
			// registration.
			btnStart.setEnabled(false);
			checkMovieFile();
			break;

		case R.id.btnSetting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//*********************************************************************//
		// General
		//*********************************************************************//
		setContentView(R.layout.main);
		GoogleTracker.run(this, "UA-XXXXXXXX-X", "MAIN");
		
		//*********************************************************************//
		// Views Initial
		//*********************************************************************//

		btnStart = ((ImageButton) findViewById(R.id.btnStart)); 
		btnStart.setOnClickListener(this);
		((ImageButton)findViewById(R.id.btnSetting)).setOnClickListener(this);
		
		//*********************************************************************//
		// Background
		//*********************************************************************//
		
		int backgroundFlag = (int)(Math.random() * 2);

		switch (backgroundFlag) {
		case 0:
			((ImageView)findViewById(R.id.imgBg)).setBackgroundResource(R.drawable.main_bg_1);
			break;
		case 1:
			((ImageView)findViewById(R.id.imgBg)).setBackgroundResource(R.drawable.main_bg_2);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		
		// The health-check service is not started while the download progress dialog is open.
		if(downloadDialog == null || !downloadDialog.isShowing())
			startService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		btnStart.setEnabled(true);
	}
	
	@Override
	protected void onStart() {
		
		// Enable start button
		btnStart.setEnabled(true);
		
		// The service runs only while this screen is not in front: onPause starts it, and it is
		// stopped here before the gift or notice request goes out.
		stopService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		
		// Only a registered user can have gifts. An unregistered user sees the notice dialog
		// directly.
		if(UserData.getUserIdx(this) != -1)
			checkGift();
		else
			checkNotice2();

		super.onStart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		// Gaining focus on a device the helper flags as rooted shows a message and closes the
		// screen.
		if(hasFocus && RootingHelper.isRooting()) {
			Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
			finish();
		}
		
		// Enable start button
		btnStart.setEnabled(hasFocus);
	}
}
