/*
 * Runs a timed photo minigame. A random background is shown in the Stage view, and each shutter
 * tap is judged by the value that stage.getScore returns. Two daemon timers post to main-thread
 * handlers: one redraws the stage every 20 ms, and one ticks the 60-second game clock and the
 * 8-second shot clock once a second. gole judges a shot, and after one second refresh begins the
 * next shot. When the game clock runs out, gameOver stops both timers, and quitGame returns the
 * score as the "gold" extra.
 */
package com.dalmera.pet.s2.minigame.paparazzo;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s1.recycle.RecycleUtils;
import com.dalmera.pet.s2.minigame.BaseActivity;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.s2.minigame.paparazzo.view.Stage;
import com.priterix.util.SoundHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PaparazzoActivity
extends BaseActivity
implements View.OnClickListener
{
	private final int POINT_PLUS = 65;
	private final int POINT_MINUS = -40;
	private final int GAME_TIME = 60;
	private final int STAGE_TIME = 8;
	private int score = 0;
	private int exp = 0;
	private Timer stageTimer = null;
	private Timer frameTimer = null;
	private int gameTimerCount = GAME_TIME;
	private int stageTimerCount = STAGE_TIME;
	private int lastPhotoNum = -1;
	private boolean isFrist = true;
	private boolean isGameOver = false;
	private boolean isPause = false;
	private boolean isStop = false;
	private Stage stage = null;
	private TextView txtGameTimer = null;
	private TextView txtPoint = null;
	private TextView txtStageTimer = null;
	private ImageView imgShutterBox = null;
	private ImageView imgEffect = null;
	private ImageView imgTimeGageBg = null;
	private ImageView imgTimeGage = null;
	private List<Integer> stageBgList = new ArrayList<Integer>();

	/**
	 * The two clocks are gated separately. While a shot result is shown only isPause is set, so
	 * the game clock keeps ticking. When the shot clock reaches zero, gole gets Integer.MAX_VALUE,
	 * which always falls into the failed branch.
	 */
	private Handler stageTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if(isStop == false)
			{
				--gameTimerCount;
				upGameTimer();
			}

			if(isPause == false)
			{
				txtStageTimer.setText(String.valueOf(--stageTimerCount));
				if(stageTimerCount <= 0)
					gole(Integer.MAX_VALUE);
			}
		}
	};

	private Handler frameTimerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(isPause == false)
				stage.invalidate();
		}
	};

	/**
	 * Posted one second after gole. While the game is stopped the next shot does not begin.
	 * startGame creates only timers that do not exist yet.
	 */
	private Handler scoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			if(isStop == false)
			{
				refresh();
				startGame();
			}
		}
	};

	/**
	 * The guide appears until the player accepts it once. Both buttons resume play and start the
	 * timers, but only the positive button records "paparazzi" so the guide is not shown again.
	 */
	private void checkHowToPlay()
	{
		isPause = true;
		if(HowToPlayData.getMsgIndex(this, "paparazzi") != -1)
		{
			isPause = false;
			startGame();
		}
		else
		{
			LinearLayout layout = new LinearLayout(this);
			layout.setOrientation(LinearLayout.VERTICAL);

			ImageView image = new ImageView(this);
			image.setImageResource(R.drawable.howtoplay_papa);
			layout.addView(image);

			TextView text = new TextView(this);
			text.setGravity(Gravity.CENTER_HORIZONTAL);
			text.setText("\r\n" + getString(R.string.howtoplay_msg) + "\r\n");
			layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

			ScrollView scroll = new ScrollView(this);
			scroll.addView(layout);

			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(R.string.howtoplay_title));
			builder.setContentView(scroll);
			builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					HowToPlayData.appendMsg(PaparazzoActivity.this, "paparazzi");
					isPause = false;
					startGame();
				}
			});
			builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					dialog.dismiss();
					isPause = false;
					startGame();
				}
			});
			builder.create().show();
		}
	}

	private void gameOver()
	{
		// Setting isGameOver first keeps any later startGame call from creating new timers.
		isGameOver = true;
		frameTimer.cancel();
		stageTimer.cancel();

		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.result_title));
		builder.setMessage(score + getString(R.string.gold_msg));
		builder.setCancelable(false);
		builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				quitGame();
			}
		});
		builder.create().show();
	}

	/**
	 * A lower value is better. For example, 8 is "great": the photo is dropped and a new one is
	 * picked at once, for +65. 15 is a success with the same photo, for +65. 25 fails for -40,
	 * with the score held at 0 or above.
	 */
	private void gole(int value)
	{
		pause();

		Log.i("PRITERIX", "value : " + value);

		final AlphaAnimation ani = new AlphaAnimation(1, 0);
		ani.setDuration(500);
		ani.setFillAfter(true);

		imgShutterBox.setVisibility(View.VISIBLE);
		imgShutterBox.startAnimation(ani);

		if(value < 20)	//Success
		{
			++exp;
			if(exp >= 3)
			{
				stage.levelUp();
				exp = 0;
			}

			if(value <= 10)
			{
				imgEffect.setBackgroundResource(R.drawable.paparazzo_great);
				// lastPhotoNum is an int, so this removes by list position; the last photo stays in the
				// pool (its bitmap too). Setting it to -1 then makes refresh choose a new photo.
				if(stageBgList.size() > 1)
				{
					stage.recycle();
					stageBgList.remove(lastPhotoNum);
				}
				lastPhotoNum = -1;
				refresh();
				pause();
			}
			else
			{
				imgEffect.setBackgroundResource(R.drawable.paparazzo_success);
			}
			score += POINT_PLUS;
		}
		else	//Failed
		{
			score += POINT_MINUS;
			if(score < 0)
				score = 0;
			imgEffect.setBackgroundResource(R.drawable.paparazzo_failed);
		}

		txtPoint.setText(String.valueOf(score));
		imgEffect.setVisibility(View.VISIBLE);
		scoreHandler.sendEmptyMessageDelayed(0, 1000);
	}

	private void pause()
	{
		isPause = true;
		stage.setEnabled(false);
	}

	private void quitGame()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("gold", score);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * The current photo is kept unless a "great" cleared lastPhotoNum. A draw of 1..size taken mod
	 * size gives an index from 0 to size-1; with 29 photos, a draw of 29 maps to 0. Inside this
	 * branch lastPhotoNum is -1, so the loop body runs once.
	 */
	private void refresh()
	{
		isPause = false;

		imgEffect.setVisibility(View.GONE);

		stageTimerCount = STAGE_TIME;
		txtStageTimer.setText(String.valueOf(stageTimerCount));

		if(lastPhotoNum == -1)
		{
			int rndInt;
			do
				rndInt = (int)(Math.random() * stageBgList.size()) + 1;
			while(rndInt == lastPhotoNum);
			lastPhotoNum = rndInt % stageBgList.size();
			stage.setImageResource(stageBgList.get(lastPhotoNum));
		}
		stage.setEnabled(true);
	}

	private void setUI()
	{
		stage = (Stage)findViewById(R.id.stage);
		txtGameTimer = (TextView)findViewById(R.id.txtMiniGameTimer);
		txtPoint = (TextView)findViewById(R.id.txtMiniGamePoint);
		txtStageTimer = (TextView)findViewById(R.id.txtMiniGameStageTimer);
		imgEffect = (ImageView)findViewById(R.id.imgMiniGameEffect);
		imgShutterBox = (ImageView)findViewById(R.id.imgShutterBox);
		imgTimeGageBg = (ImageView)findViewById(R.id.imgMiniGameTimeGageBg);
		imgTimeGage = (ImageView)findViewById(R.id.imgMiniGameTimeGage);

		txtGameTimer.setText(String.valueOf(gameTimerCount));
		txtPoint.setText(String.valueOf(score));
		txtStageTimer.setText(String.valueOf(stageTimerCount));
		imgEffect.setVisibility(View.GONE);
		imgShutterBox.setVisibility(View.GONE);

		stage.setOnClickListener(this);
	}

	private void startGame()
	{
		if(isGameOver == false)
		{
			if(frameTimer == null)
			{
				// Timers are made lazily and only once, so repeated startGame calls after each
				// shot do not stack them. Timer(true) runs them as daemon threads.
				TimerTask frameTask = new TimerTask()
				{
					@Override
					public void run()
					{
						frameTimerHandler.sendMessage(new Message());
					}
				};
				frameTimer = new Timer(true);
				frameTimer.schedule(frameTask, 20, 20);
			}

			if(stageTimer == null)
			{
				TimerTask stageTask = new TimerTask()
				{
					@Override
					public void run()
					{
						stageTimerHandler.sendMessage(new Message());
					}
				};
				stageTimer = new Timer(true);
				stageTimer.schedule(stageTask, 1000, 1000);
			}
		}
	}

	private void upGameTimer()
	{
		txtGameTimer.setText(String.valueOf(gameTimerCount));

		// The gauge shrinks in proportion to the time left. For example, with a 300 px background
		// and 45 s left, the width is 300 * 0.75 = 225.
		int width = (int)(imgTimeGageBg.getWidth() * (gameTimerCount / (float)GAME_TIME));
		imgTimeGage.getLayoutParams().width = width;

		if(gameTimerCount <= 0)
			gameOver();
	}

	@Override
	public void finish()
	{
		// Cancelling the timers and the pending score message keeps handlers from touching the UI
		// after leaving. isGameOver blocks startGame from making new timers.
		if(frameTimer != null)
			frameTimer.cancel();
		if(stageTimer != null)
			stageTimer.cancel();

		scoreHandler.removeMessages(0);
		isGameOver = true;
		super.finish();
	}

	@Override
	protected void noAskFinish()
	{
		super.noAskFinish();
		isStop = false;
		isPause = false;
	}

	@Override
	public void onBackPressed()
	{
		// Both clocks freeze while the quit prompt is open.
		isStop = true;
		isPause = true;
		askFinish();
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.stage)
		{
			SoundHelper.getInstance().playEft(this, R.raw.paparazzi_shutter);
			gole(stage.getScore());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paparazzo);
		setUI();
		// Adds the drawables paparazzo_bg_1 up to, but not including, paparazzo_bg_30, looked up by name.
		for(int i = 1; i < 30; ++i)
			stageBgList.add(getResources().getIdentifier("paparazzo_bg_" + i, "drawable", getPackageName()));
	}

	@Override
	protected void onDestroy()
	{
		if(frameTimer != null)
			frameTimer.cancel();
		if(stageTimer != null)
			stageTimer.cancel();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Leaving the screen stops the game clock, the music and the taps. The timers keep running
		// but their handlers do nothing.
		super.onPause();
		isStop = true;
		SoundHelper.getInstance().stopBGM();
		pause();
	}

	@Override
	protected void onStart()
	{
		// The timers made earlier are kept, so clearing the flags is enough to resume.
		super.onStart();
		SoundHelper.getInstance().playBGM(this, R.raw.paparazzi_bg);
		isStop = false;
		isPause = false;
		stage.setEnabled(true);
	}

	@Override
	protected void onResume()
	{
		// A pause without a stop resumes here, since onStart is not called in that case.
		super.onResume();
		if(isStop == true)
		{
			SoundHelper.getInstance().playBGM(this, R.raw.paparazzi_bg);
			isStop = false;
			isPause = false;
			stage.setEnabled(true);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only on the first focus: it chooses the first photo, then shows the guide or starts
		// the timers.
		if(hasFocus == true && isGameOver == false && isFrist == true)
		{
			refresh();
			checkHowToPlay();
			isFrist = false;
		}
	}

	@Override
	protected void yesAskFinish()
	{
		// Accepting the quit prompt ends the game with the current score.
		quitGame();
	}
}
