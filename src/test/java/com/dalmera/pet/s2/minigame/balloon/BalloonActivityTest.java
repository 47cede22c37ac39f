/*
 * Plays the balloon minigame through the Play helpers. Each test downloads the three stage videos,
 * opens the game from the Action popup or with no intent, dismisses the guide, stops the game's
 * timers and then drives frames and stage ticks by hand. Balloons are read from the stage view's
 * private list. spawn ticks the frame clock until a new balloon appears, pop taps it, and escape
 * draws frames until every balloon has left. The tests check points for streaks of pops, hearts
 * lost to escapes, balloon speed after speed-ups, the three 20-second stages and the exp handed
 * back to the popup.
 */
package com.dalmera.pet.s2.minigame.balloon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.balloon.data.Balloon;
import com.dalmera.pet.s2.minigame.balloon.view.Stage;
import com.dalmera.pet.s2.view.popup.ActionActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BalloonActivityTest extends Host
{
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<BalloonActivity> game;
	private View stage;

	@Before
	public void downloadTheStageVideos() throws Exception
	{
		// Every test needs the three stage videos in the movie folder; download checks each file's
		// length.
		Play.download("m_game_game_0001.mp4.rox", "m_game_game_0002.mp4.rox", "m_game_game_0003.mp4.rox");
	}

	private void play(Intent intent)
	{
		game = Play.start(BalloonActivity.class, intent);
		assertEquals(0xff000000, Play.guide().getCurrentTextColor()); // dark on the dialog's light background
		// OK closes the guide and the window gets focus back; the clocks are then stopped so every
		// tick comes from the test.
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		Play.stopClocks(game.get());
		stage = game.get().findViewById(R.id.stage);
	}

	private List<Balloon> balloons()
	{
		// The stage's private list of balloons on screen; new ones are appended at its end.
		return ReflectionHelpers.getField(stage, "list");
	}

	private Balloon spawn()
	{
		// Ticks the frame clock until the list grows, then returns the balloon at the old size's
		// index.
		int count = balloons().size();
		while (balloons().size() == count)
			Play.tick(game.get(), "frameTimerHandler", 1);
		return balloons().get(count);
	}

	private void pop(int count)
	{
		for (int i = 0; i < count; i++)
		{
			Balloon balloon = spawn();
			// Balloon y counts up from the bottom, so the tap flips it into view coordinates and
			// adds 50 to land inside the balloon: on a stage 800 high with y 200, the tap lands at
			// y 650.
			Play.tap(stage, balloon.getX() + 50, stage.getHeight() - balloon.getY() + 50);
		}
	}

	private void escape()
	{
		// Drawn frames move the balloons on until none is left, followed by one more frame tick.
		while (!balloons().isEmpty())
			Play.frame(stage);
		Play.tick(game.get(), "frameTimerHandler", 1);
	}

	@Test
	public void fivePopsInARowComeBackAsExp()
	{
		// Choosing the item costs 50 gold, so 100 are added first.
		GoldData.appendGold(context, 100);
		ActionActivity action = Play.action(com.priterix.util.R.id.btnPlay);
		Intent intent = Play.choose(action, 0);
		assertEquals(BalloonActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(50, GoldData.getGold(context));

		play(intent);
		pop(5);
		// Five pops in a row give 2 points.
		assertEquals("2", Play.text(game.get(), R.id.txtMiniGamePoint));
		Play.quit(game);
		Play.payBack(action, intent, game.get());
		// The popup turns the game's result into 2 exp and then closes.
		assertEquals(2, LevelData.getExp(context));
		assertTrue(action.isFinishing());

		// A second start of the game shows no guide dialog.
		Play.start(BalloonActivity.class, intent);
		assertFalse(Play.dialogShown());
	}

	@Test
	public void aMissedTapBreaksTheStreakAndEscapesCostHeartsNotPoints()
	{
		play(null);
		pop(4);
		// A tap at (5, 5) hits no balloon and breaks the streak, so four pops before it and four
		// after give no points; the ninth pop makes five in a row.
		Play.tap(stage, 5, 5);
		pop(4);
		assertEquals("0", Play.text(game.get(), R.id.txtMiniGamePoint));
		pop(1);
		assertEquals("2", Play.text(game.get(), R.id.txtMiniGamePoint));

		spawn();
		escape();
		// One escape costs one heart and leaves the points alone.
		assertEquals("\u2665\u2665", Play.text(game.get(), R.id.txtMiniGameLife));
		assertEquals("2", Play.text(game.get(), R.id.txtMiniGamePoint));
		spawn();
		// Two more escapes use up the hearts and end the game, paying the points as exp.
		spawn();
		escape();
		assertEquals("2 EXP gained!", dialogText(R.id.txtMessage));
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		assertEquals(Activity.RESULT_OK, shadowOf(game.get()).getResultCode());
		assertEquals(2, shadowOf(game.get()).getResultIntent().getIntExtra("exp", -1));
	}

	@Test
	public void afterTwentySpeedUpsTheSlowestBalloonsStillFall()
	{
		play(null);
		for (int speedUp = 1; speedUp <= 20; speedUp++) // each five pops in a row speed the balloons up
			((Stage) stage).levelSpeedUp();
		// After twenty speed-ups, spawns until a balloon with speed 0 comes up.
		Balloon balloon;
		do
			balloon = spawn();
		while ((Integer) ReflectionHelpers.getField(balloon, "speed") != 0); // a 1000 balloon, 20 x 50 faster
		Play.frame(stage);
		// Even that balloon leaves the list within one drawn frame.
		assertFalse(balloons().contains(balloon));
	}

	@Test
	public void threeStagesOfTwentySecondsEndTheGame()
	{
		play(null);
		// Three 20-second stages put 60 seconds on the clock.
		assertEquals("60", Play.text(game.get(), R.id.txtMiniGameStageTimer));
		for (int stageLeft = 2; stageLeft > 0; stageLeft--)
		{
			// Twenty one-second ticks end a stage and show the level-up effect.
			Play.tick(game.get(), "stageTimerHandler", 20);
			assertEquals(R.drawable.balloon_levelup,
					shadowOf(game.get().findViewById(R.id.imgMiniGameEffect).getBackground()).getCreatedFromResId());
			// After the three-second pause the game's timers run again, so they are stopped before
			// the next ticks.
			Play.wait(Duration.ofSeconds(3));
			Play.stopClocks(game.get());
			// The clock shows the seconds left: 40, then 20.
			assertEquals(String.valueOf(stageLeft * 20), Play.text(game.get(), R.id.txtMiniGameStageTimer));
		}
		Play.tick(game.get(), "stageTimerHandler", 20);
		// Nothing was popped, so the game pays 0 exp.
		assertEquals("0 EXP gained!", dialogText(R.id.txtMessage));
	}
}
