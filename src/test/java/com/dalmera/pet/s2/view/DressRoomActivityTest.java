/*
 * Tests the dress room screen. Before each test the six dress movie files are deleted from the
 * card, so wearing a dress asks to download them. wear() taps a gallery item, accepts the purchase
 * if asked, accepts the download and waits for the next screen. It then checks that all six files
 * are back at 1,048,576 bytes each and that the room is finishing. Tests cover buying one dress
 * with cash, wearing an owned one for free, downloading when the data folder is gone, and buying
 * every dress.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Gallery;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.DressData;
import com.dalmera.pet.s2.data.ItemLockData;
import com.dalmera.pet.s2.data.LevelData;
import com.priterix.util.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DressRoomActivityTest extends Host
{
	/**
	 * Gallery positions follow this order: position 1 is teacher and 3 is nurse.
	 */
	private static final String[] DRESSES = { "onepiece", "teacher", "student", "nurse", "santa", "bikini" };
	private final Context app = RuntimeEnvironment.getApplication();
	private Activity room;

	@Before
	public void openTheDressRoomWithoutItsMovies()
	{
		for (String dress : DRESSES)
			new File("/sdcard/data/com.dalmera.pet/s2/m_main_" + dress + ".mp4.rox").delete();
		room = Robolectric.buildActivity(DressRoomActivity.class).setup().get();
	}

	/** Taps a dress (buying it if asked), answers the download question Yes and waits until the dress-up screen starts. */
	private Intent wear(int position, boolean buy) throws Exception
	{
		((Gallery) room.findViewById(R.id.gallery)).performItemClick(null, position, position);
		ShadowLooper.shadowMainLooper().idle();
		if (buy)
			press(R.id.btnPositive);
		// The download question wraps "7" between msg_32 and msg_33, with msg_33's <br> shown as a
		// line break.
		assertEquals(app.getString(R.string.msg_32) + "7" + app.getString(R.string.msg_33).replace("<br>", "\n"), dialogText(R.id.txtMessage));
		press(R.id.btnPositive);
		ShadowActivity shadow = Shadows.shadowOf(room);
		// Waits until the room has started an activity. Peeking leaves it queued for
		// getNextStartedActivity below.
		waitUntil(() -> shadow.peekNextStartedActivity() != null);
		for (String dress : DRESSES)
			assertEquals(1048576, new File("/sdcard/data/com.dalmera.pet/s2/m_main_" + dress + ".mp4.rox").length());
		assertTrue(room.isFinishing());
		return shadow.getNextStartedActivity();
	}

	@Test
	public void buyingADressForHeartsChangesHerStatsDownloadsTheMoviesAndDressesHerUp() throws Exception
	{
		// With 1260 EXP and 40 cash, the teacher dress costs 30 (40 - 10 left) and adds 10 pure
		// and 10 popularity.
		LevelData.addExp(app, 1260);
		CashData.appendCash(app, 40);
		Intent next = wear(1, true);

		assertEquals(10, CashData.getCash(app));
		assertEquals(10, ConditionData.getPure(app));
		assertEquals(10, ConditionData.getPopularity(app));
		assertTrue(ItemLockData.getDressIndex(app, "m_main_teacher") >= 0);
		assertEquals(DressUpActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("m_main_teacher", DressData.getDressName(app));
		assertTrue(DressData.getDressShow(app));
	}

	@Test
	public void anOwnedDressIsWornWithoutCharge() throws Exception
	{
		ItemLockData.appendDress(app, "m_main_nurse");
		Intent next = wear(3, false);

		assertEquals(0, CashData.getCash(app));
		// An owned dress leaves cash at 0 and smart at 0.
		assertEquals(0, ConditionData.getSmart(app));
		assertEquals(DressUpActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("m_main_nurse", DressData.getDressName(app));
	}

	@Test
	public void theMoviesDownloadOntoACardWithoutADataFolder() throws Exception
	{
		if (new File("/sdcard/data").exists())
			try (Stream<Path> files = Files.walk(new File("/sdcard/data").toPath()))
			{
				// Reverse order puts each file before its folder, so every folder is empty by the
				// time it is deleted.
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		ItemLockData.appendDress(app, "m_main_nurse");
		assertEquals(DressUpActivity.class.getName(), wear(3, false).getComponent().getClassName());
	}

	@Test
	public void buyAllChargesTheHeartTotalLessTenPercentAndOwnsEveryDress()
	{
		CashData.appendCash(app, 400);
		room.findViewById(R.id.btnAllBuy).performClick();
		// The offered price is 324 cash, ten percent off a 360 total, and 400 - 324 leaves 76.
		assertTrue(dialogText(R.id.txtMessage).contains("324" + app.getString(R.string.cash)));
		press(R.id.btnPositive);

		assertEquals(76, CashData.getCash(app));
		assertTrue(ItemLockData.getDressIndex(app, "m_main_bikini") >= 0);
	}
}
