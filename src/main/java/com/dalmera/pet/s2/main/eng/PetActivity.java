/*
 * Runs the main title screen of the pet game: a logo and rank splash, then gift, ad-point and
 * notice dialogs, a movie pre-download check, user registration and the hand-off to the next
 * screen. Control moves through a chain of Handler callbacks and dialog button listeners, where
 * each step starts the next one when it completes. Network replies arrive on Handlers, which are
 * created with the activity and so run on its thread, where they touch the views found in
 * onCreate. The loading overlay and the three buttons are shared state that the chain shows,
 * hides, enables and disables as it goes. Every step assumes onCreate has already bound the view
 * fields.
 */
package com.dalmera.pet.s2.main.eng;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.dalmera.pet.s2.net.NoticeTaskObject;
import com.dalmera.pet.s2.net.RegisterTaskObject;
import com.dalmera.pet.s2.other.KakaoLink;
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
import com.tnkfactory.ad.ServiceCallback;
import com.tnkfactory.ad.TnkSession;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

@SuppressWarnings("deprecation")
public class PetActivity extends BaseActivity implements View.OnClickListener {
		
	/**
	 * Created only in doDownload, so it stays null until the user accepts a download; onPause uses
	 * that null to tell whether a download is running.
	 */
	private ProgressDialog downloadDialog = null;
	/**
	 * Holds the most recently scheduled splash timer; the rank-image handler replaces it, so
	 * onDestroy can cancel only the latest one.
	 */
	private Timer logoTimer = null;
	/**
	 * Total bytes still to fetch, set by checkMovieFile and used as both the size shown in the
	 * prompt and the progress dialog maximum.
	 */
	private int downloadSize = -1;	
	/**
	 * The first element is the target directory and the remaining elements are file names;
	 * DownloaderTask receives this list as one array.
	 */
	private ArrayList<String> downloadList = null;
	private ImageButton btnStart = null;
	private ImageButton btnSetting = null;
	private ImageButton btnKakao = null;
	private RelativeLayout layoutLoading = null;
	private ImageView imgLoading = null;
	/**
	 * The reply's notice field is stripped of its first and last characters before it is parsed,
	 * so a value such as "[{...}]" becomes the single object "{...}".
	 */
	private Handler noticeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				JSONObject notice = new JSONObject(jsonObject.get("notice").toString().substring(1, jsonObject.get("notice").toString().length() -1)); 
				showNotice(notice);
			} catch (JSONException e) {
				Log.e("PRITERIX", "JSONException : " + e.getMessage());
			}
		}
	};
	/**
	 * Only the first gift in the returned array is shown; an empty array or unreadable JSON skips
	 * straight to the ad-point withdrawal, so the chain continues either way.
	 */
	private Handler giftHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			layoutLoading.setVisibility(View.GONE);
			try {
				JSONArray array = new JSONArray(msg.obj.toString());
				if(array.length() != 0){
					showGift(array.getJSONObject(0));
				} else {
					checkWithdrawPoints();
				}
			} catch (JSONException e) {
				Log.e("PRITERIX", "JSONException : " + e.getMessage());
				checkWithdrawPoints();
			}
		}
	};
	/**
	 * Completion target for the invoice and gift-check requests sent by showGift; their replies
	 * are not inspected.
	 */
	private Handler giftUseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	/**
	 * A what value of 0 is a progress tick whose arg1 is added to the bar, so the bar reaches the
	 * maximum only when the ticks add up to downloadSize bytes; any other what value ends the
	 * download and moves on to registration.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 0) {
				int progress = downloadDialog.getProgress() + msg.arg1;
				downloadDialog.setProgress(progress);
			} else {
				downloadDialog.dismiss();
				checkUserData();
			}
		}
	};
	/**
	 * Stores the server-assigned index and credits the sign-up bonus of 3000 gold and 10 cash.
	 * startGame runs even when the reply cannot be parsed, so the player is never left on this
	 * screen, but in that case no bonus is credited.
	 */
	private Handler userRegisterHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				JSONObject jsonResult = new JSONObject(msg.obj.toString());
				int user_idx = Integer.parseInt(jsonResult.get("user_idx").toString());
				UserData.setUserIdx(getApplicationContext(), user_idx);
				GoldData.appendGold(getApplicationContext(), 3000);
				CashData.appendCash(getApplicationContext(), 10);		
			} catch (JSONException e) {
				Log.e("PRITERIX", "JSONException : " + e.getMessage());				
			}			
			startGame();
		}
	};
	/**
	 * First splash stage: after the 3-second logo it swaps in the rank image and schedules the
	 * second stage 3 seconds later, so the whole splash takes about 6 seconds.
	 */
	private Handler logoTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ImageView imgLogo = (ImageView)findViewById(R.id.imgLogo);
			imgLogo.setBackgroundResource(R.drawable.rank);			
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					rankTimerHandler.sendMessage(new Message());
				}
			};
			logoTimer = new Timer();
			logoTimer.schedule(timerTask, 3000);
		}
	};
	/**
	 * Second splash stage: it hides the splash image, allows the start button again, and starts
	 * the gift check.
	 */
	private Handler rankTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ImageView imgLogo = (ImageView)findViewById(R.id.imgLogo);
			imgLogo.setVisibility(View.GONE);
			// 시작하기
			btnStart.setEnabled(true);
			checkGift();
		}
	};
	/**
	 * Shows the queried point balance as a toast.
	 */
	private ServiceCallback tnkCallBackQueryPoint = new ServiceCallback() {
		@Override
		public void onReturn(Context ctx, Object info) {
			Integer point = (Integer) info;
			Toast.makeText(PetActivity.this, point.toString(), Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Both outcomes end by making the buttons visible, so the title screen becomes usable even
	 * when the withdrawal fails.
	 */
	private ServiceCallback tnkCallBackWithdrawPoints = new ServiceCallback() {	
		
		@Override
		public void onError(Context context, Throwable error) {
			super.onError(context, error);
			setVisibilityOfButtons(View.VISIBLE);
		}
		@Override
		public void onReturn(Context ctx, Object info) {
			
			Integer point = (Integer) info;
			// Only a positive withdrawal is credited as cash and announced; zero goes straight to
			// showing the buttons.
			if (point.intValue() > 0) {
				CashData.appendCash(PetActivity.this, point); 
				
				CustomDialog.Builder builder = new CustomDialog.Builder(PetActivity.this);			
				builder.setCancelable(false); 
				builder.setTitle(getApplication().getString(R.string.tnk_freechange_withdraw_heart_msg_title));
				String html = PetActivity.this.getString(R.string.tnk_freechange_withdraw_heart_msg_front) + point.toString() + PetActivity.this.getString(R.string.tnk_freechange_withdraw_heart_msg_back);
				// Html.fromHtml followed by toString drops any markup from the assembled string
				// and keeps only its plain text.
				builder.setMessage(Html.fromHtml(html).toString());				
				builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {					
						dialog.dismiss();
						setVisibilityOfButtons(View.VISIBLE);
					}
				});
				
				CustomDialog dlg = builder.create();
				dlg.show();
			} else {
				setVisibilityOfButtons(View.VISIBLE);
			}
		}
	};

	/**
	 * Shows the size in whole megabytes by integer division, so 5,500,000 bytes is shown as 5 and
	 * anything under 1,048,576 bytes is shown as 0.
	 */
	private void askDownload() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);	
		builder.setIcon(R.drawable.alert_icon_basic);
		builder.setTitle(getString(R.string.msg_31));
		String html = getString(R.string.msg_32) + (downloadSize / 1024 / 1024) + getString(R.string.msg_33);
		builder.setMessage(Html.fromHtml(html).toString());
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				doDownload();
				dialog.dismiss();
			}
		});
		// Declining only closes the prompt and does not go on to registration, so the start button
		// has to be pressed again.
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	private void checkGift() {
		HttpTask task = new HttpTask();
		task.setCompleteHandler(giftHandler);
		task.execute(new GiftTaskObject("http://app.game-server.example", UserData.getUserIdx(this)));
	}
	/**
	 * The share button is shown only when this returns true.
	 */
	private boolean checkKakaoLink() {
		KakaoLink kakaoLink = KakaoLink.getLink(this);
		return kakaoLink.isAvailableIntent();
	}
	/**
	 * Reads name/size pairs from the bundled XML list and queues every movie whose local file
	 * length differs from the listed size. A missing file has length 0, so it is queued too. For
	 * example, if the list has a.mp4 at 3,000,000 bytes (present and matching) and b.mp4 at
	 * 2,000,000 bytes (missing), the list becomes [path, b.mp4] and downloadSize becomes
	 * 2,000,000.
	 */
	private void checkMovieFile() {
		downloadSize = 0;
		downloadList = new ArrayList<String>();
		HashMap<String, Long> movieList = new HashMap<String, Long>();
		XmlResourceParser parser =  getResources().getXml(R.xml.movie_pre_download_list); 	
		try {
			String key = null;
			while(parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				if(parser.getEventType() == XmlPullParser.START_TAG) {
					// A size entry is stored under the most recent name entry, so the XML must
					// list each name before its size.
					if(parser.getName().equals("name")) {
						key = parser.nextText();
					}
					if(parser.getName().equals("size")) {
						long value = Long.parseLong(parser.nextText());
						movieList.put(key, value);
					}
				}
				parser.next();
			}
		} catch (Throwable t) {
			Log.e("PRITERIX", "ERROR");
		}
		parser.close();
		
		String fullPath = getString(R.string.movie_root_path) + getString(R.string.movie_app_path) + getString(R.string.movie_ver_path);
		for(String key : movieList.keySet()) {
			if(new File(fullPath + key).length() != (long)movieList.get(key)) {
				// The first mismatch adds the target directory as the list head and creates the
				// three nested directory levels, one mkdir per level, because mkdir does not
				// create missing parents.
				if(downloadSize == 0) {
					// 첫 항목은 저장 경로
					downloadList.add(fullPath);
					new File(getString(R.string.movie_root_path)).mkdir();
					new File(getString(R.string.movie_root_path) + getString(R.string.movie_app_path)).mkdir();
					new File(getString(R.string.movie_root_path) + getString(R.string.movie_app_path) + getString(R.string.movie_ver_path)).mkdir();
				}
				Log.i("PRITERIX", "key : " + key);
				downloadSize += (long)movieList.get(key);
				downloadList.add(key);
			}
		}
		// When nothing is queued, the download prompt is skipped and the flow moves straight to
		// registration.
		if(downloadList.size() == 0) {
			checkUserData();
		} else {
			askDownload();
		}
	}
	private void checkNotice() {
		HttpTask task = new HttpTask();
		task.setCompleteHandler(noticeHandler);
		task.execute(new NoticeTaskObject("http://app.game-server.example", 1339945161));
	}
	/**
	 * A blocking request through the base class's SyncHttp; the overlay is hidden only after the
	 * reply returns, and the reply is treated as HTML whose plain text becomes the notice.
	 */
	private void checkNotice2() {
		Message msg = this.SyncHttp(DomainConfig.URL_NOTICE());
		layoutLoading.setVisibility(View.GONE);
		showNotice2(Html.fromHtml((String)msg.obj).toString());
	}
	/**
	 * Keeps the start button disabled while registration or the screen change is in progress. An
	 * index of -1 means this device has no server account yet.
	 */
	private void checkUserData() {
		btnStart.setEnabled(false);
		if(UserData.getUserIdx(this) == -1) {
			HttpTask task = new HttpTask();
			task.setCompleteHandler(userRegisterHandler);
			task.execute(new RegisterTaskObject(
					"http://app.game-server.example", 
					UserData.getUserAndroidID(this.getContentResolver()), 
					UserData.getUserAndroidIMEI(this),
					UserData.getUserEmailAccountIdent(this)));
		} else {
			startGame();
		}		
	}
	/**
	 * Shows the loading overlay; tnkCallBackWithdrawPoints hides it again and restores the
	 * buttons. The user index is passed as the account identifier.
	 */
	private void checkWithdrawPoints() {
		// 크로스 프로모션
		layoutLoading.setVisibility(View.VISIBLE);

		String itemName;
		itemName = "인출";
		TnkSession.withdrawPoints(this, itemName, Integer.toString(UserData.getUserIdx(this)), false, tnkCallBackWithdrawPoints);
		
	}
	/**
	 * The progress dialog cannot be dismissed by back; its cancel button stops the task and closes
	 * the dialog without going on to registration.
	 */
	private void doDownload() {		
		DownloaderTask task = new DownloaderTask();
		task.setProgressHandler(downloadHandler);		
		downloadDialog = new ProgressDialog(this);
		downloadDialog.setCancelable(false);		
		downloadDialog.setTitle(getString(R.string.msg_31));
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		downloadDialog.setMax(downloadSize);
		downloadDialog.setButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				downloadDialog.dismiss();
				task.stop();
			}
		});
		
		downloadDialog.show();
		// Sends the list with the directory first, as built by checkMovieFile.
		task.execute(downloadList.toArray(new String[downloadList.size()]));
	}	
	private void openKakaoLink() {
		KakaoLink kakaoLink = KakaoLink.getLink(this);
		// Does nothing when the share intent is unavailable; a failure while reading package info
		// is printed and ignored.
		if (kakaoLink.isAvailableIntent()) {		
			PackageInfo info;
			try {
				info = getPackageManager().getPackageInfo(getPackageName(), 0);
				
				kakaoLink.openKakaoLink ( this, 
						this.getString(R.string.kakaolink_url), 
						this.getString(R.string.kakaolink_message), 
						getPackageName(), 
						info.versionName, 
						this.getString(R.string.app_name), 
						"UTF-8" ); 
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Always hides the loading overlay. When asked for VISIBLE, the share button is shown only if
	 * its intent is available and is otherwise INVISIBLE; any other visibility value is applied to
	 * all three buttons.
	 */
	private void setVisibilityOfButtons(int visibility)
	{
		layoutLoading.setVisibility(View.GONE);
		
		btnStart.setVisibility(visibility);
		btnSetting.setVisibility(visibility);
		if(visibility == View.VISIBLE)
		{
			if(checkKakaoLink() == true)
				btnKakao.setVisibility(View.VISIBLE);
			else
				btnKakao.setVisibility(View.INVISIBLE);
		}
		else
		{
			btnKakao.setVisibility(visibility);
		}
	}	
	/**
	 * Sends the invoice and gift-check requests, then credits the gift's gold and heart amounts on
	 * the device before the dialog appears. If a field is missing, the chain skips to withdrawal;
	 * the amounts already credited remain.
	 */
	private void showGift(JSONObject jsonGift) {
		try {
			HttpTask task = new HttpTask();
			task.setCompleteHandler(giftUseHandler);
			// Carriage returns are removed from the message so that CRLF line breaks do not add
			// extra characters.
			task.execute(new InvoiceTaskObject("http://app.game-server.example", UserData.getUserIdx(this), jsonGift.get("msg").toString().replace("\r", "")));
			task = new HttpTask();
			task.setCompleteHandler(giftUseHandler);
			task.execute(new GiftCheckTaskObject("http://app.game-server.example", UserData.getUserIdx(this), Integer.parseInt(jsonGift.get("idx").toString())));
			
			GoldData.appendGold(this, Integer.parseInt(jsonGift.get("gold").toString()));
			CashData.appendCash(this, Integer.parseInt(jsonGift.get("heart").toString()));
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setCancelable(false);
			builder.setTitle(getString(R.string.msg_50));
			builder.setMessage(jsonGift.get("msg").toString().replace("\r", ""));
			
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					checkWithdrawPoints();
				}
			});		
			CustomDialog alert = builder.create();
			alert.show();
		} catch (JSONException e) {
			e.printStackTrace();
			checkWithdrawPoints();
		}		
		
		
	}
	/**
	 * A notice that lacks title or content is not shown; the error is only printed.
	 */
	private void showNotice(JSONObject jsonNotice) {
		try {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(jsonNotice.get("title").toString());
			builder.setMessage(jsonNotice.get("content").toString().replace("\r", ""));
			
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});		
			CustomDialog alert = builder.create();
			alert.show();
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	/**
	 * Web URLs in the notice become tappable links through Linkify and LinkMovementMethod.
	 * Pressing OK continues to the movie file check, so the download and start steps wait until
	 * the notice is dismissed.
	 */
	private void showNotice2(String strNotice) {
		TextView tvNotice = new TextView(this);
		SpannableString str = new SpannableString(strNotice);		
		Linkify.addLinks(str, Linkify.WEB_URLS);
		tvNotice.setText(str);
		tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.notice_title));
		builder.setContentView(tvNotice);
		// The content height is passed through PopScreen.getHeight with 600 rather than used
		// directly.
		builder.setContentViewHeight(PopScreen.getHeight(this.getApplicationContext(), 600.0F));
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				checkMovieFile();
			}
		});		
		CustomDialog alert = builder.create();
		alert.show();
	}
	/**
	 * An end time earlier than now means the pet has finished sleeping. A zero intro level sends a
	 * new player to the intro, and a returning player first has the hunger and tiredness stored
	 * while it slept added to its condition, and the sleep record cleared, before dress-up opens.
	 */
	private void startGame() {
		if(SleepData.getEnd(this) < new Date().getTime() ) { 		
			if (LevelData.getIntro(this) == 0) {
				startActivity(new Intent(this, IntroActivity.class));
			} else {
				ConditionData.appendHunger(getApplicationContext(), (int)SleepData.getHunger(getApplicationContext()));
				ConditionData.appendTried(getApplicationContext(), (int)SleepData.getTried(getApplicationContext()));
				SleepData.clear(getApplicationContext());
				Intent i = new Intent(this, DressUpActivity.class);
				i.putExtra("goStage", true);
				startActivity(i);
			}
	    } else {
			startActivity(new Intent(this, SleepActivity.class));						
	    }
	}
	@Override
	public void finish() {
		// Removes the last movie file through MovieUtil whenever this screen finishes, including
		// the finish caused by rooting detection.
		MovieUtil.deleteLastFile(getApplicationContext());
		super.finish();
	}
	@Override
	public void onBackPressed() {
		// Back does not close the screen; it opens the landing popup.
		showPopupLanding();
	}
	@Override
	public void onClick(View v) {
		SoundHelper.getInstance().playEft(getApplicationContext(), R.raw.click);
		switch(v.getId()) {
		case R.id.btnStart:
			// Disables the start button and shows the overlay before the blocking notice request,
			// so the press cannot be repeated while the request is running.
			layoutLoading.setVisibility(View.VISIBLE);
			btnStart.setEnabled(false);
			checkNotice2();
			break;
		case R.id.btnSetting:
			startActivity(new Intent(this, SettingActivity.class));
			break;
		case R.id.btnKakao:
			openKakaoLink();
			break;		
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main_eng);		

		GoogleTracker.run(this, "UA-XXXXXXXX-X", "MAIN");
		
		// 유저아이디를 설정(인앱 광고에서 사용)
		TnkSession.setUserName(this, Integer.toString(UserData.getUserIdx(this)));
		
		btnStart = (ImageButton)findViewById(R.id.btnStart);
		btnStart.setOnClickListener(this);
		// All three buttons start hidden and appear only through setVisibilityOfButtons at the end
		// of the gift and withdrawal chain.
		btnStart.setVisibility(View.INVISIBLE);
		btnSetting = (ImageButton)findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		btnSetting.setVisibility(View.INVISIBLE);
		btnKakao = (ImageButton)findViewById(R.id.btnKakao);
		btnKakao.setOnClickListener(this);
		btnKakao.setVisibility(View.INVISIBLE); 
		layoutLoading = (RelativeLayout)findViewById(R.id.layoutLoading);
		imgLoading = (ImageView)findViewById(R.id.imgLoading);
		layoutLoading.setVisibility(View.VISIBLE);
		AnimationSet aniSet = new AnimationSet(true);
		Animation loadingAni = AnimationUtils.loadAnimation(this, R.anim.waiting);
		aniSet.addAnimation(loadingAni);
		imgLoading.setAnimation(aniSet);
		aniSet.start();
		
		// Math.random() is below 1, so the product is below 2 and the cast yields only 0 or 1,
		// each picking one of the two backgrounds.
		switch((int)(Math.random()*2)) {
		case 0:
			((ImageView)findViewById(R.id.imgBg)).setBackgroundResource(R.drawable.main_bg_1);
			break;
		case 1:
			((ImageView)findViewById(R.id.imgBg)).setBackgroundResource(R.drawable.main_bg_2);
			break;		
		}
		// The splash runs unless the launching intent sets the intro extra to false, in which case
		// the gift check starts at once.
		Boolean blnLogo = getIntent().getBooleanExtra("intro", true);
		if(blnLogo) {
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					logoTimerHandler.sendMessage(new Message());
				}
			};
			logoTimer = new Timer();
			logoTimer.schedule(timerTask, 3000);	
		} else {
			ImageView imgLogo = (ImageView)findViewById(R.id.imgLogo);
			imgLogo.setVisibility(View.GONE);
			btnStart.setEnabled(true);
			checkGift();
		}
	}
	@Override
	protected void onDestroy() {
		if(logoTimer != null) {
			logoTimer.cancel();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		// While a download dialog is showing, leaving the screen does not start the health-check
		// service, so the download is not interrupted by it.
		if(downloadDialog == null || !downloadDialog.isShowing()) {
			Intent i = new Intent("com.dalmera.pet.s2.service.HealthCheckService");
			startService(i);
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		btnStart.setEnabled(true);
		super.onResume();
	}
	@Override
	protected void onStart() {
		// The service is stopped whenever this screen starts, and onPause starts it again.
		Intent i = new Intent("com.dalmera.pet.s2.service.HealthCheckService");
		stopService(i);
		super.onStart();
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// On a rooted device the screen shows a message and closes each time it gains focus. The
		// start button is enabled only while the window has focus.
		if(hasFocus && RootingHelper.isRooting()) {
			Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
			finish();
		}
		btnStart.setEnabled(hasFocus);
	}
}
