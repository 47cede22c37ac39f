/*
 * Drives the main stage, where the dressed pet plays from cue points in one movie. Touches and
 * swipes on the video pick cues, a timer adds gold every ten seconds of focus and a random need
 * every thirty seconds, a need near its maximum asks for help and a full one ends the game, and
 * gifts fill the experience bar toward a level-up event. Regaining focus is when the stage may
 * start a date, a random event or the game over on the cover screen. Timing tests advance time
 * through later rather than sleeping.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.DressData;
import com.dalmera.pet.s2.data.GoldData;
import com.dalmera.pet.s2.data.LevelData;
import com.dalmera.pet.s2.minigame.data.HowToPlayData;
import com.dalmera.pet.stub.GameServer;
import com.dalmera.pet.s2.view.popup.ActionActivity;
import com.dalmera.pet.s2.view.popup.ConditionActivity;
import com.priterix.util.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StageActivityTest extends Day
{
	/**
	 * Marks the stage's help as seen before starting, so no help dialog covers the stage; only the
	 * first test starts without this.
	 */
	private StageActivity stage()
	{
		HowToPlayData.appendMsg(app, "stage");
		return start(StageActivity.class, screen(StageActivity.class));
	}

	private int position(StageActivity stage)
	{
		return ((VideoView) stage.findViewById(R.id.video)).getCurrentPosition();
	}

	private int cue(int index)
	{
		// Cue points come from DressData and are compared with the video's position, so they share
		// its millisecond scale.
		return DressData.getCueStartPoints().get(index);
	}

	@Test
	public void playsTheDressFromItsShowCueAfterTheHelp() throws Exception
	{
		DressData.setDressName(app, DressData.CODE_NURSE_NAME);
		StageActivity stage = start(StageActivity.class, screen(StageActivity.class));

		VideoView video = (VideoView) stage.findViewById(R.id.video);
		assertEquals(MOVIES + "m_main_nurse.mp4.rox", shadowOf(video).getVideoPath());
		MediaPlayer player = prepare(video, 80000);
		// Once prepared, the player sits at the first cue and plays, and the dress show flag is
		// left false.
		assertEquals(cue(0), player.getCurrentPosition());
		assertTrue(player.isPlaying());
		assertFalse(DressData.getDressShow(app));

		// first visit: the eleven help pictures, in order
		ViewGroup pictures = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getChildAt(0);
		// The pictures are one level further in; child 11, after the eleven pictures, is a line of
		// text.
		pictures = (ViewGroup) pictures.getChildAt(0);
		assertEquals(R.drawable.howtoplay_1, drawn((ImageView) pictures.getChildAt(0)));
		assertEquals(R.drawable.howtoplay_11, drawn((ImageView) pictures.getChildAt(10)));
		assertEquals(0xff000000, ((TextView) pictures.getChildAt(11)).getCurrentTextColor()); // dark on the dialog
		press(R.id.btnPositive);
		assertTrue(HowToPlayData.getMsgIndex(app, "stage") >= 0);
	}

	@Test
	public void touchesOnHeadBodyLegAndSwipesPlayTheirCues()
	{
		StageActivity stage = stage();
		View video = stage.findViewById(R.id.video);
		// Touch points are fractions of the display, so they fit whatever size the display
		// reports.
		int w = stage.getWindowManager().getDefaultDisplay().getWidth();
		int h = stage.getWindowManager().getDefaultDisplay().getHeight();

		// A tap at a quarter of the height plays cue 7.
		touch(video, MotionEvent.ACTION_DOWN, w / 2, h * 0.25f);
		touch(video, MotionEvent.ACTION_UP, w / 2, h * 0.25f);
		assertEquals(cue(7), position(stage));

		touch(video, MotionEvent.ACTION_DOWN, w / 2, h * 0.35f);
		touch(video, MotionEvent.ACTION_UP, w / 2, h * 0.35f);
		// A tap at 35 percent of the height may play either cue 8 or cue 12.
		assertTrue(Arrays.asList(cue(8), cue(12)).contains(position(stage)));

		touch(video, MotionEvent.ACTION_DOWN, w / 2, h * 0.65f);
		touch(video, MotionEvent.ACTION_UP, w / 2, h * 0.65f);
		assertEquals(cue(9), position(stage));

		// A left-to-right swipe across the middle plays cue 10 and the reverse plays cue 11.
		touch(video, MotionEvent.ACTION_DOWN, w * 0.3f, h / 2);
		touch(video, MotionEvent.ACTION_MOVE, w * 0.75f, h / 2);
		touch(video, MotionEvent.ACTION_UP, w * 0.75f, h / 2);
		assertEquals(cue(10), position(stage));

		touch(video, MotionEvent.ACTION_DOWN, w * 0.75f, h / 2);
		touch(video, MotionEvent.ACTION_MOVE, w * 0.3f, h / 2);
		touch(video, MotionEvent.ACTION_UP, w * 0.3f, h / 2);
		assertEquals(cue(11), position(stage));

		// the outer fifths are not the pet
		touch(video, MotionEvent.ACTION_DOWN, w * 0.1f, h * 0.25f);
		// A tap at a tenth of the width is ignored, so the player stays on cue 11 from the last
		// swipe.
		touch(video, MotionEvent.ACTION_UP, w * 0.1f, h * 0.25f);
		assertEquals(cue(11), position(stage));
	}

	@Test
	public void goldComesEveryTenSeconds()
	{
		StageActivity stage = stage();
		// Just short of ten seconds nothing is paid; the further 200 ms reach 10000 and pay 10
		// gold, shown at once in the gold text.
		later(9800);
		assertEquals(0, GoldData.getGold(app));
		later(200);
		assertEquals(10, GoldData.getGold(app));
		assertEquals("10", ((TextView) stage.findViewById(R.id.txtGold)).getText().toString());
	}

	@Test
	public void goldKeepsComingAfterADialogHadTheFocus()
	{
		StageActivity stage = stage();
		// Time passing without focus pays nothing; the next ten seconds with focus pay 10.
		stage.onWindowFocusChanged(false); // a dialog over the stage
		later(10000);
		assertEquals(0, GoldData.getGold(app));
		stage.onWindowFocusChanged(true);
		later(10000);
		assertEquals(10, GoldData.getGold(app));
	}

	@Test
	public void aRandomNeedRisesEveryThirtySecondsWithItsEffect()
	{
		StageActivity stage = stage();
		// No need has risen before 30 seconds; at 30 exactly one need rises by 3.
		later(29800);
		assertEquals(0, ConditionData.getTopHealth(app).value);
		later(200);
		int[] needs = { ConditionData.getTried(app), ConditionData.getHunger(app), ConditionData.getBoring(app), ConditionData.getDirty(app) };
		// The category numbers tiredness, hunger, boredom and dirt as 1 to 4, the numbering of the
		// effect_category drawables.
		int category = 0;
		for (int i = 0; i < 4; i++)
			if (needs[i] != 0)
				category = i + 1;
		assertEquals(3, needs[0] + needs[1] + needs[2] + needs[3]);

		// The effect row shows that need's icon, a plus and the number 3.
		LinearLayout effect = (LinearLayout) stage.findViewById(R.id.layoutEffect);
		assertEquals(stage.getResources().getIdentifier("effect_category_" + category, "drawable", stage.getPackageName()),
				drawn((ImageView) effect.getChildAt(0)));
		assertEquals(R.drawable.effect_plus, drawn((ImageView) effect.getChildAt(1)));
		assertEquals(R.drawable.effect_num_3, drawn((ImageView) effect.getChildAt(2)));
	}

	@Test
	public void aNeedNearItsMaxAsksForHelpAndAFullNeedEndsTheGame()
	{
		// Hunger at 80 percent of its maximum is enough for the bad condition icon and a hunger
		// SOS dialog on start.
		ConditionData.appendHunger(app, ConditionData.getHungerMax(app) * 8 / 10);
		StageActivity stage = stage();
		assertEquals(R.drawable.stage_left_condition_bad, drawn((ImageView) stage.findViewById(R.id.imgCondition)));
		assertEquals(stage.getString(R.string.sos_category_hunger_title), dialogText(R.id.txtTitle));
		assertEquals(stage.getString(R.string.sos_category_hunger_msg), dialogText(R.id.txtMessage));
		press(R.id.btnPositive);
		// The SOS leads to the action screen on its eat button.
		Intent action = next();
		assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
		assertEquals(R.id.btnEat, action.getIntExtra("type", 0));

		ConditionData.appendDirty(app, ConditionData.getDirtyMax(app));
		// Filling dirt to its maximum takes effect when focus returns, which is when the stage
		// checks the needs again.
		stage.onWindowFocusChanged(true);
		Intent cover = next();
		while (cover.getIntExtra("mode", 0) != 7) // a random event may start after the game over
			cover = next();
		assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
		// The game-over cover has mode 7, a cash value of 1000 and the dirt message.
		assertEquals(1000, cover.getIntExtra("cash", 0));
		assertEquals(stage.getString(R.string.gameover_category_dirty) + stage.getString(R.string.gameover_msg), cover.getStringExtra("msg"));
		assertTrue(stage.isFinishing());
	}

	@Test
	public void theGiftFillsTheExpBarAndTheLevelUpAsksForItsEvent()
	{
		StageActivity stage = stage();
		ImageView love = (ImageView) stage.findViewById(R.id.imgLove);
		// The bar's background width is the full length, and the fill starts at 0.
		int full = stage.findViewById(R.id.imgLoveBg).getWidth();
		assertTrue(full > 0);
		assertEquals(0, love.getLayoutParams().width);

		stage.findViewById(R.id.btnGift).performClick();
		// One gift fills half the bar at level 1, so the second gift reaches level 2.
		assertEquals(full / 2, love.getLayoutParams().width);

		stage.findViewById(R.id.btnGift).performClick();
		assertEquals(2, LevelData.getLevel(app));
		// Level 2's event is playtime, and accepting opens the action screen on play.
		assertEquals("Playtime", dialogText(R.id.txtTitle));
		assertTrue(dialogText(R.id.txtMessage).startsWith("She wants to play with you. Play now?"));
		press(R.id.btnPositive);
		Intent action = next();
		assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
		assertEquals(R.id.btnPlay, action.getIntExtra("type", 0));
	}

	@Test
	public void aDateAndThenRandomEventsOpenTheCover()
	{
		// Experience for level 3; its event dialog is declined so the stage has the focus back.
		LevelData.addExp(app, 210);
		StageActivity stage = stage();
		press(R.id.btnNegative); // level 3's event dialog

		stage.onWindowFocusChanged(true);
		// The first focus regain at this level starts the first date on the cover, mode 1.
		Intent date = next();
		assertEquals(CoverActivity.class.getName(), date.getComponent().getClassName());
		assertEquals(1, date.getIntExtra("mode", 0));
		assertEquals("m_dating_0001", date.getStringExtra("movie"));

		Intent event = null;
		// Events come at random, so focus is regained up to 400 times until one starts; the
		// accepted modes are 3, 5 and 6.
		for (int i = 0; i < 400 && event == null; i++)
		{
			stage.onWindowFocusChanged(true);
			event = next();
		}
		assertNotNull(event);
		assertEquals(CoverActivity.class.getName(), event.getComponent().getClassName());
		assertTrue(Arrays.asList(3, 5, 6).contains(event.getIntExtra("mode", 0)));
	}

	@Test
	public void menuButtonsOpenTheirScreens()
	{
		StageActivity stage = stage();
		int[] buttons = { R.id.btnShop, R.id.btnCondition, R.id.btnMovie, R.id.btnDressup, R.id.btnPresent, R.id.btnPlay, R.id.btnStudy,
				R.id.btnWash, R.id.btnEat, R.id.btnWork, R.id.btnRest };
		Class<?>[] screens = { StoreActivity.class, ConditionActivity.class, MovieActivity.class, DressRoomActivity.class, ItemsActivity.class,
				ActionActivity.class, ActionActivity.class, ActionActivity.class, ActionActivity.class, ActionActivity.class, ActionActivity.class };
		for (int i = 0; i < buttons.length; i++)
		{
			stage.findViewById(buttons[i]).performClick();
			Intent intent = next();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// The first four buttons open their own screens; from the present button on, the type
			// extra carries the pressed button's id.
			if (i >= 4)
				assertEquals(buttons[i], intent.getIntExtra("type", 0));
		}
	}

	@Test
	public void launchAndStatusReachTheServer() throws Exception
	{
		// Only calls made after starting the stage are checked.
		int before = GameServer.calls().size();
		stage();
		waitUntil(() -> GameServer.calls().stream().skip(before).collect(Collectors.toList()).containsAll(Arrays.asList("launch.php", "status.php")));
		List<String> calls = GameServer.calls().stream().skip(before).collect(Collectors.toList());
		// The call list is the failure message, to show which calls were made instead.
		assertTrue(calls.toString(), calls.containsAll(Arrays.asList("launch.php", "status.php")));
	}
}
