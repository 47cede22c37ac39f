/*
 * Tests the photo-shooting minigame on PaparazzoActivity, with Play.stopClocks called after the
 * guide dialog. Frames move the viewfinder, the stage reports its distance from the centre as
 * getScore(), and a tap at the centre takes the shot. Success and great shots both add 65 points.
 * A great shot also swaps the photo, while a miss or a stage-clock timeout costs 40. Tests follow
 * the gold from the work menu, the four outcomes in turn, and the level and photo supply over 30
 * great shots.
 */
package com.dalmera.pet.s2.minigame.paparazzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.paparazzo.view.Stage;
import com.dalmera.pet.s2.view.popup.ActionActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PaparazzoActivityTest extends Host
{
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<PaparazzoActivity> game;
	private Stage stage;

	private void play(Intent intent)
	{
		game = Play.start(PaparazzoActivity.class, intent);
		assertEquals(0xff000000, Play.guide().getCurrentTextColor()); // dark on the dialog's light background
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		Play.stopClocks(game.get());
		stage = (Stage) game.get().findViewById(R.id.stage);
	}

	/** Lets the viewfinder drift (frames) until it is from min to max pixels off the centre, then shoots. */
	private void shoot(int min, int max)
	{
		// Stops after 100,000 frames. If the drift never reaches the range, the assertion below
		// fails instead of the loop running forever.
		for (int i = 0; i < 100000 && (stage.getScore() < min || stage.getScore() > max); i++)
			Play.frame(stage);
		assertTrue(stage.getScore() >= min && stage.getScore() <= max);
		Play.tap(stage, stage.getWidth() / 2, stage.getHeight() / 2);
	}

	private String point()
	{
		return Play.text(game.get(), R.id.txtMiniGamePoint);
	}

	private int effect()
	{
		return shadowOf(game.get().findViewById(R.id.imgMiniGameEffect).getBackground()).getCreatedFromResId();
	}

	private int photo()
	{
		return shadowOf(stage.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aGoodShotComesBackAsGold()
	{
		ActionActivity action = Play.action(com.priterix.util.R.id.btnWork);
		Intent intent = Play.choose(action, 1);
		assertEquals(PaparazzoActivity.class.getName(), intent.getComponent().getClassName());

		play(intent);
		shoot(0, 19);
		assertEquals("65", point());
		Play.quit(game);
		Play.payBack(action, intent, game.get());
		assertEquals(65, GoldData.getGold(context));

		Play.start(PaparazzoActivity.class, intent);
		assertFalse(Play.dialogShown());
	}

	@Test
	public void aGreatShotTakesANewPhotoASuccessKeepsItAMissOrTimeoutCostsForty()
	{
		play(null);
		int photo = photo();
		// A shot 11 to 19 pixels off centre is a success: 65 points. A second later the same photo
		// is still shown.
		shoot(11, 19);
		assertEquals("65", point());
		assertEquals(R.drawable.paparazzo_success, effect());
		Play.wait(Duration.ofSeconds(1));
		assertEquals(photo, photo());

		// A shot 0 to 10 pixels off is great: 65 more makes 130, and a different photo is shown.
		shoot(0, 10);
		assertEquals("130", point());
		assertEquals(R.drawable.paparazzo_great, effect());
		assertNotEquals(photo, photo());
		Play.wait(Duration.ofSeconds(1));

		// A shot 20 pixels or more off is a miss: 130 - 40 = 90. Eight idle stage ticks then count
		// as a timeout and cost another 40, down to 50.
		shoot(20, 1000);
		assertEquals("90", point());
		assertEquals(R.drawable.paparazzo_failed, effect());
		Play.wait(Duration.ofSeconds(1));
		Play.tick(game.get(), "stageTimerHandler", 8);
		assertEquals("50", point());
		assertEquals(R.drawable.paparazzo_failed, effect());

		// 8 + 52 = 60 stage ticks end the game with the 50 points left.
		Play.tick(game.get(), "stageTimerHandler", 60 - 8);
		assertEquals("50 gold earned!", dialogText(R.id.txtMessage));
	}

	@Test
	public void everyThirdSuccessWidensTheDriftAndTheLastPhotoStaysWhenTheOthersAreTaken()
	{
		play(null);
		Set<Integer> shown = new HashSet<Integer>();
		for (int shot = 1; shot <= 30; shot++) // 29 photos: the last two shots keep the last one
		{
			shown.add(photo());
			shoot(0, 10);
			// The level is 1 + shot / 3 in integer division: shots 1 and 2 give 1, shot 3 gives 2,
			// and shot 30 gives 11.
			assertEquals(1 + shot / 3, (int) (Integer) ReflectionHelpers.getField(stage, "level"));
			Play.wait(Duration.ofSeconds(1));
			// Each photo shown after a shot must still have a live bitmap, including the one kept
			// at the end.
			assertFalse(((BitmapDrawable) stage.getDrawable()).getBitmap().isRecycled());
		}
		// 30 shots at 65 points each make 1950.
		assertEquals(String.valueOf(30 * 65), point());
		assertEquals(29, shown.size()); // paparazzo_bg_1 to paparazzo_bg_29, each once
	}
}
