/*
 * Tests the glass-wiping minigame in Robolectric. Each play starts GlassActivity, dismisses its
 * guide dialog and calls Play.stopClocks; the test then gives the frame and stage handler ticks
 * itself, so spots and points change only when it says. Spots are read from the Stage's private
 * garbage list. A wipe is a tap, 25 frames and two frame ticks. One test follows the gold from the
 * work menu back to the player; the other checks the points for wipes and for extra spots.
 */
package com.dalmera.pet.s2.minigame.glass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.glass.data.Garbage;
import com.dalmera.pet.s2.minigame.glass.view.Stage;
import com.dalmera.pet.s2.view.popup.ActionActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GlassActivityTest extends Host
{
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<GlassActivity> game;
	private Stage stage;

	private void play(Intent intent)
	{
		game = Play.start(GlassActivity.class, intent);
		assertEquals(0xff000000, Play.guide().getCurrentTextColor()); // dark on the dialog's light background
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		Play.stopClocks(game.get());
		stage = (Stage) game.get().findViewById(R.id.stage);
	}

	private List<Garbage> dirt()
	{
		return ReflectionHelpers.getField(stage, "garbageList");
	}

	/** A swipe released at (x, y) plays the wipe of that cell (frames); the frame clock then scores it. */
	private void wipe(float x, float y)
	{
		Play.tap(stage, x, y);
		// The 25 frames let the wipe play out. The two frame ticks after them are where the test
		// expects the spot to be removed and scored.
		for (int i = 0; i < 25; i++)
			Play.frame(stage);
		Play.tick(game.get(), "frameTimerHandler", 2);
	}

	private String point()
	{
		return Play.text(game.get(), R.id.txtMiniGamePoint);
	}

	@Test
	public void aWipedSpotComesBackAsGold()
	{
		ActionActivity action = Play.action(com.priterix.util.R.id.btnWork);
		Intent intent = Play.choose(action, 2);
		assertEquals(GlassActivity.class.getName(), intent.getComponent().getClassName());

		play(intent);
		// After 119 frame ticks the stage is still clean, and the 120th tick brings the first
		// spot.
		Play.tick(game.get(), "frameTimerHandler", 119);
		assertEquals(0, dirt().size());
		Play.tick(game.get(), "frameTimerHandler", 1);
		Garbage spot = dirt().get(0);
		wipe(spot.getPoint().x, spot.getPoint().y);
		assertEquals(0, dirt().size());
		assertEquals("50", point());
		Play.quit(game);
		Play.payBack(action, intent, game.get());
		assertEquals(50, GoldData.getGold(context));

		Play.start(GlassActivity.class, intent);
		assertFalse(Play.dialogShown());
	}

	@Test
	public void aWipePaysFiftyOnceForItsCellAndExtraSpotsInACellCostFiftyEveryThreeSeconds()
	{
		play(null);
		// Adds spots until at least one exists, then wipes the last one added. That wipe pays 50
		// and leaves the stage clear.
		while (stage.getGarbageSize() == 0)
			stage.addGarbage();
		Garbage twin = dirt().get(dirt().size() - 1);
		wipe(twin.getPoint().x, twin.getPoint().y);
		assertEquals(0, stage.getGarbageSize());
		assertEquals("50", point());

		// a spot in the bottom row, wiped by a swipe released on the screen's last pixel row
		Garbage bottom = null;
		while (bottom == null)
		{
			stage.addGarbage();
			for (Garbage spot : dirt())
				if (spot.getType().endsWith("3"))
					bottom = spot;
		}
		// The release point is the stage's last pixel row (height - 1), not the spot's own y, so
		// that edge row must still map to the bottom cell. The wipe adds 50, to 100.
		wipe(bottom.getPoint().x, stage.getHeight() - 1);
		assertFalse(dirt().contains(bottom));
		assertEquals("100", point());

		while (stage.getGarbageSize() == 0)
			stage.addGarbage();
		int extra = stage.getGarbageSize();
		// With spots left on the stage, two stage ticks change nothing. The third charges 50 per
		// spot, floored at 0: one spot gives 100 - 50 = 50, and three give max(0, -50) = 0.
		Play.tick(game.get(), "stageTimerHandler", 2);
		assertEquals("100", point());
		Play.tick(game.get(), "stageTimerHandler", 1);
		assertEquals(String.valueOf(Math.max(0, 100 - 50 * extra)), point());

		// 3 + 57 = 60 stage ticks end the game, and the result dialog repeats the points last
		// shown.
		Play.tick(game.get(), "stageTimerHandler", 57);
		assertEquals(point() + " gold earned!", dialogText(R.id.txtMessage));
	}
}
