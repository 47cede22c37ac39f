/*
 * Runs the main pet screen. It plays cue segments of one video per dress and jumps to touch, swipe
 * or special cues when the user touches the video or presses a button. Periodic handlers add gold
 * and condition points. A shared isStopTimer flag makes the gold, condition and 100 ms cue-watch
 * timers idle while the window lacks focus or another screen has been opened. Each time focus
 * returns, the screen refreshes condition, gold and level, reloads the video and reports status.
 * Level-up, ending, date or random events then open a dialog or a cover screen. Stat changes are
 * queued as effects, and updataEffect shows them one per fade animation.
 */
package com.dalmera.pet.s2.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.base.BaseActivity;
import com.dalmera.pet.s2.config.DomainConfig;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.DressData;
import com.dalmera.pet.s2.data.EffectData;
import com.dalmera.pet.s2.data.EventData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SecretMovieData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.data.UserData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.net.LaunchTaskObject;
import com.dalmera.pet.s2.net.StatusTaskObject;
import com.dalmera.pet.s2.object.DateObject;
import com.dalmera.pet.s2.object.EffectObject;
import com.dalmera.pet.s2.object.LevelUpObject;
import com.dalmera.pet.s2.object.RandomEventObject;
import com.dalmera.pet.s2.util.Base64;
import com.dalmera.pet.s2.util.MovieUtil;
import com.dalmera.pet.s2.util.PopScreen;
import com.dalmera.pet.s2.view.popup.ActionActivity;
import com.dalmera.pet.s2.view.popup.ConditionActivity;
import com.priterix.net.HttpTask;
import com.priterix.util.FormatHelper;
import com.priterix.util.GoogleTracker;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;
import com.priterix.util.SoundHelper;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class StageActivity extends BaseActivity implements 
View.OnClickListener, View.OnTouchListener {
	/**
	 * Flipped by layoutBottomAniHandler each time a bottom-layout animation ends; onClick and
	 * onTouch read it to decide whether menuControll is called.
	 */
	private boolean isHideMenu = false;
	/**
	 * False while a bottom-layout animation runs, true again once it ends.
	 */
	private boolean isHideFin = true;
	
	/**
	 * Worst condition rate for which a warning dialog was last shown. It starts at -1, so the
	 * first rate of 0.8 or more always shows one, and the same rate does not show the dialog
	 * again.
	 */
	private float lastSosPoing = -1;
	
	/**
	 * Starts true so no timer acts before the window first gains focus. It is set true on pause,
	 * on finish and before opening another screen, and set to !hasFocus whenever focus changes.
	 */
	private boolean isStopTimer = true;
	/**
	 * Recomputed on every ACTION_MOVE; true when the horizontal drag from gesturePoint exceeds a
	 * quarter of the video width.
	 */
	private boolean isGesture = false;
	private int gesturePoint;
	
	/**
	 * Playback position in ms at which the current cue ends; secTimerHandler compares the player
	 * position against it every tick.
	 */
	private int cueEndPoint;
	/**
	 * Created once by startSecTimer; finish cancels it and sets it back to null.
	 */
	private Timer secTimer;
	
	private VideoView video = null;
	private ImageView imgLove = null;
	private ImageView imgLoveBg = null;
	private ImageView imgCondition = null;
	private TextView txtLevel = null;
	private TextView txtGold = null;
	private TextView txtCash = null;
	private ImageView imgIcon = null;
	
	private RelativeLayout layoutBottom = null;
	private LinearLayout layoutEffect = null;
	
	/**
	 * Indexes into DressData's cue start and end point lists. Idle cues are 1 to 6 and special
	 * cues 13 to 15; random picks pass the last index plus one because the upper bound is
	 * exclusive.
	 */
	final int MOVIE_CUE_INDEX_SHOW        =  0;
	final int MOVIE_CUE_INDEX_IDLE_1      =  1;
	final int MOVIE_CUE_INDEX_IDLE_2      =  2;
	final int MOVIE_CUE_INDEX_IDLE_3      =  3;
	final int MOVIE_CUE_INDEX_IDLE_4      =  4;
	final int MOVIE_CUE_INDEX_IDLE_5      =  5;
	final int MOVIE_CUE_INDEX_IDLE_6      =  6;
	final int MOVIE_CUE_INDEX_TOUCH_HEAD  =  7;
	final int MOVIE_CUE_INDEX_TOUCH_BODY  =  8;
	final int MOVIE_CUE_INDEX_TOUCH_LEG   =  9;
	final int MOVIE_CUE_INDEX_SWIPE_TO_RIGHT =  10;
	final int MOVIE_CUE_INDEX_SWIPE_TO_LEFT  =  11;
	final int MOVIE_CUE_INDEX_RUB         = 12;
	final int MOVIE_CUE_INDEX_SPECIAL_1   =  13;
	final int MOVIE_CUE_INDEX_SPECIAL_2   =  14;
	final int MOVIE_CUE_INDEX_SPECIAL_3   =  15;
	
	private Animation.AnimationListener layoutBottomAniHandler = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			isHideFin = false;
		}
		
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		// Each finished animation toggles the hidden state, so every animation is taken as a show
		// or a hide in turn.
		public void onAnimationEnd(Animation animation) {
			isHideMenu = !isHideMenu;
			isHideFin  = true;
		}
	};
	
	private Animation.AnimationListener effectAniHandler = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
			
		}
		
		public void onAnimationRepeat(Animation animation) {
			
		}
		
		// Hiding the row and popping the next effect here chains the queue, so queued effects
		// appear one after another, two seconds apart.
		public void onAnimationEnd(Animation animation) {
			layoutEffect.setVisibility(View.GONE);
			updataEffect();
		}
	};
	
	// When the current cue has played to its end, jump to the next idle cue
	private Handler secTimerHandler = new Handler() {
		// Receives one message per secTimer tick, every 100 ms, and runs on the main thread, where
		// the handler was created.
		public void handleMessage(Message msg) {
			if (isStopTimer) return;
			
			// The extra 100 ms equals one timer tick, so a cue is cut at most one tick early
			// instead of running up to a tick past its end.
			if (cueEndPoint <= video.getCurrentPosition() + 100) {
				video.pause();
				// The jump happens only once the player reports it has stopped.
				if (!video.isPlaying()) {
					int movieCue;
					// Cues alternate with idle 6: after idle 6 a random idle 1–6 plays, and after
					// any other cue idle 6 plays. For example, touch head, then idle 6, then say
					// idle 3, then idle 6 again. The test compares end-point values, not indices.
					if (cueEndPoint == DressData.getCueEndPoints().get(MOVIE_CUE_INDEX_IDLE_6)) {
						movieCue = getMovieCueByRandom(MOVIE_CUE_INDEX_IDLE_1, MOVIE_CUE_INDEX_IDLE_6 + 1);
					} else {
						movieCue = MOVIE_CUE_INDEX_IDLE_6;
					}
					
					video.seekTo(DressData.getCueStartPoints().get(movieCue).intValue());
					cueEndPoint = DressData.getCueEndPoints().get(movieCue).intValue();
					video.start();
				}
			}
		}
	};
	
	private Handler goldTimerHandler;
	/**
	 * Reposts itself every coolTimeOfGold ms. While stopped it only reschedules, so the loop
	 * survives focus loss without paying gold; onPause removes the pending post.
	 */
	private Runnable goldTimerRunnable = new Runnable() {
		public void run() {
			if (isStopTimer) {
				goldTimerHandler.postDelayed(this, coolTimeOfGold());
				return;
			}
			
			Log.e("PRITERIX", "goldTimerRunnable");
			
			AlphaAnimation aa = new AlphaAnimation(0.5f, 1f);
			aa.setDuration(500);
			txtGold.startAnimation(aa);
			SoundHelper.getInstance().playEft(StageActivity.this, R.raw.gold_up);
			
			// Each tick adds the per-tick amount GoldData.getValue returns to the stored gold
			// total.
			GoldData.appendGold(StageActivity.this, GoldData.getValue(StageActivity.this));
			updateGoldTextView();
			
			goldTimerHandler.postDelayed(this, coolTimeOfGold());
		}
	};
	
	private Handler conditionTimerHandler;
	/**
	 * Runs every 30 seconds. While stopped it only reschedules, like the gold loop.
	 */
	private Runnable conditionTimerRunnable = new Runnable() {
		public void run() {
			if (isStopTimer) {
				conditionTimerHandler.postDelayed(this, coolTimeOfCondition());
				return;
			}
			
			Log.e("PRITERIX", "conditionTimerRunnable");
			
			// Picks one of four stats, 1 to 4, with equal chance; the same number becomes the
			// effect category.
			int random   = (int)(Math.random() * 4) + 1;
			// Integer division already floors, so validPoint is level/15 + 3. Level 1 gives 3,
			// level 15 gives 4, level 44 gives 5 and level 99 gives 9.
			int validPoint  = (int)Math.floor(LevelData.getLevel(StageActivity.this) / 15) + 3;
			
			EffectObject eo;
			switch (random) {
				case 1 : ConditionData.appendTried(StageActivity.this, validPoint);
				break;
				case 2 : ConditionData.appendHunger(StageActivity.this, validPoint);
				break;
				case 3 : ConditionData.appendBoring(StageActivity.this, validPoint);
				break;
				case 4 : ConditionData.appendDirty(StageActivity.this, validPoint);
				break;
			}
			
			// Queues the increase so updataEffect can show it as a category, sign and digit
			// images.
			eo = new EffectObject();
			eo.caterory = random;
			eo.value = validPoint;
			EffectData.getInstance().push(eo);
			
			// The new stat may push the worst ratio to 0.8 or 1, so the icon update can show a
			// warning or end the game.
			updataEffect();
			updateConditonIcon();
			conditionTimerHandler.postDelayed(this, coolTimeOfCondition());
		}
	};
	
	private long coolTimeOfSecTimer() {
		return 100;
	}
	
	private long coolTimeOfGold() {
		// GoldData.getSec is in seconds; 60 gives 60000 ms.
		return GoldData.getSec(this) * 1000;
	}
	
	private long coolTimeOfCondition() {
		return 30 * 1000;
	}
	
	/**
	 * Both HTTP completion handlers only log the returned message object.
	 */
	private Handler launchTaskHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("PRITERIX", "launchTaskHandler msg : " + msg.obj);
		}
	};
	
	private Handler statusTaskHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("PRITERIX", "statusTaskHandler msg : " + msg.obj);
		}
	};
	
	/**
	 * Builds the path from three string resources plus the dress name and ".mp4.rox". If the cue
	 * lists can't be read, DressData.dressUp is called and the lookup is retried once, with no
	 * further catch.
	 */
	private void playVideo(String dressName) {
		String path = getString(R.string.movie_root_path)
				    + getString(R.string.movie_app_path)
				    + getString(R.string.movie_ver_path) 
				    + dressName + ".mp4.rox";
		Log.i("PRITERIX", "path : " + path);
		try {
			cueEndPoint = DressData.getCueEndPoints().get(MOVIE_CUE_INDEX_SHOW).intValue();
		} catch (Exception e) {
			Log.i("PRITERIX", "playVideo Exception : " + dressName);
			DressData.dressUp(this);
			cueEndPoint = DressData.getCueEndPoints().get(MOVIE_CUE_INDEX_SHOW).intValue();
		}
		// Returning true marks the error as handled, so VideoView shows no error dialog of its
		// own. The cue-watch timer still starts.
		video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e("PRITERIX", "what : " + what + " / extra : " + extra);
				startSecTimer();
				return true;
			}
		});
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				// Preparing can finish after the screen started closing or lost focus; in both
				// cases nothing plays and no timer starts.
				if (isFinishing()) return;
				
				if ( isStopTimer ) return;
				
				if (mp != null) {
					mp.start();
					int movieIndex = MOVIE_CUE_INDEX_SHOW;
					// onCreate sets the dress-show flag, so the first preparation plays the show
					// cue and clears the flag. Later preparations start at a random idle cue.
					if (DressData.getDressShow(getApplicationContext())) {
						DressData.setDressShow(getApplicationContext(), false);
					} else {
						movieIndex = getMovieCueByRandom(MOVIE_CUE_INDEX_IDLE_1, MOVIE_CUE_INDEX_IDLE_6 + 1);
					}
					
					// Only the start point depends on movieIndex here; cueEndPoint keeps the show
					// cue's end set above.
					int startPoint = 0;
					try {
						startPoint = DressData.getCueStartPoints().get(movieIndex).intValue();
					} catch (Exception e) {
						Log.i("PRITERIX", "playVideo.onPrepared Exception : " + e);
						DressData.dressUp(StageActivity.this);
						startPoint = DressData.getCueStartPoints().get(movieIndex).intValue();
					}
					mp.seekTo(startPoint);
				}
				// Safe to call on every preparation: startSecTimer creates its timer only once.
				startSecTimer();
				updataEffect();
			}
		});
		video.setVideoPath(path);
		video.setOnTouchListener(this);
	}
	
	/**
	 * Each call posts one more runnable. onPause removes pending posts, so an onResume/onPause
	 * pairing leaves exactly one loop running.
	 */
	private void startGoldTimer() {
		Log.i("PRITERIX", "startGoldTimer");
		updateGoldTextView();
		if (goldTimerHandler == null) {
			goldTimerHandler = new Handler();
			goldTimerHandler.postDelayed(goldTimerRunnable, coolTimeOfGold());
		} else {
			goldTimerHandler.postDelayed(goldTimerRunnable, coolTimeOfGold());
		}
	}
	
	private void startConditionTimer() {
		Log.i("PRITERIX", "startConditionTimer");
		updateConditonIcon();
		if (conditionTimerHandler == null) {
			conditionTimerHandler = new Handler();
			conditionTimerHandler.postDelayed(conditionTimerRunnable, coolTimeOfCondition());
		} else {
			conditionTimerHandler.postDelayed(conditionTimerRunnable, coolTimeOfCondition());
		}
	}
	
	/**
	 * A daemon Timer does not keep the process alive. Its thread only sends messages, so the video
	 * work stays on the main thread inside secTimerHandler.
	 */
	private void startSecTimer() {
		if (secTimer == null) {
			TimerTask secTimerTask = new TimerTask() {
				public void run() {
					secTimerHandler.sendMessage(new Message());
				}
			};
			
			secTimer = new Timer(true);
			secTimer.schedule(secTimerTask, coolTimeOfSecTimer(), coolTimeOfSecTimer());
		}
	}
	
	private void menuControll() {
	}
	
	/**
	 * The fill width is the background width times the progress through the current level. With a
	 * 200 px background, startExp 100, needExp 300 and exp 150, the fill is 200 × 50/200 = 50 px.
	 */
	private void updateLevelAndExp() {
		txtLevel.setText(String.valueOf(LevelData.getLevel(this)) + " ");
		int loveLength = (int) (imgLoveBg.getWidth() * ((float)(LevelData.getExp(this) - LevelData.getStartExp(this)) / (float)(LevelData.getNeedExp(this) - LevelData.getStartExp(this)))) ;
		imgLove.getLayoutParams().width = loveLength;
		
		// Events are checked in order: a pending level-up event first, then a date event, then a
		// random event. At most one is shown per call.
		final LevelUpObject levelUp = EventData.getLevelUpEvent(this);
		if (levelUp != null) {
			int level = LevelData.getLevel(this);	
			// Level 100 or more shows the ending cover. A null ending name gives mode 0 with the
			// no-ending text. Otherwise the ending is unlocked and its message and image are
			// picked by movie name.
			if (level >= 100) {
				Intent cover = new Intent(this, CoverActivity.class);
				String movieName = ConditionData.getEnding(this);
				
				cover.putExtra("title", getString(R.string.ending_title));
				if (movieName == null) {
					cover.putExtra("mode",  0);
					cover.putExtra("gold", 0);
					cover.putExtra("msg", getString(R.string.ending_none));
					cover.putExtra("img",  R.drawable.cover_ending_0);
				} else {
					ItemLockData.appendEnding(this, movieName);
					cover.putExtra("mode",  1);
					cover.putExtra("movie", movieName);
					cover.putExtra("gold", 0);
					
					if (movieName.equals("m_ending_0001")) {
						cover.putExtra("msg", getString(R.string.ending_1_msg));
						cover.putExtra("img", R.drawable.cover_ending_1);
					} else if (movieName.equals("m_ending_0002")) {
						cover.putExtra("msg", getString(R.string.ending_2_msg));
						cover.putExtra("img", R.drawable.cover_ending_2);
					} else if (movieName.equals("m_ending_0003")) {
						cover.putExtra("msg", getString(R.string.ending_3_msg));
						cover.putExtra("img", R.drawable.cover_ending_3);
					} else if (movieName.equals("m_ending_0004")) {
						cover.putExtra("msg", getString(R.string.ending_4_msg));
						cover.putExtra("img", R.drawable.cover_ending_4);
					}
				}
				
				startActivity(cover);
			} else if (levelUp.level == 0) {
				String msg = "";
				int reward = rewardOfHeartForLevelUp();
				if (reward > 0) {
					CashData.appendCash(getApplicationContext(), reward);
					msg = getString(R.string.level_up_msg_front) +
						  reward +
					      getString(R.string.level_up_msg_back);
					
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setCancelable(false);
					builder.setTitle(R.string.level_up_title);
					builder.setMessage(Html.fromHtml(msg).toString());
					builder.setPositiveButton(R.drawable.style_subpage_btn_ok,
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			} else {
				// Any other level-up event shows its own title and message, plus the reward text
				// when a reward was granted. Yes opens the screen matching the event code.
				String msg = levelUp.msg;
				String add = "";
				int reward = rewardOfHeartForLevelUp();
				if (reward > 0) {
					CashData.appendCash(getApplicationContext(), reward);
					add += " " +
						   getString(R.string.level_up_msg_front) +
						   reward +
					       getString(R.string.level_up_msg_back);
				}
				msg += add;
				msg = Html.fromHtml(msg).toString();
				
				CustomDialog.Builder builder = new CustomDialog.Builder(StageActivity.this);
				builder.setCancelable(false);
				builder.setTitle(levelUp.title);
				builder.setMessage(msg);
				builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Code 900 opens another app by package name. The other codes map to
							// in-app screens, and action codes pass the matching button id as
							// "type".
							if (levelUp.event == 900) {
								openOtherApps(DomainConfig.PACKAGENAME_PET2());
								
							} else {
								Intent intent = null;
								switch (levelUp.event) {
									case 100 : intent = new Intent(StageActivity.this, DressRoomActivity.class);
									break;
									case 200 : intent = new Intent(StageActivity.this, ItemsActivity.class);
									intent.putExtra("type", R.id.btnPresent);
									break;
									case 300 : intent = new Intent(StageActivity.this, MovieActivity.class);
									break;
									case 500 : intent = new Intent(StageActivity.this, StoreActivity.class);
									break;
									case 600 : intent = new Intent(StageActivity.this, ActionActivity.class);
									intent.putExtra("type", R.id.btnPlay);
									break;
									case 610 : intent = new Intent(StageActivity.this, ActionActivity.class);
									intent.putExtra("type", R.id.btnStudy);
									break;
									case 620 : intent = new Intent(StageActivity.this, ActionActivity.class);
									intent.putExtra("type", R.id.btnWash);
									break;
									case 630 : intent = new Intent(StageActivity.this, ActionActivity.class);
									intent.putExtra("type", R.id.btnEat);
									break;
									case 640 : intent = new Intent(StageActivity.this, ActionActivity.class);
									intent.putExtra("type", R.id.btnWork);
									break;
									case 650 : intent = new Intent(StageActivity.this, ActionActivity.class);
									intent.putExtra("type", R.id.btnRest);
									break;
								}
								startActivity(intent);
							}
						}
					});
				builder.setNegativeButton(R.drawable.style_subpage_btn_no,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				builder.create().show();
			}
		} else {
			// A date event opens the cover in mode 1 with the date's movie and a cash value of 0.
			DateObject dateObject = EventData.getDate(StageActivity.this);
			if (dateObject != null) {
				Intent cover = new Intent(StageActivity.this, CoverActivity.class);
				cover.putExtra("mode", 1);
				cover.putExtra("title", getString(R.string.menu_date));
				cover.putExtra("img",   R.drawable.cover_img_1);
				cover.putExtra("msg",   getString(R.string.msg_36));
				cover.putExtra("movie", dateObject.movie);
				cover.putExtra("cash",  0);
				startActivity(cover);
			} else {
				randomEvent();
			}
		}
	}
	
	/**
	 * Draws 0–99 and maps it to a reward: 0–9 gives 30 (10%), 10–29 gives 20 (20%), 30–49 gives 10
	 * (20%), 50–99 gives 0 (50%). A draw of 25 gives 20.
	 */
	private int rewardOfHeartForLevelUp() {
		int reward = (int)(Math.random() * 100);
		if (reward >= 10) {
			if (reward < 30) {
				reward = 20;
			} else if (reward < 50) {
				reward = 10;
			} else {
				reward = 0;
			}
		} else {
			reward = 30;	
		}
		return reward;
	}
	
	/**
	 * Resolves "effect_" plus the suffix as a drawable name at run time; getIdentifier returns 0
	 * when no such drawable exists.
	 */
	private ImageView createNumImageView(String num) {
		ImageView iv = new ImageView(this);
		iv.setImageResource(getResources().getIdentifier("drawable/effect_" + num, null, getPackageName()));
		return iv;
	}
	
	/**
	 * Pops one effect and builds a row: the category image, a plus or minus sign, then one image
	 * per character of the value. Category 2 with value 12 gives effect_category_2, effect_plus,
	 * effect_num_1 and effect_num_2.
	 */
	private void updataEffect() {
		EffectObject eo = EffectData.getInstance().pop();
		if (eo != null && eo.value != 0) {
			SoundHelper.getInstance().playEft(this, R.raw.stats_up);
			layoutEffect.setVisibility(View.VISIBLE);
			layoutEffect.removeAllViews();
			layoutEffect.addView(createNumImageView("category_" + eo.caterory));
			if (eo.value > 0) {
				layoutEffect.addView(createNumImageView("plus"));
			} else {
				layoutEffect.addView(createNumImageView("minus"));
			}
			String value = String.valueOf(eo.value);
			int length = value.length();
			for (int i = 0; i < length; i++) {
				layoutEffect.addView(createNumImageView("num_" + String.valueOf(value.charAt(i))));
			}
			
			// Fades the row out over 2 s; effectAniHandler then hides it and calls this method
			// again for the next effect.
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(2 * 1000);
			aa.setAnimationListener(effectAniHandler);
			layoutEffect.setAnimation(aa);
		} else {
			// A null or zero-value entry shows nothing; recursing while the queue is non-empty
			// skips past such entries.
			if (EffectData.getInstance().size() > 0) {
				updataEffect();
			}
		}
	}
	
	/**
	 * Asks for confirmation; only yes dismisses the dialog and passes the given context to
	 * showOfferwall.
	 */
	private void askAd(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.alert_icon_basic);
		builder.setTitle(getString(R.string.tnk_freechange_info_title));
		builder.setMessage(Html.fromHtml(getString(R.string.tnk_freechange_info_msg)).toString()); 
		
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showOfferwall(context);
			}
		});
		
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Refreshes cash as well as gold, since both are shown in the header.
	 */
	private void updateGoldTextView() {
		txtCash.setText(FormatHelper.intToUnitOfCurrency(CashData.getCash(this)));
		txtGold.setText(FormatHelper.intToUnitOfCurrency(GoldData.getGold(this)));
		txtGold.setSelected(true);
	}
	
	/**
	 * Returns an index in [sIndex, eIndex). For (1, 7) with random 0.9: (int)(5.4) = 5, 5 % 6 = 5,
	 * plus 1 gives 6.
	 */
	private int getMovieCueByRandom(int sIndex, int eIndex) {
		int rn  = (int)(Math.random() * (eIndex - sIndex)) % (eIndex - sIndex);
			rn += sIndex;
		return rn;
	}
	
	/**
	 * Finds the stat with the highest value-to-max ratio. Because the comparisons are strict, ties
	 * keep the earlier stat in the order tired, hunger, boring, dirty.
	 */
	private void updateConditonIcon() {
		// 1: tried, 2: hunger, 3: boring, 4: dirty
		float rate = (float)ConditionData.getTried(this)  / ConditionData.getTriedMax(this);
		int   type = 1;
		float temp =  (float)ConditionData.getHunger(this) / ConditionData.getHungerMax(this);
		if (rate < temp) {
			rate = temp;
			type = 2;
		}
		temp =  (float)ConditionData.getBoring(this) / ConditionData.getBoringMax(this);
		if (rate < temp) {
			rate = temp;
			type = 3;
		}
		temp =  (float)ConditionData.getDirty(this) / ConditionData.getDirtyMax(this);
		if (rate < temp) {
			rate = temp;
			type = 4;
		}
		
		// A ratio of 0.8 or more shows the bad icon. Exactly 1 builds a game-over cover; anything
		// lower builds a warning dialog whose yes button opens the matching action: rest, eat,
		// play or wash.
		if (rate >= 0.8f) {
			imgCondition.setImageResource(R.drawable.stage_left_condition_bad);
			Intent cover = null;
			CustomDialog.Builder builder = null;
			// Float equality is exact, so game over is chosen only when the worst stat equals its
			// maximum.
			if (rate == 1f) {
				cover = new Intent(StageActivity.this, CoverActivity.class);
				cover.putExtra("title", getString(R.string.gameover_title));
				cover.putExtra("img",   R.drawable.cover_img_7);
				cover.putExtra("mode",  7);
				cover.putExtra("cash", 1000);
			} else {
				builder = new CustomDialog.Builder(this);
				builder.setCancelable(false);
			}
			
			switch (type) {
			case 1 : 
				if (rate == 1) {
					cover.putExtra("msg", 
							getString(R.string.gameover_category_tried) + 
							getString(R.string.gameover_msg));
				} else {
					builder.setTitle(getString(R.string.sos_category_tried_title));
					builder.setIcon(R.drawable.alert_icon_t);
					builder.setMessage(getString(R.string.sos_category_tried_msg));
					builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(StageActivity.this, ActionActivity.class);
								intent.putExtra("type", R.id.btnRest);
								StageActivity.this.startActivity(intent);
								dialog.dismiss();
							}
						});
				}
			break;
			case 2 : 
				if (rate == 1) {
					cover.putExtra("msg", 
							getString(R.string.gameover_category_hunger) + 
							getString(R.string.gameover_msg));
				} else {
					builder.setTitle(getString(R.string.sos_category_hunger_title));
					builder.setIcon(R.drawable.alert_icon_h);
					builder.setMessage(getString(R.string.sos_category_hunger_msg));
					builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(StageActivity.this, ActionActivity.class);
								intent.putExtra("type", R.id.btnEat);
								StageActivity.this.startActivity(intent);
								dialog.dismiss();
							}
						});
				}
			break;
			case 3 : 
				if (rate == 1) {
					cover.putExtra("msg", 
							getString(R.string.gameover_category_boring) + 
							getString(R.string.gameover_msg));
				} else {
					builder.setTitle(getString(R.string.sos_category_boring_title));
					builder.setIcon(R.drawable.alert_icon_b);
					builder.setMessage(getString(R.string.sos_category_boring_msg));
					builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(StageActivity.this, ActionActivity.class);
								intent.putExtra("type", R.id.btnPlay);
								StageActivity.this.startActivity(intent);
								dialog.dismiss();
							}
						});
				}
			break;
			case 4 : 
				if (rate == 1) {
					cover.putExtra("msg", 
							getString(R.string.gameover_category_dirty) + 
							getString(R.string.gameover_msg));
				} else {
					builder.setTitle(getString(R.string.sos_category_dirty_title));
					builder.setIcon(R.drawable.alert_icon_d);
					builder.setMessage(getString(R.string.sos_category_dirty_msg));
					builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(StageActivity.this, ActionActivity.class);
								intent.putExtra("type", R.id.btnWash);
								StageActivity.this.startActivity(intent);
								dialog.dismiss();
							}
						});
				}
			break;
			}
			
			// Game over opens the cover and finishes this screen, which also stops the timers and
			// deletes the last movie file.
			if (rate >= 1) {
				startActivity(cover);
				finish();
			} else {
				builder.setNegativeButton(R.drawable.style_subpage_btn_no, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
				
				// Keeps the condition timer from reopening the same warning every 30 s while the
				// ratio stays the same.
				if (lastSosPoing != rate) {
					lastSosPoing = rate;
					builder.create().show();
				}
			}
		} else if (rate >= 0.5f) {
			// A ratio from 0.5 up to 0.8 shows the normal icon; below 0.5 shows the good icon.
			imgCondition.setImageResource(R.drawable.stage_left_condition_nomal);
		} else {
			imgCondition.setImageResource(R.drawable.stage_left_condition_good);
		}
	}
	
	/**
	 * Binds the view fields and registers this activity as the click listener. The offerwall
	 * button is clickable and visible only when DomainConfig.SHOW_OFFERWALL() is true.
	 */
	private void setUI() {
		video        = (VideoView) findViewById(R.id.video);
		
		imgIcon      = (ImageView) findViewById(R.id.imgIcon);
		imgLoveBg    = (ImageView) findViewById(R.id.imgLoveBg);
		imgCondition = (ImageView) findViewById(R.id.imgCondition);
		imgLove      = (ImageView) findViewById(R.id.imgLove);
		
		txtLevel     = (TextView)  findViewById(R.id.txtLevel);
		txtGold      = (TextView)  findViewById(R.id.txtGold);
		txtCash      = (TextView)  findViewById(R.id.txtCash);
		
		layoutBottom = (RelativeLayout) findViewById(R.id.layoutBottom);
		layoutEffect = (LinearLayout)   findViewById(R.id.layoutEffect);
		
		imgIcon.setOnClickListener(this);
		
		((Button)findViewById(R.id.btnMovie)).setOnClickListener(this);
		((Button)findViewById(R.id.btnDressup)).setOnClickListener(this);
		((Button)findViewById(R.id.btnPresent)).setOnClickListener(this);
		((Button)findViewById(R.id.btnShop)).setOnClickListener(this);
		((Button)findViewById(R.id.btnPlay)).setOnClickListener(this);
		((Button)findViewById(R.id.btnStudy)).setOnClickListener(this);
		((Button)findViewById(R.id.btnWash)).setOnClickListener(this);
		((Button)findViewById(R.id.btnEat)).setOnClickListener(this);
		((Button)findViewById(R.id.btnWork)).setOnClickListener(this);
		((Button)findViewById(R.id.btnRest)).setOnClickListener(this);
		((Button)findViewById(R.id.btnGift)).setOnClickListener(this);
		((Button)findViewById(R.id.btnSpecial)).setOnClickListener(this);
		((ImageView)findViewById(R.id.btnCondition)).setOnClickListener(this);
		
		if (DomainConfig.SHOW_OFFERWALL()) {
			((Button)findViewById(R.id.btnAd)).setOnClickListener(this);
			((Button)findViewById(R.id.btnAd)).setVisibility(View.VISIBLE);
		}else{
			((Button)findViewById(R.id.btnAd)).setVisibility(View.GONE);
		}
	}
	
	/**
	 * Buttons that open another screen set isStopTimer first, so the timers idle until window
	 * focus returns. Buttons handled in place leave the timers running.
	 */
	public void onClick(View v) {
		SoundHelper.getInstance().playEft(this, R.raw.click);
		
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btnShop : 
			isStopTimer = true;
			intent = new Intent(this, StoreActivity.class);
			break;
		case R.id.btnCondition : 
			isStopTimer = true;
			intent = new Intent(this, ConditionActivity.class);
			break;
		case R.id.btnAd : 
	    	askAd(StageActivity.this);
	    	break;
		case R.id.btnSpecial : 
			// Plays a random special cue, 13 to 15, directly without leaving the screen.
			playVideoByMovieCue(getMovieCueByRandom(MOVIE_CUE_INDEX_SPECIAL_1, MOVIE_CUE_INDEX_SPECIAL_3 + 1));
			break;	
		case R.id.btnGift : 
			// Adds half of the current level's exp span, then runs the level and event check. With
			// startExp 100 and needExp 300, this adds 100.
			LevelData.addExp(this, (LevelData.getNeedExp(this) - LevelData.getStartExp(this)) / 2);
			updateLevelAndExp();
			break;	
		case R.id.imgIcon : 
			if (!isHideMenu) menuControll();
			break;	
		case R.id.btnMovie : 
			isStopTimer = true;
			intent = new Intent(this, MovieActivity.class);
			break;
		case R.id.btnDressup : 
			isStopTimer = true;
			intent = new Intent(this, DressRoomActivity.class);
			break;
		case R.id.btnPresent : 
			isStopTimer = true;
			intent = new Intent(this, ItemsActivity.class);
			intent.putExtra("type", v.getId());
			break;
		// All six action buttons open the same popup and tell it which action through their own
		// view id.
		case R.id.btnPlay :
		case R.id.btnStudy :
		case R.id.btnWash : 
		case R.id.btnEat : 
		case R.id.btnWork :
		case R.id.btnRest :
			Log.e("PRITERIX", "isHideMenu : " + isHideMenu);
			if (isHideMenu) {
				menuControll();
			} else {
				isStopTimer = true;
				intent = new Intent(this, ActionActivity.class);
				intent.putExtra("type", v.getId());
			}
		break;
		}
		if (intent != null) startActivity(intent);
	}
	
	/**
	 * Accepts touches only in the middle three fifths of the screen width. With a 1000 px width, x
	 * must be between 200 and 800.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret        = false;
		int screenWidth    = getWindowManager().getDefaultDisplay().getWidth();
		int windowPoint    = screenWidth / 5;
		// Touches on the outer fifths of the screen are ignored
		if (event.getX() < windowPoint ||
			event.getX() > windowPoint * 4) {
			return ret; 
		} 
		
		// Splits the screen height into tenths. A touch at y = 350 of 1000 gives band 3, which
		// picks body or rub with equal chance.
		int touchV         = (int)((event.getY() / getWindowManager().getDefaultDisplay().getHeight()) * 10);
		int movieCue       = MOVIE_CUE_INDEX_IDLE_1;
		switch (event.getAction()) {
		// Returning true on ACTION_DOWN keeps the MOVE and UP events of this gesture coming to
		// this listener.
		case MotionEvent.ACTION_DOWN : 
			gesturePoint = (int)event.getX();
			if (!isHideMenu) menuControll();
			ret = true;
			
			break;
		case MotionEvent.ACTION_UP : 
			if (isGesture) {
				isGesture = false;
				// The swipe direction comes from comparing the x position at ACTION_DOWN with the
				// x position at release.
				movieCue = (gesturePoint < event.getX()) ? MOVIE_CUE_INDEX_SWIPE_TO_RIGHT : MOVIE_CUE_INDEX_SWIPE_TO_LEFT;
				
			} else {
				// Pick the cue by the touched height band (tenths of the screen)
				switch (touchV) {
					case 2 : movieCue = MOVIE_CUE_INDEX_TOUCH_HEAD;
					break;
					case 3 : 
					case 4 : movieCue = (Math.random() * 10 < 5) ? MOVIE_CUE_INDEX_TOUCH_BODY : MOVIE_CUE_INDEX_RUB;
					break;
					case 5 : 
					case 6 : 
					case 7 : 
					case 8 :
					case 9 : movieCue = MOVIE_CUE_INDEX_TOUCH_LEG;
					break;
					// Bands 0 and 1, and a touch on the very bottom edge, which gives band 10,
					// play a random idle cue.
					default :
						movieCue = getMovieCueByRandom(MOVIE_CUE_INDEX_IDLE_1, MOVIE_CUE_INDEX_IDLE_6 + 1);
				}
			}
			playVideoByMovieCue(movieCue);
			break;
		case MotionEvent.ACTION_MOVE : 
			// Recomputed on each move, so dragging back toward the start before release turns the
			// swipe back into a tap.
			isGesture = (Math.abs(gesturePoint - event.getX()) > (video.getWidth() / 4)) ? true : false;
			ret = true;
			break;
		}
		
		return ret;
	}
	
	/**
	 * The end point is set before seeking so the next tick measures against the new cue, not the
	 * old one.
	 */
	private void playVideoByMovieCue(int movieCue) {
		Log.i("PRITERIX", "playVideoByMovieCue movieCue : " + movieCue);
		video.pause();
		cueEndPoint = DressData.getCueEndPoints().get(movieCue).intValue();
		video.seekTo(DressData.getCueStartPoints().get(movieCue).intValue());
		video.start();
	}
	
	/**
	 * This, not onResume, drives refreshing: focus gain clears isStopTimer and, if the sleep end
	 * time has passed, refreshes stats, reloads the video and reports status. Otherwise it opens
	 * the sleep screen and finishes. Focus loss pauses the video.
	 */
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i("PRITERIX", "onWindowFocusChanged : " + hasFocus);
		super.onWindowFocusChanged(hasFocus);
		isStopTimer = !hasFocus;
		if (hasFocus) {
			// On a device detected as rooted, shows a short message and finishes the screen.
			if (RootingHelper.isRooting()) {
				Toast.makeText(this, getString(R.string.msg_45), Toast.LENGTH_SHORT).show();
				this.finish();
			}
			
			if (SleepData.getEnd(this) < new Date().getTime()) {
				updateConditonIcon();
				updateGoldTextView();
				updateLevelAndExp();
				playVideo(DressData.getDressName(this));
				statusSend();
			} else {
				startActivity(new Intent(this, SleepActivity.class));
				finish();
			}
		} else {
			video.pause();
		}
	}
	
	protected void onDestroy() {
		if (secTimer != null) secTimer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Stops both handler loops and pauses the video, then starts the health-check service by
	 * action name; onResume stops that service and restarts the loops.
	 */
	protected void onPause() {
		Log.e("PRITERIX", "onPause");
		isStopTimer = true;
		video.pause();
		if (goldTimerHandler != null) goldTimerHandler.removeCallbacks(goldTimerRunnable);
		if (conditionTimerHandler != null) conditionTimerHandler.removeCallbacks(conditionTimerRunnable);
		this.startService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
		Log.e("PRITERIX", "onResume");
		this.stopService(new Intent("com.dalmera.pet.s2.service.HealthCheckService"));
		startGoldTimer();
		startConditionTimer();
	}
	
	/**
	 * Returns to PetActivity, clearing the activities above it, with "intro" set to false.
	 */
	public void onBackPressed() {
		Intent mainActivity = new Intent(this, PetActivity.class);
		mainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainActivity.putExtra("intro", false);
		startActivity(mainActivity);
		
		super.onBackPressed();
	}
	
	/**
	 * Setting secTimer back to null lets startSecTimer build a new timer if the screen is reused.
	 */
	public void finish() {
		MovieUtil.deleteLastFile(this);
		if (secTimer != null) {
			secTimer.cancel();
			secTimer = null;
		}
		isStopTimer = true;
		super.finish();
	}
	
	/**
	 * Sends the Base64 of the Android ID and the user index; the result is only logged.
	 */
	private void launchSend() {
		HttpTask launchTask = new HttpTask();
		launchTask.setCompleteHandler(launchTaskHandler);
		launchTask.execute(
				new LaunchTaskObject("http://api.game.example", 
						Base64.encode(UserData.getUserAndroidID(getContentResolver()).getBytes()), 
						UserData.getUserIdx(this))
		);
	}
	
	/**
	 * Same identity fields as the launch report, plus level, exp, gold and cash.
	 */
	private void statusSend() {
		HttpTask statusTask = new HttpTask();
		statusTask.setCompleteHandler(statusTaskHandler);
		statusTask.execute(
				new StatusTaskObject("http://api.game.example", 
						Base64.encode(UserData.getUserAndroidID(getContentResolver()).getBytes()), 
						UserData.getUserIdx(this),
						LevelData.getLevel(this),
						LevelData.getExp(this),
						GoldData.getGold(this),
						CashData.getCash(this))
		);
	}
	
	/**
	 * Draws 1–100 and compares it to running totals of the weights none, movie, train, star, club
	 * and ball. With each weight set to 50, 10, 10, 10, 10, 10: a draw of 49 shows nothing, and 55
	 * shows the secret movie. If no next movie exists, 55 falls to the train check, whose total is
	 * now 70, so train opens.
	 */
	private void randomEvent() {
		RandomEventObject reo = EventData.getRandomEvent(this);
		if (reo != null) {
			Intent cover;
			int index = (int)(Math.random() * 100) + 1;
			int temp  = reo.none;
			Log.e("PRITERIX", "index : " + index);
			Log.e("PRITERIX", reo.none + "/" + reo.movie + "/" + reo.train + "/" + reo.star + "/" + reo.club + "/" + reo.ball);
			if (index >= temp) {
				temp += reo.movie;
				cover = new Intent(this, CoverActivity.class);
				// The secret-movie branch needs a next movie; without one the draw moves on to the
				// train range.
				if (index < temp && SecretMovieData.getNextMovie(this) != null) {
					Log.e("PRITERIX", "\uc2dc\ud06c\ub9bf");
					cover.putExtra("title", getString(R.string.popup_secret_title));
					cover.putExtra("msg", getString(R.string.popup_secret_msg));
					cover.putExtra("img",   R.drawable.cover_img_2);
					cover.putExtra("mode",  2);
					cover.putExtra("movie", SecretMovieData.getNextMovie(this).movie);
					cover.putExtra("cash", 100);
					startActivity(cover);
				} else {
					temp += reo.train;
					if (index < temp) {
						Log.e("PRITERIX", "\uae30\ucc28");
						cover.putExtra("title", getString(R.string.popup_train_title));
						cover.putExtra("msg",   getString(R.string.popup_train_msg));
						cover.putExtra("img",   R.drawable.cover_img_3);
						cover.putExtra("mode",  3);
						cover.putExtra("gold", 1000);
						startActivity(cover);
					} else {
						temp += reo.star;
						if (index < temp) {
							Log.e("PRITERIX", "\uc2a4\ud0c0");
							cover.putExtra("title", getString(R.string.popup_pet_star_title));
							cover.putExtra("msg", "");
							cover.putExtra("img", R.drawable.cover_img_4);
							cover.putExtra("mode",  4);
							cover.putExtra("cash", 100);
							startActivity(cover);
						} else {
							temp += reo.club;
							if (index < temp) {
								Log.e("PRITERIX", "\ud074\ub7fd");
								cover.putExtra("title", getString(R.string.popup_club_title));
								cover.putExtra("msg",   getString(R.string.popup_club_msg));
								cover.putExtra("img",   R.drawable.cover_img_5);
								cover.putExtra("mode",  5);
								cover.putExtra("gold", 1000);
								startActivity(cover);
							} else {
								temp += reo.ball;
								// The last range uses <= so a draw equal to the full weight total
								// still picks the ball event.
								if (index <= temp) {
									Log.e("PRITERIX", "\uad6c\uc2ac");
									cover.putExtra("title", getString(R.string.popup_ball_title));
									cover.putExtra("msg",   getString(R.string.popup_ball_msg));
									cover.putExtra("mode",  6);
									cover.putExtra("img",   R.drawable.cover_img_6);
									cover.putExtra("gold", 1000);
									startActivity(cover);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Setting the dress-show flag here makes the first prepared video play the show cue. Timers
	 * and video start later, from onResume and the first focus gain.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.stage);
		Log.w("PRITERIX", "StageActivity");
		
		GoogleTracker.run(this, "UA-00000000-0", "MAIN/STAGE");
		
		DressData.setDressShow(getApplicationContext(), true);
		setUI();
		launchSend();
		checkHowToPlay();
    }
	
	/**
	 * Shows the help dialog when HowToPlayData's index for "stage" is -1. Only the yes button
	 * records "stage" through appendMsg; no just dismisses the dialog.
	 */
	private void checkHowToPlay() {
		int index = HowToPlayData.getMsgIndex(this, "stage");
		if (index == -1) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			// Stacks the eleven images howtoplay_1 to howtoplay_11, resolved by name, inside a
			// scroll view.
			for (int i = 0; i < 11; i++) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(getResources().getIdentifier("drawable/howtoplay_" + (i + 1), null, getPackageName()));
				linearLayout.addView(iv);
			}
			TextView msg = new TextView(this);
			msg.setGravity(Gravity.CENTER_HORIZONTAL);
			msg.setText("\r\n" + getString(R.string.msg_52) + "\r\n");
			linearLayout.addView(msg, new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 
							LinearLayout.LayoutParams.WRAP_CONTENT));
			
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(linearLayout);
			
			CustomDialog.Builder gameResult = new CustomDialog.Builder(this);
			gameResult.setTitle(getString(R.string.setting_help));
			gameResult.setContentView(scrollView);
			// PopScreen.getHeight sizes the dialog content from the value 600, so the images
			// scroll within a fixed height.
			gameResult.setContentViewHeight(PopScreen.getHeight(this, 600)); 
			gameResult.setPositiveButton(R.drawable.style_subpage_btn_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							HowToPlayData.appendMsg(StageActivity.this, "stage");
							dialog.dismiss();
						}
					});
			
			gameResult.setNegativeButton(R.drawable.style_subpage_btn_no, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			gameResult.create().show();
		}
	}
}
