/*
 * Opens the action popup for a stage button through Play, picks an item from its grid, and checks
 * what the choice costs, changes and starts next. Study and wash play movies on the video screen,
 * and rest starts a timed sleep. An item the player cannot afford is refused with a way to the
 * store.
 */
package com.dalmera.pet.s2.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.view.SleepActivity;
import com.dalmera.pet.s2.view.StoreActivity;
import com.dalmera.pet.s2.view.VideoViewActivity;
import com.priterix.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionActivityTest extends Host
{
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Checks that the choice launched the video screen with this movie key and that the popup
	 * closed itself.
	 */
	private void assertMovie(ActionActivity action, Intent movie, String key)
	{
		assertEquals(VideoViewActivity.class.getName(), movie.getComponent().getClassName());
		assertEquals(key, movie.getStringExtra("movie"));
		assertTrue(action.isFinishing());
	}

	@Test
	public void studyPaysRaisesTheStatAndPlaysTheBonusMovieAtANewLevel()
	{
		GoldData.appendGold(context, 1000);
		ActionActivity action = Play.action(R.id.btnStudy);
		assertEquals("Study", ((TextView) action.findViewById(R.id.txtTitle)).getText().toString());
		// Play.choose gives the intent that the choice started, or null when the choice is
		// refused, as in the last test.
		Intent movie = Play.choose(action, 0);
		GridView grid = (GridView) action.findViewById(R.id.grid);
		assertEquals("Literature", ((TextView) grid.getChildAt(0).findViewById(R.id.txtTitle)).getText().toString());
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.imgThumb)).getDrawable());

		// Study costs 100 gold, from 1000 down to 900, and adds 15 to smart.
		assertEquals(900, GoldData.getGold(context));
		assertEquals(10 + 15, ConditionData.getSmart(context));
		assertEquals(LevelData.getLevel(context), LevelData.getStudyLevel(context));
		assertMovie(action, movie, "m_game_study_0001_0");
	}

	@Test
	public void washPaysCleansAndPlaysItsMovie()
	{
		GoldData.appendGold(context, 1000);
		ConditionData.appendDirty(context, 50);
		ActionActivity action = Play.action(R.id.btnWash);
		Intent movie = Play.choose(action, 1);
		// The second wash item costs 60 gold and takes dirty from 50 to 20, a drop of 30, while
		// sexy reads 2.
		assertEquals(940, GoldData.getGold(context));
		assertEquals(20, ConditionData.getDirty(context));
		assertEquals(2, ConditionData.getSexy(context));
		assertMovie(action, movie, "m_game_wash_0002");
	}

	@Test
	public void restStartsATimedSleepAndOpensTheSleepScreen()
	{
		ActionActivity action = Play.action(R.id.btnRest);
		Play.choose(action, 2);
		assertEquals(2, SleepData.getType(context));
		// The third rest item sets sleep type 2 with an end one hour (3,600,000 ms) after its
		// start, and stores 20 hunger and -70 tried for the sleep.
		assertEquals(60 * 60 * 1000, SleepData.getEnd(context) - SleepData.getStart(context));
		assertEquals(20, SleepData.getHunger(context));
		assertEquals(-70, SleepData.getTried(context));
		assertEquals(SleepActivity.class.getName(), shadowOf(action).getNextStartedActivity().getComponent().getClassName());
		assertTrue(action.isFinishing());
	}

	@Test
	public void anItemThePlayerCannotPayForIsRefusedWithTheWayToTheStore()
	{
		GoldData.appendGold(context, 40);
		ActionActivity action = Play.action(R.id.btnPlay);
		// With 40 gold the first play item is refused: no intent starts and the gold is untouched.
		assertNull(Play.choose(action, 0));
		assertEquals(40, GoldData.getGold(context));
		assertTrue(dialogText(R.id.txtMessage).startsWith("You do not have enough gold."));

		// Answering Yes opens the store on its gold tab, with the tab id passed as the "tab"
		// extra.
		press(R.id.btnPositive);
		Intent store = shadowOf(action).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(R.id.txtGold, store.getIntExtra("tab", -1));
	}
}
