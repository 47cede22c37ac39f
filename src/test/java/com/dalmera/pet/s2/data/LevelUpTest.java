/*
 * Exercises LevelData's level thresholds and EventData's level-up event, which is handed out once,
 * on a fresh application's preferences, including after both are cleared as for a new game.
 */
package com.dalmera.pet.s2.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalmera.pet.s2.object.LevelUpObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelUpTest
{
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void expCrossesTheThresholdsOfTheLevelTable()
	{
		assertEquals(1, LevelData.getLevel(context));
		// getNeedExp is the total exp that ends the current level, so need - 1 keeps level 1, one
		// more point reaches level 2, and level 2 starts at that same total.
		int need = LevelData.getNeedExp(context);

		LevelData.addExp(context, need - 1);
		assertEquals(1, LevelData.getLevel(context));

		LevelData.addExp(context, 1);
		assertEquals(2, LevelData.getLevel(context));
		assertEquals(need, LevelData.getStartExp(context));

		// several levels at once
		LevelData.addExp(context, LevelData.getNeedExp(context) - LevelData.getExp(context) + 1);
		// The exp added is one more than what is still missing for the next threshold, so the
		// total lands just inside level 3.
		assertEquals(3, LevelData.getLevel(context));
	}

	@Test
	public void aLevelUpEventComesOnceAndAgainInANewGame()
	{
		assertNull(EventData.getLevelUpEvent(context));

		LevelData.addExp(context, LevelData.getNeedExp(context));
		LevelUpObject levelUp = EventData.getLevelUpEvent(context);
		assertEquals(2, levelUp.level);
		assertEquals(600, levelUp.event);
		assertNull(EventData.getLevelUpEvent(context));

		// a new game, as ResetHelper.factoryReset clears it
		LevelData.clear(context);
		EventData.clear(context);
		assertEquals(1, LevelData.getLevel(context));
		assertNull(EventData.getLevelUpEvent(context));
		LevelData.addExp(context, LevelData.getNeedExp(context));
		assertEquals(2, EventData.getLevelUpEvent(context).level);
	}
}
