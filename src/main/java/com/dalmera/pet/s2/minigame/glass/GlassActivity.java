/*
 * Runs a 60-second glass minigame over a Stage view. Two java.util.Timer tasks post empty messages
 * to Handlers on the main thread. The 20 ms frame tick calls addGarbage at a rate that rises as
 * time runs down, adds points when getScore is positive, and redraws the stage. The 1 s tick
 * counts down the clock, deducts points every third second according to getGarbageSize, and ends
 * the game at zero. isPause and isStop gate the two ticks without cancelling the timers. The final
 * score goes back to the caller as the "gold" result extra.
 */
package com.dalmera.pet.s2.minigame.glass;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.minigame.BaseActivity;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.s2.minigame.glass.view.Stage;
import com.priterix.util.SoundHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GlassActivity extends BaseActivity {
	private final int POINT_PLUS = 50;
	private final int POINT_MINUS = -50;
	private final int GAME_TIME = 60;
	
	/**
	 * Number of 20 ms frame ticks between addGarbage calls; it is recomputed on every frame tick
	 * from the time left.
	 */
	private int level = 0;
	private int score = 0;
	/**
	 * Counts frame ticks; checked against level to choose between spawning and scoring.
	 */
	private int frameTimerCount = 0;
	private int gameTimerCount = GAME_TIME;	
	/**
	 * Once true, focus changes no longer start the timers, and gameOver returns at once.
	 */
	private boolean isGameOver = false;
	/**
	 * Gates only the frame tick handler.
	 */
	private boolean isPause = false;
	/**
	 * Gates only the clock tick handler.
	 */
	private boolean isStop = false;
	/**
	 * True until the first focus gain, which runs the how-to-play check instead of starting the
	 * game straight away.
	 */
	private boolean isFirst = true;
	
	private Timer stageTimer = null;
	private Timer frameTimer = null;	
	
	/**
	 * Pool of overlay images reused in rotation for the fading point effects; effectCount is the
	 * index of the next one.
	 */
	private ArrayList<ImageView> imgEffectList = new ArrayList<ImageView>();
	private int effectCount = 0;

	private Stage stage = null;
	private RelativeLayout layout_2 = null;

	private TextView txtGameTimer = null;
	private TextView txtPoint = null;
	private ImageView imgTimeGage = null;
	private ImageView imgTimeGageBg = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glass);
		setUI();
		setData();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SoundHelper.getInstance().playBGM(this, R.raw.glass_bg);
		this.isStop = false;
		this.isPause = false;
		this.stage.setEnabled(true);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each later focus gain, such as when the how-to-play dialog is dismissed, calls
		// startGame. startGame only creates timers that are missing.
		if(hasFocus && !this.isGameOver) {
			if (this.isFirst) {
				this.isFirst = false;
				checkHowToPlay();
			}
			else {
				startGame();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		SoundHelper.getInstance().stopBGM();
		// The timers keep running; these flags make both handlers return early until onStart or
		// startGame clears them.
		this.isStop = true;
		pause();
	}

	@Override
	protected void yesAskFinish() {
		quitGame();
	}

	@Override
	protected void noAskFinish() {
		super.noAskFinish();
		this.isStop = false;
		this.isPause = false;
	}
	
	@Override
	public void onBackPressed() {
		// Freezes both ticks before askFinish. noAskFinish clears the flags again, and
		// yesAskFinish quits with the current score.
		this.isStop = true;
		this.isPause = true;
		askFinish();
	}
	
	@Override
	public void finish() {
		
		// Cancels and clears the timers and sets isGameOver, so no tick or focus change restarts
		// play while the activity closes. Calling cancel again on a cancelled Timer has no effect.
		if(this.frameTimer != null){
    		this.frameTimer.cancel();
    		this.frameTimer = null;
		}
		
		if(this.stageTimer != null){
    		this.stageTimer.cancel();
    		this.stageTimer = null;
		}
		
		this.isGameOver = true;
		
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		if(this.frameTimer != null){
			this.frameTimer.cancel();
			this.frameTimer = null;
		}
		if(this.stageTimer != null){
			this.stageTimer.cancel();
			this.stageTimer = null;
		}
		// Drops tick messages already queued on the main thread, so no handler runs after
		// destruction.
		this.frameTimerHandler.removeCallbacksAndMessages(null);
		this.stageTimerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void setUI() {
		this.stage = (Stage) findViewById(R.id.stage);

		this.layout_2 = (RelativeLayout) findViewById(R.id.layout);
		this.txtGameTimer = (TextView) findViewById(R.id.txtMiniGameTimer);
		this.txtPoint = (TextView) findViewById(R.id.txtMiniGamePoint);
		this.imgTimeGageBg = (ImageView) findViewById(R.id.imgMiniGameTimeGageBg);
		this.imgTimeGage = (ImageView) findViewById(R.id.imgMiniGameTimeGage);
		
		this.txtGameTimer.setText(String.valueOf(this.gameTimerCount));
    	this.txtPoint.setText(String.valueOf(this.score));
	}
	
	private void setData() {
		RelativeLayout.LayoutParams l = null;
		// The <= bound creates six overlay views, indices 0 to 5, all centred in the layout.
		while(this.imgEffectList.size() <= 5) {
			l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            l.addRule(RelativeLayout.CENTER_IN_PARENT);
            ImageView newImg = new ImageView(this);
            newImg.setLayoutParams(l);
            this.layout_2.addView(newImg);
            this.imgEffectList.add(newImg);
		}
	}
	private void checkHowToPlay(){
		// Both ticks stay blocked until startGame runs: at once if the tag is recorded, or
		// otherwise on the next focus gain after the dialog closes.
		this.isPause = true;
		this.isStop = true;
		// Only the positive button records the tag, so after the negative button the help shows
		// again the next time.
		if(HowToPlayData.getMsgIndex(this, HowToPlayData.GlASS) != -1){
			startGame();
		}
		else{
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);
			ImageView why_missing_image = new ImageView(this);
			why_missing_image.setImageResource(R.drawable.howtoplay_glass);
			layout.addView(why_missing_image);
			TextView msg = new TextView(this);
			msg.setGravity( Gravity.CENTER_HORIZONTAL );
			msg.setText("\r\n"+this.getString(R.string.howtoplay_msg)+"\r\n");
			layout.addView(msg, new LinearLayout.LayoutParams( 
					LinearLayout.LayoutParams.FILL_PARENT, 
					LinearLayout.LayoutParams.WRAP_CONTENT) ); 
			ScrollView wrap_msg = new ScrollView(this);
			wrap_msg.addView(layout);
			CustomDialog.Builder howToPlayDialog = new CustomDialog.Builder( this );
			howToPlayDialog.setTitle(this.getString(R.string.howtoplay_title));
			howToPlayDialog.setContentView(wrap_msg);
			howToPlayDialog.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					HowToPlayData.appendMsg(GlassActivity.this, HowToPlayData.GlASS);
				}
			});
			howToPlayDialog.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			howToPlayDialog.create().show();
		}
	}
	// Animation
		private void showEffect(int resId) {
			Animation a = new AlphaAnimation(1.0f, 0.0f);
	        a.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_interpolator));
	        // Fades an overlay from opaque to transparent over 500 ms; fillAfter keeps it
	        // transparent once the fade ends.
	        a.setDuration(500);
	        a.setFillAfter( true );

			this.imgEffectList.get(this.effectCount).setBackgroundResource(resId);
			this.imgEffectList.get(this.effectCount).startAnimation(a);
	        
			// Round-robin index: with six views, the seventh effect reuses the first.
			this.effectCount++;
			if(this.effectCount >= this.imgEffectList.size()) {
				this.effectCount = 0;
			}
		}

	private void quitGame() {
		Bundle bundle = new Bundle();
		bundle.putInt("gold", this.score);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);

		finish();
	}	

	private void startGame() {
		this.isPause = false;
		this.isStop = false;
		
		// The null checks stop repeated focus gains from stacking extra timers. Timer(true) makes
		// daemon threads.
		if(!this.isGameOver) {
			if(this.frameTimer == null){
				TimerTask timerTask = new TimerTask() {
				    @Override
				    public void run() {
					    frameTimerHandler.sendMessage(new Message());
				    }
				};
				this.frameTimer = new Timer(true);
				// The TimerTask runs on the timer thread, so it only posts a message; the handler
				// does the work on the main thread.
				this.frameTimer.schedule(timerTask, 20, 20);
			}

			if(this.stageTimer == null) {
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						stageTimerHandler.sendMessage(new Message());
					}
				};
				this.stageTimer = new Timer(true);
				this.stageTimer.schedule(timerTask, 1000, 1000);
			}
		}
	}
	
	private void pause() {
		this.isPause = true;
		this.stage.setEnabled(false);
	}	
	
	private void gameOver() {
		// Guards against a second call: both upDateGameTimer and the clock handler call gameOver
		// when the time reaches zero.
		if (this.isGameOver) return;
		

		this.isGameOver = true;
		
		this.frameTimer.cancel();
		this.stageTimer.cancel();
		
		CustomDialog.Builder dialog = new CustomDialog.Builder( this );
		dialog.setTitle(this.getString(R.string.result_title));
		dialog.setMessage(this.score + this.getString(R.string.gold_msg));
		// The dialog can't be cancelled, so OK is the only way out, and it always returns the
		// score through quitGame.
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				quitGame();
			}
		});
		dialog.create().show();
	}

	private void upDateGameTimer() {
		this.txtGameTimer.setText(String.valueOf(this.gameTimerCount));
		// Gauge width scales with the time left; the float cast avoids integer division. Example:
		// 30 of 60 seconds on a 400 px background gives 200 px.
		int temp = (int)(this.imgTimeGageBg.getWidth() * (this.gameTimerCount/(float)this.GAME_TIME));
		this.imgTimeGage.getLayoutParams().width = temp;

		if(this.gameTimerCount <= 0) {
			gameOver();
		}
	}
	
	// Handler
	private Handler stageTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isStop) return;

			gameTimerCount--;
			upDateGameTimer();

			if (gameTimerCount <= 0) {
				gameOver();
			} else if( gameTimerCount % 3 == 0) {
				int sc = stage.getGarbageSize();
				if(sc > 0) {
					showEffect(R.drawable.paparazzo_failed);
					score += (sc * POINT_MINUS);
				}
				
				if(score < 0) {
					score = 0;
				}
				
				txtPoint.setText(String.valueOf(score));
			}
		}
	};
	
	private Handler frameTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isPause) return;
			frameTimerCount++;
			frameTimerCount = frameTimerCount == Integer.MAX_VALUE ? 0 : frameTimerCount;
			// Spawn interval in ticks is twice the seconds left while at least 30 remain, else a
			// floor of 60. Example: 60 s left gives 120 ticks (2.4 s), 40 s gives 80 and 20 s
			// gives 60 (1.2 s).
			level = gameTimerCount * 2 >= GAME_TIME ? gameTimerCount*2 : 60; // Level
			if(frameTimerCount % level == 0) {
				// Play a Sound
				SoundHelper.getInstance().playEft(GlassActivity.this, R.raw.glass_create);
				stage.addGarbage();
			} else {
				// On each tick that does not spawn, a positive getScore result adds a flat 50
				// points, whatever its value.
				if(stage.getScore() > 0) {
					// effect 
					showEffect(R.drawable.paparazzo_success);
					score += POINT_PLUS;
					Log.i("PRITERIX", "POINT");
				}
				txtPoint.setText(String.valueOf(score));
			}
			// draw
			stage.invalidate();
			
		}
	};
}
