/*
 * Runs a five-round game of picking one of three buttons over a single video. After the
 * instructions, a Handler tick every 200 ms polls the video position. When the position reaches
 * TIME_READY the video pauses and a chained 3-2-1 fade countdown resolves the player's pick
 * against a random one, seeks to the matching outcome segment and updates the score. When that
 * segment ends, a round is used up and the video rewinds to TIME_REPLAY with the buttons enabled.
 * The flags isPause, isReady and isGameOver are shared by the tick, the animation listeners and
 * the lifecycle callbacks, and they decide which step runs.
 */
package com.dalmera.pet.s2.minigame.charm;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.minigame.BaseActivity;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.priterix.util.SoundHelper;

public class CharmActivity extends BaseActivity  implements View.OnClickListener  {
	/**
	 * Video positions in milliseconds: each round replays from TIME_REPLAY up to TIME_READY, then
	 * jumps to an outcome segment.
	 */
	private final int TIME_REPLAY = 4000;
	private final int TIME_READY = 8000;
	
	/**
	 * Indexed by the pick 0..2: the TIME_WIN_* pair plays when the pick differs from the random
	 * draw, and the TIME_LOSE_* pair plays when they match.
	 */
	private final int[] TIME_WIN_ST = { 18000, 31000, 44000 };
	private final int[] TIME_WIN_END = { 22000, 36000, 51000 };
	private final int[] TIME_LOSE_ST = { 11000 , 23000, 39000 };
	private final int[] TIME_LOSE_END = { 16000, 30000, 43000 };
	
	private final int POINT_PLUS = 5;
	private final int POINT_MINUS = 0;
	/**
	 * Number of outcome segments before game over, shown as hearts; with POINT_PLUS at 5 the top
	 * score is 25.
	 */
	private final int GAME_TIME = 5;
	
	private int score = 0;
	/**
	 * -1 means no button has been pressed this round.
	 */
	private int choice = -1;
	private int targetTime;
	private int gameTimerCount = GAME_TIME;
	
	private boolean isGameOver = false;
	private boolean isPause = false;
	private boolean isReady = false;
	private boolean isLastGameLose = false;
	private boolean isFirst = true;
	
	private VideoView video = null;
	private TextView txtGameTimer = null;
	private TextView txtPoint = null;
	private ToggleButton btnLeft = null;
	private ToggleButton btnMiddle = null;
	private ToggleButton btnRight = null;
	private ImageView imgEffect = null;
	
	/**
	 * Keeps the tick idle while the dialog is open; either button starts the video, but only the
	 * positive one also calls HowToPlayData.appendMsg.
	 */
	private void checkHowToPlay(){
		isPause = true;
		if(HowToPlayData.getMsgIndex(this, "charm") == -1){
			LinearLayout linear = new LinearLayout(this);
			linear.setOrientation(LinearLayout.VERTICAL);

			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.howtoplay_rps);
			linear.addView(img);

			TextView txtMsg = new TextView(this);
			txtMsg.setGravity(Gravity.CENTER_HORIZONTAL);
			txtMsg.setText("\n" + getString(R.string.howtoplay_msg) + "\n");
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			linear.addView(txtMsg, param);

			ScrollView scroll = new ScrollView(this);
			scroll.addView(linear);

			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(R.string.howtoplay_title));
			builder.setContentView(scroll);
			builder.setContentViewHeight(300);
			builder.setPositiveButton(R.drawable.style_subpage_btn_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							
							HowToPlayData.appendMsg(CharmActivity.this, "charm");
							
							isPause = false;
							videoFristPlay();
						}
					});

			builder.setNegativeButton(R.drawable.style_subpage_btn_no,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							isPause = false;
							videoFristPlay();
						}
					});
			
			builder.create().show();
		} else {
			isPause = false;
			videoFristPlay();
		}
	}
	
	private long coolTimeOfFrameTimer() {
		return 200;
	}
	
	private void frameTimerGame() {
		if (isGameOver != false) {
			return;
		}

		long delay = coolTimeOfFrameTimer();
		// Requeues the next tick, so the poll runs as a chain of delayed messages that ends once
		// isGameOver is set.
		frameTimerHandler.sendEmptyMessageDelayed(0, delay);
	}

	/**
	 * The result dialog cannot be cancelled; OK passes the score back as the "exp" extra with
	 * RESULT_OK and then finishes.
	 */
	private void gameOver() {
		isGameOver = true;
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);

		builder.setTitle(getString(R.string.result_title));
		builder.setMessage(score + getString(R.string.exp_msg));
		builder.setCancelable(false);
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						Bundle mBundle = new Bundle();
						mBundle.putInt("exp", score);
						Intent mIntent = new Intent();
						mIntent.putExtras(mBundle);
						setResult(RESULT_OK, mIntent);
						finish();
					}
				});

		builder.create().show();
	}
	
	private Handler frameTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			// While paused, a tick neither does work nor requeues; regaining window focus restarts
			// the chain.
			if(!isPause){
				Log.d("PRITERIX", "video : " + video.getCurrentPosition());
				if (isReady == true) {
					// The 300 ms margin lets a 200 ms poll catch the target before the video runs
					// past it.
					if (video.getCurrentPosition() + 300 >= TIME_READY) {
						SoundHelper.getInstance().playBGM(CharmActivity.this, R.raw.charm_bg);
						
						// The tick is not requeued in this branch; the end of the countdown chain
						// restarts it.
						video.pause();
						AlphaAnimation animation = new AlphaAnimation(1f, 0f);
						animation.setDuration(1000);
						animation.setAnimationListener(timeAni3Handler);
						imgEffect.setBackgroundResource(R.drawable.charm_time_3);
						imgEffect.startAnimation(animation);
						imgEffect.setVisibility(View.VISIBLE);
					} else {
						frameTimerGame();
					}
				} else {
					// The outcome segment has ended, so one round is used up.
					if (video.getCurrentPosition() + 300 >= targetTime) {
						isReady = true;
						imgEffect.setVisibility(View.GONE);
						gameTimerCount--;
						updateLife();
						if (gameTimerCount <= 0) {
							gameOver();
							video.pause();
						} else {
							setButtonEnable(true);

							// Rewinds to the replay point; the next ticks take the ready branch
							// and wait for TIME_READY while the buttons accept a pick.
							video.seekTo(TIME_REPLAY);
						}
					}
					frameTimerGame();
				}
			}
		}
	};

	/**
	 * Each countdown step fades one digit over 1 s and then starts the next one, so the pick is
	 * resolved about 3 s after the video pauses.
	 */
	private Animation.AnimationListener timeAni3Handler = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			AlphaAnimation timeAni = new AlphaAnimation(1f, 0f);
			timeAni.setDuration(1000);
			timeAni.setAnimationListener(timeAni2Handler);
			imgEffect.setBackgroundResource(R.drawable.charm_time_2);
			imgEffect.startAnimation(timeAni);
		}
	};

	private Animation.AnimationListener timeAni2Handler = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			AlphaAnimation timeAni = new AlphaAnimation(1f, 0f);
			timeAni.setDuration(1000);
			timeAni.setAnimationListener(timeAni1Handler);
			imgEffect.setBackgroundResource(R.drawable.charm_time_1);
			imgEffect.startAnimation(timeAni);
		}
	};

	private Animation.AnimationListener timeAni1Handler = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation ani) {
			setButtonEnable(false);
			isReady = false;

			// random is 0, 1 or 2.
			int random = (int) (Math.random() * 3);
			Log.v("PRITERIX", "random : " + random);
			Log.v("PRITERIX", "choice : " + choice);
			
			// After a lost round, a pick is forced to match, so that round is won; with no pick,
			// choice stays -1, never matches, and the round is lost.
			if(isLastGameLose && choice != -1){
				random = choice;
			} 
			
			// A mismatch is the losing case: it adds POINT_MINUS, shows the lose effect and plays
			// a TIME_WIN_* segment until its end.
			if (choice != random) {
				Log.e("PRITERIX", "WIN : " + TIME_LOSE_ST[random]);
				video.seekTo(TIME_WIN_ST[random]);
				targetTime = TIME_WIN_END[random];
				score += POINT_MINUS;
				imgEffect.setBackgroundResource(R.drawable.charm_etf_lose);
				isLastGameLose = true;
			} else {
				Log.w("PRITERIX", "LOSE : " + TIME_LOSE_ST[random]);
				video.seekTo(TIME_LOSE_ST[random]);
				targetTime = TIME_LOSE_END[random];
				score += POINT_PLUS;
				imgEffect.setBackgroundResource(R.drawable.charm_etf_win);
				isLastGameLose = false;
			}
			// Reset so that a round without any press counts as no pick.
			choice = -1;
					
			AlphaAnimation animation = new AlphaAnimation(0, 1f);
			// The result graphic fades in over 1 s after a 2 s delay.
			animation.setStartOffset(2000);
			animation.setDuration(1000);
			imgEffect.setAnimation(animation);
			imgEffect.setVisibility(View.VISIBLE);

			// keep the score from going negative
			if(score <= 0){
				score = 0;
			}
			txtPoint.setText(String.valueOf(score));

			// The video plays the chosen segment while the restarted tick watches for targetTime.
			video.start();

			frameTimerGame();
		}
	};

	private void initVideo() {
		video.setVideoPath("/sdcard/data/com.dalmera.pet/s2/m_game_game_0004.mp4.rox");
	}

	private void pause() {
		isPause = true;
	}

	/**
	 * Enabling also unchecks the toggles, so no earlier pick still shows as pressed.
	 */
	private void setButtonEnable(boolean enable) {
		btnLeft.setEnabled(enable);
		btnMiddle.setEnabled(enable);
		btnRight.setEnabled(enable);
		if (enable == true) {
			btnLeft.setChecked(false);
			btnMiddle.setChecked(false);
			btnRight.setChecked(false);
		}
	}

	private void setUI() {
		video = (VideoView) findViewById(R.id.gameVideo);
		txtGameTimer = (TextView) findViewById(R.id.txtMiniGameGameTimer);
		txtPoint = (TextView) findViewById(R.id.txtMiniGamePoint);
		btnLeft = (ToggleButton) findViewById(R.id.btnMiniGameLeft);
		btnMiddle = (ToggleButton) findViewById(R.id.btnMiniGameMiddle);
		btnRight = (ToggleButton) findViewById(R.id.btnMiniGameRight);
		imgEffect = (ImageView) findViewById(R.id.imgMiniGameEffect);

		// Shows the starting hearts and score before play begins.
		updateLife();
		txtPoint.setText(String.valueOf(score));
		imgEffect.setVisibility(View.GONE);

		btnLeft.setOnClickListener(this);
		btnMiddle.setOnClickListener(this);
		btnRight.setOnClickListener(this);
	}

	private void startFrameTimer() {
		frameTimerHandler.sendEmptyMessageDelayed(0, coolTimeOfFrameTimer());
	}

	/**
	 * Builds one heart per remaining round; a count of 3 gives three hearts, and 0 gives an empty
	 * string.
	 */
	private void updateLife() {
		String lifeStr = "";
		for (int i = 0; i < gameTimerCount; i++) {
			lifeStr += "\u2665";
		}
		txtGameTimer.setText(lifeStr);
	}
	
	/**
	 * With isReady set, the tick waits for TIME_READY and then begins the first countdown.
	 */
	private void videoFristPlay(){
		video.start();
		isReady = true;
		targetTime = TIME_READY;
	}
	
	@Override
	public void finish() {
		Log.e("PRITERIX", "finish");
		if(frameTimerHandler != null){
			frameTimerHandler.removeMessages(0);
		}
		isGameOver = true;
		video.pause();
		super.finish();
	}

	@Override
	public void onBackPressed() {
		askFinish();
	}

	@Override
	public void onClick(View v) {
		// Records the pick by button id and then disables all three buttons, allowing one pick per
		// round.
		if (v.getId() == R.id.btnMiniGameLeft) {
			choice = 0;
		} else if (v.getId() == R.id.btnMiniGameMiddle) {
			choice = 1;
		} else if (v.getId() == R.id.btnMiniGameRight) {
			choice = 2;
		}

		setButtonEnable(false);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.charm);

		Log.e("PRITERIX", "onCreate");
		setUI();

		initVideo();
	}

	@Override
	protected void onDestroy() {
		// Drops queued ticks so the handler does not run after the activity is destroyed.
		frameTimerHandler.removeMessages(0);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundHelper.getInstance().stopBGM();
		pause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		isPause = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && !isGameOver) {
			// Removing pending ticks before starting keeps a single chain, even when focus returns
			// several times.
			frameTimerHandler.removeMessages(0);
			startFrameTimer();
		}
		
		// Only the first focus gain shows the instructions and starts play.
		if(isFirst){
			isFirst = false;
			checkHowToPlay();
		}
	}
}
