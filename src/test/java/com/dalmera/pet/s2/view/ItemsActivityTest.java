/*
 * Drives the present list opened as from the stage's present button. Tapping a row either buys it
 * for hearts and plays its movie, replays an owned one for free, or refuses it with a level or
 * balance dialog. Each test seeds hearts, owned presents or experience first, then reads the
 * stored cash, stats and owned presents after the dialog's positive button.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.priterix.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ItemsActivityTest extends Host
{
	private final Context app = RuntimeEnvironment.getApplication();

	/** The present list as the stage's present button opens it. */
	private Activity open()
	{
		Intent intent = new Intent(app, ItemsActivity.class);
		intent.putExtra("type", R.id.btnPresent);
		return Robolectric.buildActivity(ItemsActivity.class, intent).setup().get();
	}

	/**
	 * Clicks the row and runs the main looper until idle, so the dialog or started screen the
	 * click causes is in place before the next assertion.
	 */
	private static void tap(Activity items, int position)
	{
		((ListView) items.findViewById(R.id.list)).performItemClick(null, position, position);
		ShadowLooper.shadowMainLooper().idle();
	}

	private static void assertPlays(Activity items, String movie)
	{
		// A played present goes to the video screen with its movie name and download list 2 in the
		// extras, and the list closes itself.
		Intent started = Shadows.shadowOf(items).getNextStartedActivity();
		assertEquals(VideoViewActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(movie, started.getStringExtra("movie"));
		assertEquals(2, started.getIntExtra("xml_movie_pre_download_list", 0));
		assertTrue(items.isFinishing());
	}

	@Test
	public void buyingAPresentForHeartsChangesHerStatsAndPlaysItsMovie()
	{
		// 25 hearts in; the first present costs 10, leaving 15, and adds 5 each to smarts and
		// popularity.
		CashData.appendCash(app, 25);
		Activity items = open();
		tap(items, 0);
		press(R.id.btnPositive);

		assertEquals(15, CashData.getCash(app));
		assertEquals(5, ConditionData.getSmart(app));
		assertEquals(5, ConditionData.getPopularity(app));
		assertTrue(ItemLockData.getPresentIndex(app, "m_present_0001") >= 0);
		assertPlays(items, "m_present_0001");
	}

	@Test
	public void buyAllChargesTheHeartTotalLessTenPercentAndOwnsEveryPresent()
	{
		// The confirmation quotes 1080 hearts, a 1200 total less ten percent; 1100 minus 1080
		// leaves 20.
		CashData.appendCash(app, 1100);
		Activity items = open();
		items.findViewById(R.id.btnAllBuy).performClick();
		assertTrue(dialogText(R.id.txtMessage).contains("1080" + app.getString(R.string.cash)));
		press(R.id.btnPositive);

		assertEquals(20, CashData.getCash(app));
		assertTrue(ItemLockData.getPresentIndex(app, "m_present_0001") >= 0);
		assertTrue(ItemLockData.getPresentIndex(app, "m_present_0015") >= 0);
	}

	@Test
	public void anOwnedPresentPlaysAgainWithoutCharge()
	{
		ItemLockData.appendPresent(app, "m_present_0003");
		CashData.appendCash(app, 5);
		Activity items = open();
		ListView list = (ListView) items.findViewById(R.id.list);
		// Builds row 2 straight from the adapter to read its owned label without scrolling the
		// list.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtHas).getVisibility());
		assertEquals("Owned", ((TextView) row.findViewById(R.id.txtHas)).getText().toString());

		// An owned present skips the purchase dialog and leaves the 5 hearts untouched.
		tap(items, 2);
		assertEquals(5, CashData.getCash(app));
		assertPlays(items, "m_present_0003");
	}

	@Test
	public void aPresentAboveHerLevelOrBalanceIsRefused()
	{
		CashData.appendCash(app, 15);
		Activity items = open();
		tap(items, 1);
		assertEquals(app.getString(R.string.level) + app.getString(R.string.buy_msg_fin_f), dialogText(R.id.txtMessage));

		// With the level met by the added experience, the same row now fails on the 15 hearts, and
		// the positive button opens the store on its cash tab without charging or closing the
		// list.
		LevelData.addExp(app, 750);
		tap(items, 1);
		assertEquals(app.getString(R.string.msg_48).replace("<br>", "\n"), dialogText(R.id.txtMessage));
		press(R.id.btnPositive);
		Intent store = Shadows.shadowOf(items).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
		assertEquals(R.id.txtCash, store.getIntExtra("tab", 0));
		assertEquals(15, CashData.getCash(app));
		assertFalse(items.isFinishing());
	}
}
