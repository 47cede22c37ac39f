/*
 * Drives the stage screen under Robolectric to check how its condition icon and SOS dialog follow
 * the pet's boredom, and that a level-up dialog shows and pays its prize once. Each step changes
 * stored data and then calls onWindowFocusChanged(true), which is where the stage is expected to
 * re-read that data. Dialogs are compared by identity through Robolectric's latest-dialog record.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.priterix.util.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules the stage rests on. */
@RunWith(RobolectricTestRunner.class)
public class StageRulesTest extends Day
{
	/**
	 * Records the stage's how-to-play message before each test, so the stage opens with that help
	 * already seen.
	 */
	@Before
	public void helpSeen()
	{
		HowToPlayData.appendMsg(app, "stage");
	}

	@Test
	public void theIconIsGoodBelowHalfNormalFromHalfAndBadWithHelpFromFourFifths()
	{
		StageActivity stage = start(StageActivity.class, screen(StageActivity.class));
		ImageView icon = (ImageView) stage.findViewById(R.id.imgCondition);
		// appendBoring adds to the stored value, so boredom runs 49, 50, 79 and 80 against a
		// maximum of 100.
		ConditionData.appendBoring(app, 49);
		stage.onWindowFocusChanged(true);
		assertEquals(R.drawable.stage_left_condition_good, drawn(icon));

		ConditionData.appendBoring(app, 1);
		stage.onWindowFocusChanged(true);
		assertEquals(R.drawable.stage_left_condition_nomal, drawn(icon));

		ConditionData.appendBoring(app, 29);
		stage.onWindowFocusChanged(true);
		// Kept at 79 so that the check after 80 proves a new dialog opened there.
		Dialog before = ShadowDialog.getLatestDialog();
		assertEquals(R.drawable.stage_left_condition_nomal, drawn(icon));

		ConditionData.appendBoring(app, 1);
		stage.onWindowFocusChanged(true);
		assertEquals(R.drawable.stage_left_condition_bad, drawn(icon));
		Dialog sos = ShadowDialog.getLatestDialog();
		assertNotSame(before, sos);
		assertEquals(stage.getString(R.string.sos_category_boring_title), dialogText(R.id.txtTitle));

		// asked once for the same need level
		stage.onWindowFocusChanged(true);
		assertSame(sos, ShadowDialog.getLatestDialog());
	}

	@Test
	public void aLevelUpShowsItsPrizeOnceAndPaysIt()
	{
		// 1260 experience points reach level 10 before the stage opens.
		LevelData.addExp(app, 1260);
		assertEquals(10, LevelData.getLevel(app));
		StageActivity stage = start(StageActivity.class, screen(StageActivity.class));
		Dialog levelUp = ShadowDialog.getLatestDialog();
		assertEquals("New Outfit", dialogText(R.id.txtTitle));
		// the prize is drawn by chance (0, 10, 20 or 30 hearts): whichever it is, the dialog shows what was paid
		String msg = dialogText(R.id.txtMessage);
		assertTrue(msg.startsWith("A new outfit is open in the dress room. Have a look?"));
		int prize = CashData.getCash(app);
		// Prefixing "0" lets a message with no digits parse as 0, which matches a zero prize.
		assertEquals(prize, Integer.parseInt("0" + msg.replaceAll("\\D", "")));
		assertTrue(Arrays.asList(0, 10, 20, 30).contains(prize));

		// Repeated focus gains must neither reopen the dialog nor pay the prize again.
		for (int i = 0; i < 5; i++)
			stage.onWindowFocusChanged(true);
		assertSame(levelUp, ShadowDialog.getLatestDialog());
		assertEquals(prize, CashData.getCash(app));
	}
}
