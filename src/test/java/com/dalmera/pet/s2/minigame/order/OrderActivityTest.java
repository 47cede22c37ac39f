/*
 * Tests the ordering minigame on OrderActivity. Each play starts it and dismisses the guide
 * dialog; unless the test keeps the real clocks, it calls Play.stopClocks and gives the handler
 * ticks by hand. Serving taps an item's icon on a rail that moves with each frame, using the
 * stage's private gap, counter and y fields to work out where the icon is. Tests cover the gold
 * for a full order, the penalties for a wrong item and for an expired order clock, and that game
 * over cancels both timers.
 */
package com.dalmera.pet.s2.minigame.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.minigame.R;
import com.dalmera.pet.s2.minigame.order.data.AssetList;
import com.dalmera.pet.s2.view.popup.ActionActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest extends Host
{
	private final Context context = RuntimeEnvironment.getApplication();
	private ActivityController<OrderActivity> game;
	private View stage;

	private void play(Intent intent, boolean ownClocks)
	{
		game = Play.start(OrderActivity.class, intent);
		assertEquals(0xff000000, Play.guide().getCurrentTextColor()); // dark on the dialog's light background
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		if (!ownClocks)
			Play.stopClocks(game.get());
		stage = game.get().findViewById(R.id.stage);
	}

	/** Waits (frames) until the item is on screen on the scrolling rail, taps it, and the next frame takes the tap. */
	private void serve(int item)
	{
		int gap = ReflectionHelpers.getField(stage, "iconGap");
		int x;
		do
		{
			Play.frame(stage);
			int scrolled = (Integer) ReflectionHelpers.getField(stage, "itemCount") + 3;
			// The rail is 8 icons, each gap pixels wide. The icon's centre is item * gap + gap /
			// 2, shifted by the scroll and wrapped into 0 to 8 * gap - 1. Adding 8 * gap before
			// the second % turns Java's negative remainder positive. With gap 100, item 2 and
			// scroll 400: 250 - 400 = -150, -150 % 800 = -150, and (-150 + 800) % 800 = 650.
			x = ((item * gap + gap / 2 - scrolled) % (gap * 8) + gap * 8) % (gap * 8);
		}
		while (x > stage.getWidth() - gap);
		Play.tap(stage, x, (Integer) ReflectionHelpers.getField(stage, "itemY") + 5);
		Play.frame(stage);
		Play.tick(game.get(), "frameTimerHandler", 1);
	}

	private String point()
	{
		return Play.text(game.get(), R.id.txtMiniGamePoint);
	}

	private int effect()
	{
		return shadowOf(game.get().findViewById(R.id.imgMiniGameEffect).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aServedOrderComesBackAsGold()
	{
		ActionActivity action = Play.action(com.priterix.util.R.id.btnWork);
		Intent intent = Play.choose(action, 0);
		assertEquals(OrderActivity.class.getName(), intent.getComponent().getClassName());

		play(intent, false);
		Integer[] order = AssetList.getOrderItems();
		for (int item : order)
			serve(item);
		// The third order slot shows the third item served, and the full order is worth 60 points.
		assertEquals(AssetList.ITEM[order[2]],
				shadowOf(((ImageView) game.get().findViewById(R.id.imgOrderSelect3)).getDrawable()).getCreatedFromResId());
		assertEquals("60", point());
		Play.quit(game);
		Play.payBack(action, intent, game.get());
		assertEquals(60, GoldData.getGold(context));

		Play.start(OrderActivity.class, intent);
		assertFalse(Play.dialogShown());
	}

	@Test
	public void aWrongItemOrTheOrderClockCostFiftyAndANewOrderComesThreeSecondsLater()
	{
		play(null, false);
		for (int item : AssetList.getOrderItems())
			serve(item);
		assertEquals(R.drawable.paparazzo_success, effect());
		// Three stage ticks after a served order, the next order's clock reads 10.
		Play.tick(game.get(), "stageTimerHandler", 3);
		assertEquals("10", Play.text(game.get(), R.id.txtMiniGameStageTimer));

		// Adding 1 modulo 8 always gives an item other than the order's first, so this is a wrong
		// serve: 60 - 50 = 10 points.
		serve((AssetList.getOrderItems()[0] + 1) % 8);
		assertEquals("10", point());
		assertEquals(R.drawable.paparazzo_failed, effect());
		// Ten more ticks let the order clock run out, which costs another 50. The display shows 0,
		// not -40. After 16 stage ticks in all, the game clock shows 44.
		Play.tick(game.get(), "stageTimerHandler", 3 + 10);
		assertEquals("0", point());
		assertEquals("44", Play.text(game.get(), R.id.txtMiniGameTimer));
	}

	@Test
	public void gameOverStopsTheClocksSoTheScoreShownIsTheScorePaid()
	{
		// The real clocks are kept here so the test can check that game over cancels the two Timer
		// fields.
		play(null, true);
		ReflectionHelpers.setField(game.get(), "score", 60);
		// With a score of 60 and a game count of 1, a single stage tick ends the game.
		ReflectionHelpers.setField(game.get(), "gameTimerCount", 1);
		Play.tick(game.get(), "stageTimerHandler", 1);
		assertEquals("60 gold earned!", dialogText(R.id.txtMessage));
		// both clocks are cancelled: a cancelled Timer takes no more tasks
		for (String clock : new String[] { "stageTimer", "frameTimer" })
		{
			Timer timer = ReflectionHelpers.getField(game.get(), clock);
			assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask()
			{
				public void run()
				{
				}
			}, 0));
		}
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		// The positive button closes the result dialog, and the activity's result carries the 60
		// shown, under "gold".
		assertEquals(60, shadowOf(game.get()).getResultIntent().getIntExtra("gold", -1));
	}
}
