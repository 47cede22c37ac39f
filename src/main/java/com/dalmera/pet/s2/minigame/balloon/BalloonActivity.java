/*
 * Runs a timed balloon-tapping game over a looping background video, driven by two Timers whose
 * tasks post to main-thread Handlers. A 20 ms frame tick spawns balloons, applies damage and
 * redraws the Stage, and a 1 s stage tick counts down the level. Taps on the Stage feed gole,
 * where five hits in a row award points, speed up the stage and play a bonus video segment. When a
 * stage's time runs out, levelUp either moves to the next of three levels after a 3 s banner or
 * ends the game. isPause gates both ticks, and the final score is returned to the caller as the
 * "exp" extra.
 */
package com.dalmera.pet.s2.minigame.balloon;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.minigame.BaseActivity;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.balloon.view.Stage;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.priterix.util.SoundHelper;

import java.util.Timer;
import java.util.TimerTask;

public class BalloonActivity extends BaseActivity implements View.OnClickListener {
	/**連中獎勵分數*/
	private final int POINT_PLUS = 2;
	private final int POINT_MINUS = 0;


	/**
	 * Seconds per level; the stage tick decrements stageTimerCount once per second, starting from
	 * this value.
	 */
	private final int STAGE_TIME = 20;
	/**一開始的血量*/
	private final int LIFE_BASE = 3;
	/**Level上限*/
	private final int MAX_LEVEL = 3;

	/**分數*/
	private int score = 0;
	/**等級*/
	private int level = 0;
	/**連中紀錄*/
	private int exp = 0;
	/**血量*/
	private int life = LIFE_BASE;

	/**
	 * Null means not scheduled; startGame only creates a Timer for a null field, so levelUp nulls
	 * both to get fresh ones for the next stage.
	 */
	private Timer stageTimer = null;
	private Timer frameTimer = null;

	/**計時(產生氣球用)*/
	private int frameCount = 0;
	/**每個關卡的時間*/
	private int stageTimerCount = STAGE_TIME;

	/**是否第一次啟動*/
	private boolean isFrist = true;

	/**遊戲結束*/
	private boolean isGameOver = false;
	/**已經暫停*/
	private boolean isPause = false;
	/**已經結束*/
	private boolean isStop = false;

	/**獎勵影片播放中*/
	private boolean isService = false;

	/**暫停中待處理的過關重設*/
	private boolean isLevelUpPending = false;

	private VideoView video = null;

	private Stage stage = null;
	private TextView txtPoint = null;
	private TextView txtLife = null;
	private TextView txtStageTimer = null;
	private ImageView imgTimeGageBg = null;
	private ImageView imgTimeGage = null;
	private ImageView imgEffect = null;

	/**顯示遊戲說明*/
	private void checkHowToPlay(){
		// Holds the ticks while the instructions are up; startGame clears the flag.
		isPause = true;
		// A value other than -1 means the instructions were accepted earlier, so the game starts
		// straight away.
		if (HowToPlayData.getMsgIndex(this, "ballon") != -1){
			refresh();
			startGame();	
		}else{
			LinearLayout content = new LinearLayout(this);
			content.setOrientation(LinearLayout.VERTICAL);

			// 圖片
			ImageView img = new ImageView(this);
			img.setImageResource(R.drawable.howtoplay_balloon);
			content.addView(img);

			// 說明文字
			TextView txt = new TextView(this);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			txt.setText("\r\n" + getString(R.string.howtoplay_msg) + "\r\n");
			content.addView(txt,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			
			ScrollView scrollView = new ScrollView(this);
			scrollView.addView(content);
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(R.string.howtoplay_title));
			builder.setContentView(scrollView);
			builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Only the yes button records the message as seen; after no, the instructions
					// show again on the next launch.
					HowToPlayData.appendMsg(BalloonActivity.this, "ballon");	
					refresh();
					startGame();
				}
			});
			builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					refresh();
					startGame();
				}
			});
			builder.create().show();
		}	
	}
	/**遊戲結束*/
	private void gameOver(){
		this.pause();
		video.pause();
		// Stops startGame and onWindowFocusChanged from scheduling timers again after the result
		// appears.
		isGameOver = true;
		if (frameTimer != null) {
			frameTimer.cancel();
		}
		if(stageTimer != null) {
			stageTimer.cancel();
		}

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.result_title));
		builder.setMessage(String.valueOf(score) + getString(R.string.exp_msg));
		// The dialog cannot be dismissed with back, so quitGame is the only way out.
		builder.setCancelable(false);
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				quitGame();
			}
		});
		builder.create().show();
	}

	/**畫面顯示更新*/
	private void refresh(){
		// 設定影片播放器		
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override	
			public void onPrepared(MediaPlayer mp) {		
				if (!isFinishing()){			
					isService = false;
					isPause = false;
					hiddenEft();				

					if (mp != null) mp.setLooping(true);
					video.seekTo(0);
					video.start();

					stage.setEnabled(true);
				}
			}
		});
		// Levels 0, 1 and 2 pick clips 1, 2 and 3.
		int videoNo = (level % 3) + 1;
		video.setVideoPath("/sdcard/data/com.dalmera.pet/s2/m_game_game_000" + videoNo + ".mp4.rox");
	}
	/**破關*/
	private void levelUp(){
		this.pause();
		exp = 0;
		level++;

		// level reaches 3 after the third stage, equal to MAX_LEVEL, so that stage ends the game.
		if (level == 3){
			gameOver();
		}else{
			imgEffect.setBackgroundResource(R.drawable.balloon_levelup);
			// Alpha 1 to 1 with fillAfter keeps the level-up banner fully shown until hiddenEft
			// hides it when the next clip is prepared.
			AlphaAnimation alpha = new AlphaAnimation(1f, 1f);
			alpha.setDuration(0);
			alpha.setFillAfter(true);
			imgEffect.startAnimation(alpha);

			// Nulling the timers lets startGame create new ones after the banner.
			if (stageTimer != null) {
				stageTimer.cancel();
				stageTimer = null;
			}
			if (frameTimer != null) {
				frameTimer.cancel();
				frameTimer = null;
			}

			levelUpHandler.sendEmptyMessageDelayed(0, 3000);
		}

	}
	/**物理運動計時*/
	private Handler frameTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isPause) {
				frameCount++;
				// Pauses the clip just after it starts (position 1 to 499 ms), leaving its first
				// frame on screen; the bonus segment starts at 1000 ms, outside this window.
				if(video.getCurrentPosition() != 0 && video.getCurrentPosition() < 500) {
					 video.pause();
				}
				
				// The spawn interval in frames is 100/(level+2) with integer division: 50, 33 and
				// 25 frames for levels 0, 1 and 2, which is about every 1.0, 0.66 and 0.5 s at 20
				// ms per frame.
				if (frameCount%(100/(level + 2)) == 0) {
					stage.addBalloon();
				}
				demage(stage.getDamage());			
				stage.invalidate();
			}
		}
	};
	
	private Handler levelUpHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {		
			// isStop is set in onPause, so a reset that arrives while the activity is in the
			// background is deferred and replayed from onResume.
			if (!isStop){
				exp = 0;
				stage.clear();
				isGameOver = false;				
				stageTimerCount = STAGE_TIME;
				upDateStageTimer();		
				refresh();
				startGame();
			}else{
				isLevelUpPending = true;
			}
		}
	};
	/**節點時間計時*/
	private Handler stageTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isPause) {
				stageTimerCount--;
				upDateStageTimer();
				// After levelUp, the rest of this tick still runs.
				if(stageTimerCount <= 0) {
					levelUp();
				}
				
				// The bonus ends one second before the clip's end; hits during it only count
				// toward a streak until the next tick clears exp.
				if(isService){
					if ((video.getCurrentPosition() + 1000) > video.getDuration()){				
						isService = false;
						hiddenEft();
					}
					exp = 0;
				}else{
					// Outside the bonus, rewinding, starting and pausing keeps the clip parked on
					// its first frame.
					video.seekTo(0);
					video.start();
					video.pause();
				}
			}
		}
	};

	
	/**傷害計算*/
	private void demage(int damage){
		// With POINT_MINUS at 0 this adds nothing, so damage costs lives but not score; the clamp
		// keeps score from going below zero.
		score += damage * POINT_MINUS;
		if (score < 0){
			score = 0;
		}
		txtPoint.setText(String.valueOf(score));
		
		// Life is clamped at 0; for example, life 1 and damage 2 gives 0, which ends the game.
		life -= damage;
		if (life < 0){
			life = 0;
		}
		upDateLife();
		
		if (life == 0){
			gameOver();
		}
	}
	/**點擊結果處理*/
	private void gole(boolean flag){
		if(flag){	
			SoundHelper.getInstance().playEft(this, R.raw.balloon_pop);
			exp++;
			// Only the fifth consecutive hit triggers the bonus; a miss resets exp to 0, and
			// levelUp also clears it.
			if (exp == 5) {	
				SoundHelper.getInstance().playEft(this, R.raw.balloon_great);
				imgEffect.setBackgroundResource(R.drawable.paparazzo_success);
				AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
				alpha.setDuration(1000);
				alpha.setFillAfter(true);
				imgEffect.startAnimation(alpha);
		
				score += POINT_PLUS;
				txtPoint.setText(String.valueOf(score));
				stage.levelSpeedUp();
				isService = true;
				// Starting at 1000 ms skips the window in frameTimerHandler that pauses positions
				// under 500 ms, so the segment plays on.
				video.seekTo(1000);
				video.start();	
			}
		}else{
			exp = 0;
		}	
	}
	
	/**隱藏特效*/
	private void hiddenEft() {
		AlphaAnimation alpha = new AlphaAnimation(0f, 0f);
		alpha.setDuration(0);
		alpha.setFillAfter(true);
		imgEffect.startAnimation(alpha);
	}

	/**暫停*/
	private void pause(){
		isPause = true;
		stage.setEnabled(false);
	}
	/**結束遊戲*/
	private void quitGame(){
		Bundle bundle = new Bundle();
		// The score, not the streak counter exp, is what is sent back as "exp".
		bundle.putInt("exp",score);
		Intent i = new Intent();
		i.putExtras(bundle);
		setResult(RESULT_OK, i);
		finish();
	}
	/**設定畫面元件*/
	private void setUI(){
		video = (VideoView) findViewById(R.id.gameVideo);
		stage = (Stage) findViewById(R.id.stage);
		txtPoint = (TextView) findViewById(R.id.txtMiniGamePoint);
		txtLife = (TextView) findViewById(R.id.txtMiniGameLife);
		txtStageTimer = (TextView) findViewById(R.id.txtMiniGameStageTimer);
		imgTimeGage = (ImageView) findViewById(R.id.imgMiniGameTimeGage);
		imgTimeGageBg = (ImageView) findViewById(R.id.imgMiniGameTimeGageBg);
		imgEffect = (ImageView) findViewById(R.id.imgMiniGameEffect);
		txtPoint.setText(String.valueOf(score));
		upDateLife();
		upDateStageTimer();
		hiddenEft();
		stage.setOnClickListener(this);
	}
	/**開始遊戲*/
	private void startGame(){
		isPause = false;
		upDateStageTimer();		
		if (!isGameOver){			
			if (frameTimer == null) {
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						// The TimerTask runs on the Timer's daemon thread; posting to the Handler
						// moves the work to the main thread, where views may be touched.
						frameTimerHandler.sendMessage(new Message());
					}
				};
				frameTimer = new Timer(true);
				frameTimer.schedule(task, 20, 20);
			}
			
			if (stageTimer == null) {
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						stageTimerHandler.sendMessage(new Message());
					}
				};
				stageTimer = new Timer(true);
				// The first stage tick comes after one second, then one follows every second.
				stageTimer.schedule(task, 1000, 1000);
			}
			if (!video.isPlaying()){			
				video.start();
			}
		}
	}

	/**更新血量*/
	private void upDateLife(){
		String life_str = "";
		// One heart per remaining life; for example, life 3 shows three hearts.
		for (int i=0;i<life;i++) {
			life_str += "\u2665";
		}
		txtLife.setText(life_str);
	}

	/**更新每關時間*/
	private void upDateStageTimer(){
		// The text shows time left in the whole game: level 0 with 20 s left shows 20 + (3-0-1)*20
		// = 60. The gauge tracks only the current stage: a 300 px background with 10 s left gives
		// 150 px.
		txtStageTimer.setText(String.valueOf(stageTimerCount + ((MAX_LEVEL - level - 1) * STAGE_TIME)));
		int width = (int)(imgTimeGageBg.getWidth() * ( (float) (stageTimerCount) / (float) (STAGE_TIME)));
		imgTimeGage.getLayoutParams().width = width;
	}

	@Override
	public void finish() {
		if (video != null) {
			video.stopPlayback();
		}
		if (frameTimer != null) {
			frameTimer.cancel();
			frameTimer = null;
		}
		if(stageTimer != null) {
			stageTimer.cancel();
			stageTimer = null;
		}
		// Keeps a later focus change from restarting timers while the activity finishes.
		isGameOver = true;
		super.finish();
	}

	@Override
	protected void noAskFinish() {
		super.noAskFinish();
		// Lets the ticks run again after the player declines to leave.
		isPause = false;
	}

	@Override
	public void onBackPressed(){
		// Freezes the ticks while the leave dialog is up; noAskFinish clears the flag.
		isPause = true;
		askFinish();
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.stage) {
			// Stage.getPoint decides whether the tap counts as a hit in gole.
			gole(stage.getPoint());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balloon);
		setUI();
	}


	@Override
	protected void onDestroy() {
		if (frameTimer != null) {
			frameTimer.cancel();
		}
		if(stageTimer != null) {
			stageTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Marks the activity as stopped, so a pending level reset waits for onResume.
		isStop = true;
		video.pause();
		SoundHelper.getInstance().stopBGM();
		this.pause();
	}

	@Override
	protected void onResume() {		
		SoundHelper.getInstance().playBGM(this, R.raw.balloon_bg);
		isStop = false;
		// Replays a level reset that arrived while the activity was in the background.
		if (isLevelUpPending){
			isLevelUpPending = false;
			levelUpHandler.sendEmptyMessage(0);
		}
		isPause = false;
		stage.setEnabled(true);
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override	
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The first focus gain shows the instructions; later gains, such as after a dialog closes,
		// recreate any missing timers and restart the video.
		if(hasFocus && !isGameOver) {
			if (isFrist){		
				isFrist = false;
				checkHowToPlay();
			}else{
				startGame();
			}	
		}
	}

	@Override
	protected void yesAskFinish() {
		// Leaving through the back dialog also returns the score, instead of the base class's
		// plain finish.
		quitGame();
	}

}
