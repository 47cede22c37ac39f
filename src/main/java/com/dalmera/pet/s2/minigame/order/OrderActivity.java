/*
 * Runs a timed order-matching minigame: the player must pick three items on the stage in the order
 * shown by the order list, within ten seconds per round and sixty seconds per game. Two daemon
 * Timers post messages to Handlers created on the main thread. One fires every 20 ms to redraw the
 * stage and read the latest pick; the other fires every second to count down the game, round and
 * result-display clocks. A round ends through gole, which scores it and shows a result image for
 * three ticks before refresh deals a new order. When the game clock runs out, a dialog shows the
 * score and quitGame returns it as "gold" in the result intent.
 */
package com.dalmera.pet.s2.minigame.order;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.minigame.BaseActivity;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.s2.minigame.order.data.AssetList;
import com.dalmera.pet.s2.minigame.order.view.OrderList;
import com.dalmera.pet.s2.minigame.order.view.Stage;
import com.priterix.util.SoundHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OrderActivity extends BaseActivity{
	
	/**
	 * Round result: +60 for a full correct order and -50 for a timeout or wrong pick, with the
	 * total floored at 0 in gole.
	 */
	private final int POINT_PLUS = 60;
	private final int POINT_MINUS = -50;
	
	private final int GAME_TIME = 60;
	private final int STAGE_TIME = 10;
	private final int GOAL_TIME = 3;
	
	private boolean wasStartGame;
	
	private Timer stageTimer = null;
	private Timer frameTimer = null;
	
	private boolean pauseGame;
	private boolean pauseStage;
	
	private int score = 0;
	
	/**
	 * Seconds left in the game, in the current round, and in the result display after a round
	 * ends.
	 */
	private int gameTimerCount = GAME_TIME;
	private int stageTimerCount = STAGE_TIME;
	private int goleTimerCount = GOAL_TIME;
	
	/**
	 * Index of the last correctly filled order slot; -1 means none, and 2 means all three are
	 * filled.
	 */
	private int selectedCount = -1;
	
	/**
	 * isGole is true from the end of a round until refresh starts the next one.
	 */
	private boolean isGameOver = false;
	private boolean isGole = false;
	
	private ImageView imgBg = null;
	
	private Stage stage = null;
	private OrderList orderList = null;
	
	private TextView txtGameTimer = null;
	private TextView txtPoint = null;
	private TextView txtStageTimer = null;
	private ImageView imgEffect = null;
	
	private ImageView imgTimeGage = null;
	private ImageView imgTimeGageBg = null;
	
	private ArrayList<ImageView> selectedItems;
	
	/**
	 * Each one-second tick takes a second off the game clock. It then either counts the result
	 * display down to the next round or, while a round runs unpaused, counts the round clock down
	 * and fails the round at 0. The game clock keeps running during the result display.
	 */
	private Handler stageTimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(!pauseGame)
			{
				gameTimerCount--;
				upDateGameTimer();
				
				if(gameTimerCount <= 0)
				{
					gameOver();
				}
				
				if (isGole) {
					goleTimerCount--;
					if (goleTimerCount <= 0) {
						refresh();
					}
				}
				else if(!pauseStage)
				{
					stageTimerCount --;
					
					txtStageTimer.setText(String.valueOf(stageTimerCount));
					
					if (stageTimerCount <= 0) {
						gole(false);
					}
				}
			}
		}
	};
	
	/**
	 * Every 20 ms while a round runs, redraws the stage and applies its selected item; a third
	 * correct pick ends the round as a success.
	 */
	private Handler frameTimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(!pauseStage)
			{
				stage.invalidate();
				setSelectedItem(stage.getSelectedItemIndex());
				
				if(selectedCount >= 2)
				{
					gole(true);
				}
			}
		}
	};
	
	
	/**
	 * True once the game has started or HowToPlayData has an entry for "order", which is the key
	 * the guide's yes button stores.
	 */
	private boolean checkedHowToPlay()
	{
		return wasStartGame || HowToPlayData.getMsgIndex(this, "order") != -1;
	}
	
	private int clamp(int value, int min, int max)
	{
		if (value < min)
		{
			return min;
		}
		else if (value > max)
		{
			return max;
		}
		return value;
	}
	
	/**
	 * isGameOver makes the repeat call from the same tick do nothing, since both the stage tick
	 * and upDateGameTimer call this at 0. The dialog cannot be cancelled, so its only exit is OK,
	 * which returns the score.
	 */
	private void gameOver()
	{
		if(!isGameOver)
		{
			isGameOver = true;
			frameTimer.cancel();
			stageTimer.cancel();
			
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(getString(R.string.result_title));
			builder.setMessage(score + getString(R.string.gold_msg));
			builder.setCancelable(false);
			builder.setPositiveButton(R.drawable.style_subpage_btn_ok, new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					quitGame();
				}
			});
			
			builder.create().show();
		}
	}
	
	/**
	 * Only the first call per round counts; later calls before refresh are ignored. Example: a
	 * score of 30 and a failure gives -20, which is clamped to 0.
	 */
	private void gole(boolean isGole)
	{
		if (!this.isGole)
		{
			this.isGole = true;
			pauseStage = true;
			goleTimerCount = GOAL_TIME;
			
			if (isGole)
			{
				score += POINT_PLUS;
				imgEffect.setBackgroundResource(R.drawable.paparazzo_success);
			}
			else
			{
				score += POINT_MINUS;
				
				if (score < 0)
				{
					score = 0;
				}
				
				imgEffect.setBackgroundResource(R.drawable.paparazzo_failed);
			}
			
			txtPoint.setText(String.valueOf(score));
			imgEffect.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Keeps both clocks paused until playGame runs after the window gains focus.
	 */
	private void init()
	{
		wasStartGame = false;
		
		pauseGame = true;
		pauseStage = true;
	}
	
	private void pauseGame()
	{
		pauseGame = true;
		pauseStage = true;
		SoundHelper.getInstance().stopBGM();
	}
	
	/**
	 * The first call starts the timers and deals the first round; later calls only unpause.
	 */
	private void playGame()
	{
		if (!isGameOver)
		{
			if(wasStartGame())
			{
				startGame();
				refresh();
			}
			else
			{
				pauseGame = false;
				pauseStage = false;
			}
		}
	}
	
	private void quitGame()
	{
		Bundle bundle = new Bundle();
		bundle.putInt("gold", score);
	
		Intent intent = new Intent();
		intent.putExtras(bundle);
		
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Starts a round: resets the round clock to 10, blanks the three slots, asks AssetList for a
	 * new order and shows it, resets the stage, then unpauses.
	 */
	private void refresh()
	{
		imgEffect.setVisibility(View.GONE);
		
		stageTimerCount = STAGE_TIME;
		txtStageTimer.setText(String.valueOf(clamp(stageTimerCount, 0, STAGE_TIME)));
		
		for (int i = 0; i < 3; i++) {
			selectedItems.get(i).setImageResource(R.drawable.order_item_0);
		}
		selectedCount = -1;
		
		AssetList.resetOrderItems();
		orderList.setList(AssetList.getorderItemImgs());
		stage.reset();
		
		pauseStage = false;
		isGole = false;
	}
	
	/**
	 * An index of -1 means there is no new pick. A pick fills the next slot if it equals the order
	 * item at that slot; otherwise the count is rolled back and the round fails. Example: with
	 * order {4, 1, 7} and slot 0 filled, a pick of 1 fills slot 1, while a pick of 7 there fails
	 * the round.
	 */
	private void setSelectedItem(int index)
	{
		if (index != -1)
		{
			SoundHelper.getInstance().playEft(this, R.raw.order_eft);
			selectedCount++;
			if (AssetList.getOrderItems()[selectedCount] == index)
			{
				selectedItems.get(selectedCount).setImageResource(AssetList.ITEM[index]);
			}
			else
			{
				selectedCount--;
				gole(false);
			}
		}
	}
	
	private void setUI()
	{
		imgBg = (ImageView) findViewById(R.id.imgBg);
		
		stage = (Stage) findViewById(R.id.stage);
		orderList = (OrderList) findViewById(R.id.orderList);
		
		txtGameTimer = (TextView) findViewById(R.id.txtMiniGameTimer);
		txtPoint = (TextView) findViewById(R.id.txtMiniGamePoint);
		txtStageTimer = (TextView) findViewById(R.id.txtMiniGameStageTimer);
		imgEffect = (ImageView) findViewById(R.id.imgMiniGameEffect);
		
		imgTimeGageBg = (ImageView) findViewById(R.id.imgMiniGameTimeGageBg);
		imgTimeGage = (ImageView) findViewById(R.id.imgMiniGameTimeGage);
		
		// The three order slots, indexed by selectedCount.
		selectedItems = new ArrayList<ImageView>(3);
		selectedItems.add((ImageView) findViewById(R.id.imgOrderSelect1));
		selectedItems.add((ImageView) findViewById(R.id.imgOrderSelect2));
		selectedItems.add((ImageView) findViewById(R.id.imgOrderSelect3));
		
		txtGameTimer.setText(String.valueOf(gameTimerCount));
		txtPoint.setText(String.valueOf(score));
		txtStageTimer.setText(String.valueOf(stageTimerCount));
		imgEffect.setVisibility(View.GONE);
	}
	
	/**
	 * Builds a scrolling dialog with the guide image and text. Either button starts play, but only
	 * yes records "order", so the guide is skipped on later launches.
	 */
	private void showHowToPlay()
	{
		LinearLayout howToPlay = new LinearLayout(this);
		howToPlay.setOrientation(LinearLayout.VERTICAL);
		
		ImageView imgHowToPlay = new ImageView(this);
		imgHowToPlay.setImageResource(R.drawable.howtoplay_order);
		howToPlay.addView(imgHowToPlay);
		
		TextView txtGuide = new TextView(this);
		txtGuide.setGravity(Gravity.CENTER_HORIZONTAL);
		txtGuide.setText("\r\n" + getString(R.string.howtoplay_msg)+"\r\n");

		howToPlay.addView(txtGuide, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		ScrollView svHowToPlay = new ScrollView(this);
		svHowToPlay.addView(howToPlay);
		
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.howtoplay_title));
		builder.setContentView(svHowToPlay);
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				HowToPlayData.appendMsg(OrderActivity.this, "order");
				playGame();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				playGame();
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * Each timer is created only once. Its first delay equals its period (20 ms and 1 s), and the
	 * true argument makes its thread a daemon.
	 */
	private void startGame()
	{
		pauseGame = false;
		pauseStage = false;
		
		if (frameTimer == null)
		{
			TimerTask mTask=new TimerTask()
			{
				public void run()
				{
					frameTimerHandler.sendMessage(new Message());
				}
			};
			
			frameTimer = new Timer(true);
			frameTimer.schedule(mTask, 20, 20);
		}
		
		if (stageTimer == null)
		{
			TimerTask mTask=new TimerTask()
			{
				public void run()
				{
					stageTimerHandler.sendMessage(new Message());
				}
			};
			
			stageTimer = new Timer(true);
			stageTimer.schedule(mTask, 1000L, 1000L);
		}
	}
	
	/**
	 * The gauge width scales with the time left: a 300-pixel background with 45 of 60 seconds left
	 * gives 225.
	 */
	private void upDateGameTimer()
	{
		txtGameTimer.setText(String.valueOf(clamp(gameTimerCount, 0, GAME_TIME)));

		int width = (int)(imgTimeGageBg.getWidth() * ((float)gameTimerCount / (float)GAME_TIME));
		imgTimeGage.getLayoutParams().width = width;

		if(gameTimerCount <= 0)
		{
			gameOver();
		}
	}
	
	/**
	 * Returns true on the first call only, and sets the flag so later calls return false.
	 */
	private boolean wasStartGame()
	{
		boolean start = true;;
		
		if (!wasStartGame)
		{
			wasStartGame = true;
		}
		else
		{
			start = false;
		}
		
		return start;
	}
	
	/**
	 * Stops both timers and marks the game over, so a later focus change cannot restart play.
	 */
	@Override
	public void finish()
	{
		if (frameTimer != null)
		{
			frameTimer.cancel();
		}
		
		if (stageTimer != null)
		{
			stageTimer.cancel();
		}
		
		isGameOver = true;
		
		super.finish();
	}
	
	/**
	 * Back dialog declined: resumes the game clock and the stage.
	 */
	@Override
	protected void noAskFinish()
	{
		super.noAskFinish();
		pauseGame = false;
		
		if (stage != null)
		{
			stage.setPause(false);
		}
	}
	
	/**
	 * Freezes the clocks and the stage while askFinish asks whether to leave.
	 */
	@Override
	public void onBackPressed()
	{
		pauseGame = true;
		
		if (stage != null)
		{
			stage.setPause(true);
		}
		
		askFinish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order);
		
		setUI();
		init();
	}
	
	/**
	 * Removing queued messages keeps ticks that were already posted from touching views after
	 * destruction.
	 */
	@Override
	protected void onDestroy() {
		if (frameTimer != null)
		{
			frameTimer.cancel();
		}
		
		if (stageTimer != null)
		{
			stageTimer.cancel();
		}
		
		frameTimerHandler.removeCallbacksAndMessages(null);
		stageTimerHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Freezes both clocks and stops the background music, which onStart starts again.
		pauseGame();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Before the first start, unpausing is left to the focus and how-to-play path.
		if (wasStartGame)
		{
			pauseGame = false;
			pauseStage = false;
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SoundHelper.getInstance().playBGM(this, R.raw.order_bg);
	}
	
	/**
	 * On the first focus, the guide is shown unless it was already seen, otherwise play starts;
	 * later focus gains resume both clocks and the stage.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus && !isGameOver)
		{
			if(!wasStartGame)
			{
				if(!checkedHowToPlay())
				{
					showHowToPlay();
				}
				else
				{
					playGame();
				}
			}
			else
			{
				pauseGame = false;
				pauseStage = false;
				
				if (stage != null)
				{
					stage.setPause(false);
				}
			}
		}
	}
	
	/**
	 * Back dialog confirmed: leaves with the current score.
	 */
	@Override
	protected void yesAskFinish()
	{
		quitGame();
	}
}
