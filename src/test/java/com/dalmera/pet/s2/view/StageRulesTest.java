package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ImageView;

import com.dalmera.pet.s2.data.CashData;
import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.priterix.util.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the stage rests on. */
@RunWith(RobolectricTestRunner.class)
public class StageRulesTest extends Day
{
	@Before
	public void helpSeen()
	{
		HowToPlayData.appendMsg(app, "stage");
	}

	private int needs()
	{
		return ConditionData.getTried(app) + ConditionData.getHunger(app) + ConditionData.getBoring(app) + ConditionData.getDirty(app);
	}

	@Test
	public void theNeedTickGrowsByOneEveryFifteenLevels()
	{
		LevelData.addExp(app, 2310);
		assertEquals(15, LevelData.getLevel(app));
		start(StageActivity.class, screen(StageActivity.class));
		later(30000);
		assertEquals(4, needs());

		LevelData.addExp(app, 6960 - 2310);
		assertEquals(30, LevelData.getLevel(app));
		later(30000);
		assertEquals(4 + 5, needs());
	}

	@Test
	public void theIconIsGoodBelowHalfNormalFromHalfAndBadWithHelpFromFourFifths()
	{
		StageActivity stage = start(StageActivity.class, screen(StageActivity.class));
		ImageView icon = (ImageView) stage.findViewById(R.id.imgCondition);
		ConditionData.appendBoring(app, 49);
		stage.onWindowFocusChanged(true);
		assertEquals(R.drawable.stage_left_condition_good, drawn(icon));

		ConditionData.appendBoring(app, 1);
		stage.onWindowFocusChanged(true);
		assertEquals(R.drawable.stage_left_condition_nomal, drawn(icon));

		ConditionData.appendBoring(app, 29);
		stage.onWindowFocusChanged(true);
		Dialog before = dialog();
		assertEquals(R.drawable.stage_left_condition_nomal, drawn(icon));

		ConditionData.appendBoring(app, 1);
		stage.onWindowFocusChanged(true);
		assertEquals(R.drawable.stage_left_condition_bad, drawn(icon));
		Dialog sos = dialog();
		assertNotSame(before, sos);
		assertTrue(dialogText().startsWith(stage.getString(R.string.sos_category_boring_title)));

		// asked once for the same need level
		stage.onWindowFocusChanged(true);
		assertSame(sos, dialog());
	}

	@Test
	public void goldComesAtTheBoughtIntervalAndValue()
	{
		GoldData.setSec(app, 5);
		GoldData.setValue(app, 30);
		start(StageActivity.class, screen(StageActivity.class));
		later(10000);
		assertEquals(60, GoldData.getGold(app));
	}

	@Test
	public void aLevelUpPaysItsRewardOnce()
	{
		LevelData.addExp(app, 910);
		assertEquals(8, LevelData.getLevel(app));
		StageActivity stage = start(StageActivity.class, screen(StageActivity.class));
		int reward = CashData.getCash(app);
		assertTrue(Arrays.asList(0, 10, 20, 30).contains(reward));

		for (int i = 0; i < 5; i++)
			stage.onWindowFocusChanged(true);
		assertEquals(reward, CashData.getCash(app));
	}
}
