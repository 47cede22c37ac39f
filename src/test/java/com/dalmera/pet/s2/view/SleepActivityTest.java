/*
 * Runs the rest screen after storing a rest as the action screen would, then checks the countdown,
 * what a finished rest does to hunger and tiredness, waking early for gold and giving up part way.
 * Each test that ends the rest also finds the stored end time cleared and the title started with
 * the intro skipped.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.util.MovieUtil;
import com.priterix.util.R;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepActivityTest extends Day
{
	/** A rest as the Action screen starts it: its first kind, begun and ending at the given times from now. */
	private SleepActivity rest(long startMs, long endMs, int hunger, int tried) throws Exception
	{
		// Start and end are stored as absolute times from this moment, so a negative start is a
		// rest already under way.
		long now = new Date().getTime();
		SleepData.setHunger(app, hunger);
		SleepData.setTried(app, tried);
		SleepData.setType(app, 0);
		SleepData.setStart(app, now + startMs);
		SleepData.setEnd(app, now + endMs);
		// with the rest movie downloaded, its decryption stops at the absent native key library (see README)
		new File(MOVIES + "m_game_rest_0001.mp4.rox").delete();
		SleepActivity sleep = start(SleepActivity.class, screen(SleepActivity.class));
		VideoView video = (VideoView) sleep.findViewById(R.id.video);
		// The path may not be set yet when the screen starts, so the test waits for it before
		// comparing it with the save path.
		waitUntil(() -> shadowOf(video).getVideoPath() != null);
		assertEquals(MovieUtil.getSavePath("m_game_rest_0001", app), shadowOf(video).getVideoPath());
		prepare(video, 1000);
		// Preparing the video brings up the button layout.
		assertEquals(View.VISIBLE, sleep.findViewById(R.id.layoutBtn).getVisibility());
		return sleep;
	}

	private String text(SleepActivity sleep, int id)
	{
		return ((TextView) sleep.findViewById(id)).getText().toString();
	}

	private void backToTheTitle(SleepActivity sleep)
	{
		assertTrue(sleep.isFinishing());
		Intent title = next();
		assertEquals(PetActivity.class.getName(), title.getComponent().getClassName());
		// The default here is true, so passing means the intro extra is present and false.
		assertFalse(title.getBooleanExtra("intro", true));
	}

	@Test
	public void countsDownTheRestingTime() throws Exception
	{
		SleepActivity sleep = rest(0, 90 * 60000, 20, -10);
		assertEquals(View.VISIBLE, sleep.findViewById(R.id.layoutTime).getVisibility());
		// The clock reads "00" until its first update; with 90 minutes less a few seconds left, it
		// then shows 1 hour and 29 minutes.
		waitUntil(() -> !text(sleep, R.id.txtHour).equals("00"));
		assertEquals("1", text(sleep, R.id.txtHour));
		assertEquals("29", text(sleep, R.id.txtMinute));
	}

	@Test
	public void theRestEndsWithItsHungerAndTirednessAndReturnsToTheTitle() throws Exception
	{
		ConditionData.appendTried(app, 30);
		// With 30 tiredness stored and a 1.5 second rest of hunger 20 and tiredness -10, hunger
		// ends at 0 + 20 and tiredness at 30 - 10.
		SleepActivity sleep = rest(0, 1500, 20, -10);
		waitUntil(() -> sleep.isFinishing());
		assertEquals(20, ConditionData.getHunger(app));
		assertEquals(20, ConditionData.getTried(app));
		assertEquals(0, SleepData.getEnd(app));
		backToTheTitle(sleep);
	}

	@Test
	public void theReveilleWakesHerEarlyForGold() throws Exception
	{
		GoldData.appendGold(app, 5000);
		SleepActivity sleep = rest(0, 45 * 60000, 20, 0);
		sleep.findViewById(R.id.btnReveille).performClick();
		// Waking costs 3,000 gold, taken from 5,000 to leave 2,000, and the rest's hunger of 20
		// still applies in full.
		assertTrue(dialogText(R.id.txtMessage).contains("3,000"));
		press(R.id.btnPositive);
		assertEquals(2000, GoldData.getGold(app));
		assertEquals(20, ConditionData.getHunger(app));
		assertEquals(0, SleepData.getEnd(app));
		// A second dialog follows, and its positive button leads back to the title.
		press(R.id.btnPositive);
		backToTheTitle(sleep);
	}

	@Test
	public void givingUpCountsTheTimeSlept() throws Exception
	{
		ConditionData.appendTried(app, 50);
		// Forty of sixty minutes slept: hunger 30 ends at 15 and tiredness 50 drops by 20 to 30.
		SleepActivity sleep = rest(-40 * 60000, 20 * 60000, 30, -50);
		sleep.findViewById(R.id.btnGiveUp).performClick();
		press(R.id.btnPositive);
		assertEquals(15, ConditionData.getHunger(app));
		assertEquals(30, ConditionData.getTried(app));
		assertEquals(0, SleepData.getEnd(app));
		press(R.id.btnPositive);
		backToTheTitle(sleep);
	}
}
