/*
 * Tests the rock-paper-scissors minigame on RPSActivity, with Play.stopClocks called after the
 * guide dialog. Each round is a three-second count-down, the player's button, two stage ticks
 * after which her hand is read from the background image, and one more tick for the result. Points
 * are +10 for a win, +5 for a draw and -3 for a loss, floored at 0, and a loss vibrates for 1000
 * ms. The first test pays the points back as EXP; the second plays five scissors rounds to the
 * end.
 */
package com.dalmera.pet.s2.minigame.rps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.widget.ImageView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.view.popup.ActionActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RPSActivityTest extends Host
{
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<RPSActivity> game;

	private void play(Intent intent)
	{
		game = Play.start(RPSActivity.class, intent);
		assertEquals(0xff000000, Play.guide().getCurrentTextColor()); // dark on the dialog's light background
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		Play.stopClocks(game.get());
	}

	/** Count-down 3-2-1, the player's pick (0: none), her hand, the result; returns her hand's background. */
	private int round(int button)
	{
		Play.wait(Duration.ofSeconds(3));
		if (button != 0)
			game.get().findViewById(button).performClick();
		Play.tick(game.get(), "stageTimerHandler", 2);
		int hand = shadowOf(((ImageView) game.get().findViewById(R.id.imgBg)).getDrawable()).getCreatedFromResId();
		Play.tick(game.get(), "stageTimerHandler", 1);
		return hand;
	}

	private String point()
	{
		return Play.text(game.get(), R.id.txtMiniGamePoint);
	}

	@Test
	public void aDrawAfterALostRoundEndsHerCopyingAndComesBackAsExp()
	{
		GoldData.appendGold(context, 100);
		ActionActivity action = Play.action(com.priterix.util.R.id.btnPlay);
		Intent intent = Play.choose(action, 1);
		assertEquals(RPSActivity.class.getName(), intent.getComponent().getClassName());

		play(intent);
		// A round with no pick leaves the points at 0.
		round(0);
		assertEquals("0", point());
		// After the five-tick pause that follows the first round, the game-timer field shows four
		// marks.
		Play.tick(game.get(), "stageTimerHandler", 5);
		assertEquals("\u2665\u2665\u2665\u2665", Play.text(game.get(), R.id.txtMiniGameGameTimer));
		// after a lost round she shows the hand the player picked
		assertEquals(R.drawable.game_rpg_rock, round(R.id.btnMiniGameRock));
		assertEquals("5", point());
		// that draw ends her copying: her own pick (paper) beats rock
		Play.tick(game.get(), "stageTimerHandler", 5);
		// Fixing her pick to 2 makes her show paper, so rock loses: 5 - 3 = 2. Those points are
		// paid back as 2 EXP.
		ReflectionHelpers.setField(game.get(), "shezChoiceRPS", 2);
		assertEquals(R.drawable.game_rpg_paper, round(R.id.btnMiniGameRock));
		assertEquals("2", point());
		Play.quit(game);
		Play.payBack(action, intent, game.get());
		assertEquals(2, LevelData.getExp(context));

		Play.start(RPSActivity.class, intent);
		assertFalse(Play.dialogShown());
	}

	@Test
	public void scissorsWinOnPaperDrawOnScissorsLoseOnRockAndFiveRoundsEndTheGame()
	{
		play(null);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		int score = 0;
		for (int round = 1; round <= 5; round++)
		{
			shadowOf(vibrator).reset();
			int hand = round(R.id.btnMiniGameScissors);
			if (hand == R.drawable.game_rpg_paper)
				score += 10;
			else if (hand == R.drawable.game_rpg_sissor)
				score += 5;
			else
			{
				assertEquals(R.drawable.game_rpg_rock, hand);
				// A loss subtracts 3 but never goes below 0: 5 - 3 = 2, while 0 - 3 stays 0. A
				// loss also checks the 1000 ms vibration.
				score = Math.max(0, score - 3);
				assertEquals(1000, shadowOf(vibrator).getMilliseconds());
			}
			assertEquals(String.valueOf(score), point());
			// Five ticks follow each round and three follow the fifth; that brings up the result
			// dialog with the summed points.
			Play.tick(game.get(), "stageTimerHandler", round < 5 ? 5 : 3);
		}
		assertEquals(score + " EXP gained!", dialogText(R.id.txtMessage));
	}
}
