/*
 * Runs a five-round rock-paper-scissors minigame against a computer opponent and returns the score
 * as the activity result. A daemon Timer posts a message each second to a main-thread Handler,
 * which advances a state machine READY → VOICE → SELECTED → RESULT → GAMEOVER → READY, using
 * delayInState as the tick countdown. READY is the one state timed by chained one-second fade
 * animations rather than ticks. The isPause and isGameOver flags gate every tick, so dialogs, back
 * presses and lifecycle pauses freeze the round where it stands. Focus changes decide whether to
 * show the how-to-play dialog or start play.
 */
package com.dalmera.pet.s2.minigame.rps;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dalmera.pet.s1.custom.CustomDialog;
import com.dalmera.pet.s2.minigame.BaseActivity;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.priterix.util.SoundHelper;

import java.util.Timer;
import java.util.TimerTask;

public class RPSActivity extends BaseActivity implements View.OnClickListener {
    private final int TIME_READY = 8000;
    private final int POINT_WIN = 10;
    private final int POINT_DRAW = 5;
    private final int POINT_LOSE = -3;
    /**
     * Rounds per game, shown as hearts and decremented once per round in stateGameOver.
     */
    private final int GAME_TIME = 5;

	private int score = 0;
	private boolean wasStartGame;
	/**
	 * -1 means the player has not tapped a button this round.
	 */
	private int choice = -1;
	private int gameTimerCount = GAME_TIME;
	private boolean isGameOver = false;
	private boolean isPause = false;
	private int state;
	private int selectedPattern;
	/**
	 * Set by stateResult; makes the next round's opponent copy the player's choice.
	 */
	private boolean isLastGameLose = false;
	
	private ImageView imgBg = null;
	private TextView txtGameTimer = null;
	private TextView txtPoint = null;
	private ToggleButton btnRock = null;
	private ToggleButton btnPaper = null;
	private ToggleButton btnScissors = null;
	private ImageView imgEffect = null;
	private LinearLayout rpsGroups = null;
	private ImageView imgShezRPS = null;

	/**
	 * The opponent's random pick of 0..2 uses these same values, and getResultByChoice compares
	 * against them.
	 */
	private final int SCISSORS = 0;
	private final int ROCK = 1;
	private final int PAPER = 2;

	/**
	 * Durations in timer ticks of one second each, except READY, which counts fade animations.
	 */
	private final int TIME_STATE_READY = 3;
	private final int TIME_STATE_VOICE = 3;
	private final int TIME_STATE_SELECTED = 1;
	private final int TIME_STATE_RESULT = 3;
	private final int TIME_STATE_GAME_OVER = 2;

	private final int STATE_NONE = 0;
	private final int STATE_READY = STATE_NONE + 1;
	private final int STATE_VOICE = STATE_NONE + 2;
	private final int STATE_SELECTED = STATE_NONE + 3;
	private final int STATE_RESULT = STATE_NONE + 4;
	private final int STATE_GAMEOVER = STATE_NONE + 5;

    /**
     * Remaining ticks in the current state, shared by the timer handler and the ready-count
     * animation listener.
     */
    private int delayInState = 0;
	private Timer stageTimer = null;
	
	private int shezChoiceRPS = -1;
	private int[][] shezChoicePatterns = {
			{SCISSORS, SCISSORS, SCISSORS, SCISSORS, SCISSORS},
			{ROCK, ROCK, ROCK, ROCK, ROCK},
			{PAPER, PAPER, PAPER, PAPER, PAPER},
			{SCISSORS, SCISSORS, SCISSORS, SCISSORS, ROCK},
			{SCISSORS, SCISSORS, SCISSORS, ROCK, ROCK},
			{SCISSORS, SCISSORS, ROCK, ROCK, ROCK},
			{SCISSORS, ROCK, ROCK, ROCK, ROCK},
			{ROCK, PAPER, PAPER, PAPER, PAPER},
			{SCISSORS, ROCK, ROCK, PAPER, PAPER},
			{SCISSORS, SCISSORS, ROCK, PAPER, PAPER},
			{SCISSORS, SCISSORS, SCISSORS, ROCK, ROCK}
	};
	
	private final int RESULT_LOSE = -1;
	private final int RESULT_DRAW = 0;
	private final int RESULT_WIN = 1;
	
    private boolean checkedHowToPlay()
    {
    	// The how-to-play dialog is skipped once the game has started or once getMsgIndex reports
    	// a stored entry for "rps", which the dialog's yes button records.
    	return wasStartGame || (HowToPlayData.getMsgIndex(this, "rps")!=-1);
    }
    
    private void gameOver()
    {
    	// Set before the dialog appears, so timer ticks stop changing state while it is open.
    	isGameOver = true;

		CustomDialog.Builder b = new CustomDialog.Builder(this);
		b.setTitle(getString(R.string.result_title));
		b.setMessage(score + getString(R.string.exp_msg));
		b.setCancelable(false);
		b.setPositiveButton(R.drawable.style_subpage_btn_ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				quitGame();
			}
		});
		CustomDialog gameOverDialog = b.create();
		gameOverDialog.show();
    }

    private int getResultByChoice(int choice, int shezChoice) {
    	// 0: draw, 1: win, -1: lose
    	int result = RESULT_DRAW;

    	// A choice of -1 never equals a 0..2 opponent pick, so it falls through to the final else:
    	// not tapping in time counts as a loss.
    	if( choice == shezChoice ) {
    		result = RESULT_DRAW;
    	}
    	else {
    		if( choice == SCISSORS ) {
    			if( shezChoice == PAPER )
    				result = RESULT_WIN;
    			else if( shezChoice == ROCK )
    				result = RESULT_LOSE;
    			else
    				result = RESULT_LOSE;
    		}
    		else if( choice == ROCK ) {
    			if( shezChoice == SCISSORS )
    				result = RESULT_WIN;
    			else if( shezChoice == PAPER )
    				result = RESULT_LOSE;
    			else
    				result = RESULT_LOSE;
    		}
    		else if( choice == PAPER ) {
    			if( shezChoice == ROCK )
    				result = RESULT_WIN;
    			else if( shezChoice == SCISSORS )
    				result = RESULT_LOSE;
    			else
    				result = RESULT_LOSE;
    		}
    		else
        		result = RESULT_LOSE;
    	}
    	
    	return result;
	}
    
    private void init()
    {
        imgBg.setImageResource(R.drawable.game_rpg_wait);
        rpsGroups.setVisibility(View.INVISIBLE);
        imgShezRPS.setVisibility(View.INVISIBLE);

        setButtonEnable(false);
		wasStartGame = false;
        // Stays paused until playGame or startGame clears it.
        isPause = true;
    }

	private void pause()
	{
    	isPause = true;
	}    

    private void playGame()
    {
        if (isGameOver)
            return;
            
    	// wasStartGame() is true only on its first call, so the timer and the first READY state
    	// start once; later calls just unpause.
    	if( wasStartGame() ) {
	        startGame();
	        setState(STATE_READY);
	        
	        SoundHelper.getInstance().playBGM(this, R.raw.charm_bg);
    	}
        else {
        	isPause = false;
        }
    }

    private void playReadyCoundAni(int count) {
		// Counts outside 1..3 keep the previous background.
		switch (count) {
		case 1:
			imgEffect.setBackgroundResource(R.drawable.charm_time_1);
			break;
		case 2:
			imgEffect.setBackgroundResource(R.drawable.charm_time_2);
			break;
		case 3:
			imgEffect.setBackgroundResource(R.drawable.charm_time_3);
			break;
		}
		imgEffect.setVisibility(View.VISIBLE);

		AlphaAnimation myFadeOutAnimation = new AlphaAnimation(1.0f,0.0f);
		myFadeOutAnimation.setDuration(1000);
		// Each fade takes one second, and the listener chains the next count, so READY lasts three
		// seconds.
		myFadeOutAnimation.setAnimationListener(readyCountAniHandler);
		imgEffect.startAnimation(myFadeOutAnimation);
	}
    
	private void playVibrate() {
		Vibrator vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(1 * 1000);
	}

	private void quitGame()
    {
    	Bundle bundle = new Bundle();
    	// The score goes back to the caller under "exp" with RESULT_OK.
    	bundle.putInt("exp", score);
    	Intent intent = new Intent();
    	intent.putExtras(bundle);
    	setResult(RESULT_OK, intent);
    	finish();
    }

	private void setButtonEnable(boolean isEnable) {
		btnRock.setEnabled(isEnable);
		btnPaper.setEnabled(isEnable);
		btnScissors.setEnabled(isEnable);
		// Unchecking only when enabling keeps the tapped toggle checked through the result display
		// and clears it at the next VOICE state.
		if( isEnable ) {
			btnRock.setChecked(false);
			btnPaper.setChecked(false);
			btnScissors.setChecked(false);
		}
	}

	/**
	 * The state is stored first, then its entry method sets delayInState and the UI.
	 */
	private void setState(int state) {
		this.state = state;
		
		switch( state ) {
		case STATE_READY:
			stateReady();
			break;
		case STATE_VOICE:
			stateVoice();
			break;
		case STATE_SELECTED:
			stateSelected();
			break;
		case STATE_RESULT:
			stateResult();
			break;
		case STATE_GAMEOVER:
			stateGameOver();
			break;
		}
	}

	private void setUI() {
		imgBg = (ImageView)this.findViewById(R.id.imgBg);
    	txtGameTimer = (TextView)findViewById(R.id.txtMiniGameGameTimer);
        txtPoint = (TextView)findViewById(R.id.txtMiniGamePoint);
        btnRock = (ToggleButton)findViewById(R.id.btnMiniGameRock);
        btnPaper = (ToggleButton)findViewById(R.id.btnMiniGamePaper);
        btnScissors = (ToggleButton)findViewById(R.id.btnMiniGameScissors);
        imgEffect = (ImageView)findViewById(R.id.imgMiniGameEffect);
        rpsGroups = (LinearLayout)findViewById(R.id.rpsGroups);
        imgShezRPS = (ImageView)findViewById(R.id.imgShezRPS);

        updateLife();
        txtPoint.setText(String.valueOf(score));
		imgEffect.setVisibility(View.GONE);

        btnRock.setOnClickListener(this);
        btnPaper.setOnClickListener(this);
        btnScissors.setOnClickListener(this);
	}

	private void showHowToPlay()
    {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		ImageView iv = new ImageView(RPSActivity.this);
		iv.setImageResource(R.drawable.howtoplay_rps);
		layout.addView(iv);
		TextView tv = new TextView(RPSActivity.this);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setText("\n"+getString(R.string.howtoplay_msg)+"\n");
		layout.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		ScrollView scrollView = new ScrollView(this);
		scrollView.addView(layout);

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(getString(R.string.howtoplay_title));
		builder.setContentView(scrollView);
		builder.setContentViewHeight(300);
		builder.setPositiveButton(R.drawable.style_subpage_btn_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				HowToPlayData.appendMsg(RPSActivity.this, "rps");
				playGame();
			}
		});
		builder.setNegativeButton(R.drawable.style_subpage_btn_no, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				playGame();
			}
		});
		builder.create().show();
    }

    private void startGame()
    {
    	isPause = false;
        if( stageTimer == null ) {
            TimerTask stageTask = new TimerTask() {
                public void run() {
                	// TimerTask runs on the Timer's background thread, so it posts to the Handler
                	// to move the update onto the main thread, where views may be changed.
                	stageTimerHandler.sendMessage(new Message());
                }
            };
            
        	// Daemon timer; the first tick comes after one second, then one each second.
        	stageTimer = new Timer(true);
        	stageTimer.schedule(stageTask, 1000, 1000);
        }
    }

	private void stateGameOver() {
		// Every round passes here once, so after the fifth round the count reaches 0 and the
		// result dialog opens.
		gameTimerCount--;
		
		updateLife();
		imgBg.setImageResource(R.drawable.game_rpg_wait);
		imgEffect.setVisibility(View.INVISIBLE);
		imgShezRPS.setVisibility(View.INVISIBLE);
		rpsGroups.setVisibility(View.INVISIBLE);
        if( gameTimerCount <= 0 ) {
            gameOver();
        }
        else {
        	delayInState = TIME_STATE_GAME_OVER;
        }
	}

	private void stateReady() {
		delayInState = TIME_STATE_READY;
		rpsGroups.setVisibility(View.INVISIBLE);
		// updateState does nothing in READY; the 3, 2, 1 countdown advances through the animation
		// listener instead.
		playReadyCoundAni(delayInState);
	}
	
	private void stateResult() {
		int result = getResultByChoice(choice, shezChoiceRPS);
		if( result == RESULT_WIN ) {
			score += POINT_WIN;
	    	imgEffect.setBackgroundResource(R.drawable.charm_etf_win);
	    	isLastGameLose = false;
		}
		else if( result == RESULT_DRAW ) {
			score += POINT_DRAW;
	    	imgEffect.setBackgroundResource(R.drawable.charm_etf_draw);
	    	isLastGameLose = false;
		}
		else {
			score += POINT_LOSE;
	    	imgEffect.setBackgroundResource(R.drawable.charm_etf_lose);
	    	isLastGameLose = true;
	    	playVibrate();
		}
		
		
		// Clearing both makes the next SELECTED draw a fresh opponent pick and treat a missing tap
		// as -1.
		choice = -1;
		shezChoiceRPS = -1;
		
		AlphaAnimation myFadeInAnimation = new AlphaAnimation(0.0f,1.0f);
		myFadeInAnimation.setStartOffset(0);
		myFadeInAnimation.setDuration(500);
		imgEffect.setAnimation(myFadeInAnimation);
        imgEffect.setVisibility(View.VISIBLE);
        
        // The score never goes below zero: 2 plus a loss of -3 gives -1, stored as 0.
        if( score <= 0 )
        	score = 0;
        txtPoint.setText(String.valueOf(score));
        
    	delayInState = TIME_STATE_RESULT;
	}

	private void stateSelected() {
		if( shezChoiceRPS == -1 )
			shezChoiceRPS = (int) (Math.random() * 3);

		Log.v("PRITERIX", "shezChoiceRPS : "+shezChoiceRPS);
		Log.v("PRITERIX", "choice : "+choice);
		
		// After a loss the opponent copies a tapped choice, forcing a draw: a player who lost and
		// then picks ROCK meets ROCK and gains 5. Without a tap the random pick stands.
		if( isLastGameLose && choice!=-1 )
			shezChoiceRPS = choice;
		
		switch( shezChoiceRPS ) {
		case SCISSORS:
			imgShezRPS.setImageResource(R.drawable.rpsgirl_scissors01);
			imgBg.setImageResource(R.drawable.game_rpg_sissor);
			break;
		case ROCK:
			imgShezRPS.setImageResource(R.drawable.rpsgirl_rock01);
			imgBg.setImageResource(R.drawable.game_rpg_rock);
			break;
		case PAPER:
			imgShezRPS.setImageResource(R.drawable.rpsgirl_paper01);
			imgBg.setImageResource(R.drawable.game_rpg_paper);
			break;
		}
		imgShezRPS.setVisibility(View.VISIBLE);
		
    	delayInState = TIME_STATE_SELECTED;
	}

	private void stateVoice() {
		SoundHelper.getInstance().playEft(this, R.raw.rps);
		rpsGroups.setVisibility(View.VISIBLE);
		// Enabling also clears the toggles left checked from the previous round.
		setButtonEnable(true);
    	delayInState = TIME_STATE_VOICE;
	}

	private void stateVoiceScissors() {
		setButtonEnable(false);
	}
	
    private void sufflePattern() {
    	selectedPattern = (int)(Math.random() * shezChoicePatterns.length);
        // Fisher-Yates shuffle in place of one randomly picked row: i runs from 5 down to 2,
        // swapping position i-1 with a random j in 0..i-1.
        for (int i = shezChoicePatterns[selectedPattern].length; i > 1; i--) {
            int tmp = shezChoicePatterns[selectedPattern][i-1];
            int j = (int) (Math.random() * i);
            shezChoicePatterns[selectedPattern][i-1] = shezChoicePatterns[selectedPattern][j];
            shezChoicePatterns[selectedPattern][j] = tmp;
        }
    }

    private void updateLife()
    {
    	String timeLifeStr = "";
    	for (int i = 0; i < gameTimerCount; i++)
    	{
    		// One heart per remaining round.
    		timeLifeStr += "\u2665";
    	}
    	txtGameTimer.setText(timeLifeStr);
    }

    private void updateState()
    {
    	switch( state ) {
    	case STATE_READY:
    		break;
    	case STATE_VOICE:
    		delayInState--;
    		// From 3, the first tick gives 2 and the second gives 1, so input is open for about
    		// two ticks before the opponent's hand appears.
    		if( delayInState == 1 ) { // 1초 남았을때, 버튼 disable 처리
    			setButtonEnable(false);
    			setState(STATE_SELECTED);
    		}
    		break;
    	case STATE_SELECTED:
    		delayInState--;
    		// SELECTED lasts one tick, then RESULT scores the round.
    		if( delayInState <= 0 )
    			setState(STATE_RESULT);    			
    		break;
    	case STATE_RESULT:
    		delayInState--;
    		if( delayInState <= 0 )
    			setState(STATE_GAMEOVER);    			
    		break;
    	case STATE_GAMEOVER:
    		delayInState--;
    		if( delayInState <= 0 )
    			setState(STATE_READY);
    		break;
    	}
    }
    
    private boolean wasStartGame() {
		// Test-and-set: the flag flips to true and only that call returns true.
		if( !wasStartGame ) {
			wasStartGame = true;
			return true;
		}
		return false;
	}

	@Override
	public void finish() {
		Log.e("PRITERIX", "finish");
		// Stopping the timer and setting isGameOver makes any message already queued do nothing.
		if( stageTimer != null )
			stageTimer.cancel();
		isGameOver = true;
		super.finish();
	}
	
    @Override
	protected void noAskFinish() {
		super.noAskFinish();
		// Play resumes when the player declines to quit.
		isPause = false;
	}

    @Override
	public void onBackPressed() {
		// Pausing first keeps rounds from advancing while the quit question is shown.
		isPause = true;
		askFinish();
	}
    
	public void onClick(View sender) {
		if( sender.getId() == R.id.btnMiniGameScissors ) {
			choice = SCISSORS;
		}
		else if( sender.getId() == R.id.btnMiniGameRock ) {
			choice = ROCK;
		}
		else if( sender.getId() == R.id.btnMiniGamePaper ) {
			choice = PAPER;
		}
		// Disabling right away makes the first tap the only one that counts this round.
		setButtonEnable(false);
	}    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.rps);
		Log.e("PRITERIX", "onCreate");

    	state = STATE_NONE;
    	sufflePattern();
    	setUI();
        // init needs the views that setUI looked up.
        init();
	}

	@Override
	protected void onDestroy() {
		if( stageTimer != null )
			stageTimer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SoundHelper.getInstance().stopBGM();
		// Stopping the music and pausing freezes the round until focus or resume clears the flag.
		pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
    
		// Ticks resume only once the game has started, and music does not restart after game over.
		if (wasStartGame) {
			isPause = false;
			if (!isGameOver)
				SoundHelper.getInstance().playBGM(this, R.raw.charm_bg);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		isPause = false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
    	// The first focus gain starts the flow; later gains, such as after a dialog closes, only
    	// unpause.
    	if (hasFocus && !isGameOver)
    	{
    		if (!wasStartGame)
    		{
    			if (!checkedHowToPlay())
    				showHowToPlay();
    			else
    				playGame();
    		}
    		else
    			isPause = false;
    	}
	}

	@Override
	protected void yesAskFinish() {
		quitGame();
	}

	private Animation.AnimationListener readyCountAniHandler = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}
		public void onAnimationRepeat(Animation animation) {
		}
		public void onAnimationEnd(Animation animation) {
			// Counts 2 and 1 show their images; at 0 the effect is hidden and VOICE begins.
			delayInState--;
			if( delayInState > 0 ) {
				playReadyCoundAni(delayInState);
			}
			else {
				imgEffect.setVisibility(View.GONE);
				setState(STATE_VOICE);
			}
		}
	};
    
    private Handler stageTimerHandler = new Handler() {
        public void handleMessage(Message msg) {
        	// Skipped ticks leave delayInState untouched, so the state resumes where it stopped.
        	if (!isPause && !isGameOver)
        		updateState();
        }
    };
}
