/*
 * Sleep screen that plays a rest video and counts down to the end time stored in SleepData. When
 * the time is up it applies the stored hunger and tired changes to ConditionData and returns to
 * PetActivity. A one-second daemon Timer posts to timerHandler, so the countdown updates on the
 * main thread. DecryptThread prepares the movie off the main thread and posts playVideo back
 * through handler. The time and button panes appear only once the video is prepared or fails. One
 * button ends sleep early for gold scaled by the time left; the other applies smaller effects
 * scaled by the time slept.
 */
package com.dalmera.pet.s2.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.util.MovieUtil;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SleepActivity extends BaseActivity implements View.OnClickListener
{	
	/**
	 * Shared builder field, reassigned each time either button is pressed.
	 */
	private CustomDialog.Builder dialog;
	private VideoView video;
	/**
	 * Cancelled in both finish and onDestroy so no further ticks are scheduled after leaving.
	 */
	private Timer timer;
	/**
	 * Set by setData, which must run before DecryptThread and playVideo read it.
	 */
	private String movie;
	private LinearLayout layoutTime, layoutBtn;
	/**
	 * temp holds the current time, end the sleep end and last a difference; timerHandler and
	 * onClick both overwrite them.
	 */
	private Date temp, end, last;
	/**
	 * Created on the main thread during construction, so the Runnable DecryptThread posts runs on
	 * the UI thread.
	 */
	private Handler handler = new Handler();

	private Handler timerHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{ 
			temp = new Date();
			// last holds the remaining milliseconds; e.g. 5,025,000 ms shows hour 1, minute 83 %
			// 60 = 23 and second 45.
			last = new Date(end.getTime() - temp.getTime());
			
			((TextView) findViewById(R.id.txtHour)).setText(String.valueOf(last.getTime() / 3600000));
			((TextView) findViewById(R.id.txtMinute)).setText(String.format("%02d", last.getTime() / 60000 % 60));
			((TextView) findViewById(R.id.txtSec)).setText(String.format("%02d", last.getSeconds()));
			
			// 시간이 끝나면 플레이어를 종료한다.
			if(end.getTime() <= temp.getTime())
			{
				// At the end time the full stored hunger and tired amounts are applied, truncated
				// to int, and the sleep record is cleared before leaving.
				ConditionData.appendHunger(SleepActivity.this, (int) SleepData.getHunger(SleepActivity.this));
				ConditionData.appendTried(SleepActivity.this, (int) SleepData.getTried(SleepActivity.this));
				
				SleepData.clear(SleepActivity.this);
				
				finish();
			}
		}
	};
	
	private void playVideo()
	{
		// On error the codes are logged and the panes are still revealed, so the buttons stay
		// usable; returning true reports the error as handled.
		video.setOnErrorListener(new MediaPlayer.OnErrorListener()
		{
			public boolean onError(MediaPlayer player, int what, int extra)
			{
				Log.e("PRITERIX", "what : " + what + " / extra : " + extra);
				
				// isFinishing guards against callbacks that arrive after the activity has begun to
				// close.
				if(!isFinishing())
				{
					layoutTime.setVisibility(View.VISIBLE);
					layoutBtn.setVisibility(View.VISIBLE);
				}
				return true;
			}
		});
		
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp)
			{
				// add_info : 비동기 처리로 인하여 activity종료시 에러나는 메시지 처리
				if(!isFinishing())
				{
					if(mp != null)
					{
						mp.start();
					}
					
					layoutTime.setVisibility(View.VISIBLE);
					layoutBtn.setVisibility(View.VISIBLE);
				}
			}
		});
		
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mp){ }
		});
		
		// Setting the path starts preparation, so the listeners above are set first to catch its
		// callbacks.
		video.setVideoPath(MovieUtil.getSavePath(movie, this));
	}
	
	private void setData()
	{
		// The movie name is built from the stored type plus one; e.g. type 0 gives
		// "m_game_rest_0001".
		movie = "m_game_rest_000" + (SleepData.getType(this) + 1);
		// The stored end is epoch milliseconds.
		end = new Date(SleepData.getEnd(this));
	}

	private void setTimer()
	{
		TimerTask task = new TimerTask()
		{
			@Override
			public void run()
			{
				// The task runs on the Timer's own thread, so it only sends a message; the view
				// updates happen in timerHandler.
				timerHandler.sendMessage(new Message());
			}
		};
		
		// The daemon timer first fires after 1000 ms and then every 1000 ms.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);
	}

	private void setUI()
	{
		video = ((VideoView) findViewById(R.id.video));
		
		((ImageButton) findViewById(R.id.btnReveille)).setOnClickListener(this);
		((ImageButton) findViewById(R.id.btnGiveUp)).setOnClickListener(this);
		
		layoutTime = ((LinearLayout) findViewById(R.id.layoutTime));
		layoutBtn = ((LinearLayout) findViewById(R.id.layoutBtn));
		
		// Both panes stay hidden until the video is prepared or reports an error.
		layoutTime.setVisibility(View.INVISIBLE);
		layoutBtn.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Shown after an early end; OK closes the dialog and finishes the activity.
	 */
	private void showMsgAndExit(String msg)
	{
		CustomDialog.Builder dialog = new CustomDialog.Builder(this);
		dialog.setTitle(getString(R.string.msg_50));
		dialog.setMessage(msg);
		dialog.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				finish();
			}
		});
		dialog.create().show();
	}
	
	/**
	 * tab is a view id used as a flag: R.id.txtGold picks the gold message, any other id the
	 * second one, and it is passed on to StoreActivity as "tab".
	 */
	private void showStoreDialog(final int tab)
	{
		CustomDialog.Builder dialog = new CustomDialog.Builder(this);
		
		dialog.setTitle(getString(R.string.msg_50));
		
		if (tab == R.id.txtGold)
		{
			dialog.setMessage(Html.fromHtml(getString(R.string.msg_47)).toString());
		}
		else
		{
			dialog.setMessage(Html.fromHtml(getString(R.string.msg_48)).toString());
		}
		
		dialog.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				Intent i = new Intent(SleepActivity.this, StoreActivity.class);
				i.putExtra("tab", tab);
				
				startActivity(i);
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		
		
		// The free-charge button that opens the offerwall is added only when DomainConfig enables
		// it.
		if(DomainConfig.SHOW_OFFERWALL())
		{
			dialog.setNeutralButton(R.drawable.style_freecharge_btn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					showOfferwall(SleepActivity.this);
				}
			});
		}
		
		dialog.create().show();
	}

	@Override
	public void finish()
	{
		// The timer is cancelled before navigating, so no more ticks are scheduled once the screen
		// closes.
		if(timer != null)
		{
			timer.cancel();
		}
		
		Intent intent = new Intent(this, PetActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("intro", false);
		startActivity(intent);
		super.finish();
	}

	@Override
	public void onBackPressed() 
	{
		// Default back handling calls finish, so back also cancels the timer and returns to
		// PetActivity.
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) 
	{
		SoundHelper.getInstance().playEft(this, R.raw.click);
		// temp is taken at click time and is the base for both buttons' minute counts.
		temp = new Date();
		
		switch(v.getId())
		{
			case R.id.btnReveille : 
				last = new Date(end.getTime() - temp.getTime());

				// Remaining minutes are truncated; e.g. 45 minutes left costs 3000 gold, 29 min 59
				// s counts as 29 and costs 2000, and 60 or more costs 6000.
				final int min = (int) (last.getTime() / 60000);
				final int gold;
				
				if(min < 30)
				{
					gold = 2000;
				}
				else if(30 <= min && min < 60)
				{
					gold = 3000;
				}
				else
				{
					gold = 6000;
				}
				
				dialog = new CustomDialog.Builder(this);
				dialog.setTitle(getString(R.string.msg_11));
				dialog.setMessage(Html.fromHtml(getString(R.string.msg_12_f) + FormatHelper.intToUnitOfCurrency(gold) + getString(R.string.msg_12_b)).toString());
				dialog.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						// Gold is checked when Yes is pressed, not when the dialog opens; a short
						// balance opens the gold store dialog and nothing is spent.
						if(GoldData.getGold(SleepActivity.this) < gold)
						{
							showStoreDialog(R.id.txtGold);
						}
						else
						{
							// Paying applies the full stored effects as if sleep had run its
							// course, then clears the sleep record.
							GoldData.appendGold(SleepActivity.this, -1 * gold);
							ConditionData.appendHunger(SleepActivity.this, (int) SleepData.getHunger(SleepActivity.this));
							ConditionData.appendTried(SleepActivity.this, (int) SleepData.getTried(SleepActivity.this));
							SleepData.clear(SleepActivity.this);
							dialog.dismiss();
							
							showMsgAndExit(FormatHelper.intToUnitOfCurrency(gold) + "G" + getString(R.string.msg_1));
						}
						
						dialog.dismiss();
					}
				});
				dialog.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				dialog.create().show();
				break;
			case R.id.btnGiveUp : 
				// Minutes slept since the stored start; e.g. 12 minutes gives hunger 5 and tired
				// -5, under 5 gives nothing, and 60 or more gives hunger 30 and tired -50.
				last = new Date(temp.getTime() - SleepData.getStart(this));
				int min2 = (int) (last.getTime() / 60000);
				Log.i("PRITERIX", "min: " + min2);
				final int tired, hunger;
				
				if(min2 < 5)
				{
					tired = 0;
					hunger = 0;
				}
				else if(5 <= min2 && min2 < 30)
				{
					tired = -5;
					hunger = 5;
				}
				else if(30 <= min2 && min2 < 60)
				{
					tired = -20;
					hunger = 15;
				}
				else
				{
					tired = -50;
					hunger = 30;
				}
				
				dialog = new CustomDialog.Builder(this);
				dialog.setTitle(getString(R.string.msg_13));
				dialog.setMessage(Html.fromHtml(getString(R.string.msg_14_1) + hunger + getString(R.string.msg_14_2) + tired + getString(R.string.msg_14_3)).toString());
				dialog.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						// The tier amounts are applied instead of the stored ones, which clear
						// then discards.
						ConditionData.appendHunger(SleepActivity.this, hunger);
						ConditionData.appendTried(SleepActivity.this, tired);
						SleepData.clear(SleepActivity.this);

						dialog.dismiss();
						
						showMsgAndExit(getString(R.string.condition_hunger) + " + " + hunger + "\n" + getString(R.string.condition_tried) + " + " + tired);
					}
				});
				dialog.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				dialog.create().show();
				break;
		}
	}

	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.sleep);
    	GoogleTracker.run(this, "UA-XXXXXXXX-X", "MAIN/SLEEP");
    	
    	setUI();
    	setData();
    	// The timer starts before the video thread, so the countdown runs while the movie is still
    	// being prepared.
    	setTimer();
    	
    	// 동영상 플레이어
    	new DecryptThread().start();
    }
	
	@Override
	protected void onPause()
	{
		startService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		if(timer != null)
		{
			timer.cancel();
		}
		// Drops any tick messages already queued, so handleMessage does not run after destruction.
		timerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onStart()
	{
		stopService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		super.onStart();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus)
		{
			// The rooted-device check repeats each time the window regains focus; finish then
			// cancels the timer and returns to PetActivity.
			if(RootingHelper.isRooting())
			{
				Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();;
				finish();
			}
		}
	}
	
	/**
	 * Runs openMovie off the main thread, then hands playVideo back to the main thread through
	 * handler, since the VideoView is driven from there.
	 */
	class DecryptThread extends Thread
	{
		public void run()
		{
			super.run();
			MovieUtil.openMovie(movie, SleepActivity.this);
			
			handler.post(
	    		new Runnable()
	    		{
	    			public void run()
	    			{
	    				playVideo();
	    			}
	    		}
	    	);
		}
	}
}
