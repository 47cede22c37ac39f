package com.dalmera.pet.s2.minigame.charm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.minigame.MiniGameActivity;
import com.dalmera.pet.s2.minigame.Play;
import com.dalmera.pet.s2.minigame.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CharmActivityTest extends Host
{
	/** The result clips of the video, by the pet's pick (left, middle, right): start and end when the picks match, when they miss. */
	private static final List<Integer> MATCH = Arrays.asList(11000, 23000, 39000);
	private static final List<Integer> MATCH_END = Arrays.asList(16000, 30000, 43000);
	private static final List<Integer> MISS = Arrays.asList(18000, 31000, 44000);
	private static final List<Integer> MISS_END = Arrays.asList(22000, 36000, 51000);

	private ActivityController<CharmActivity> game;
	private VideoView video;

	@Before
	public void downloadTheVideo() throws Exception
	{
		Play.download("m_game_game_0004.mp4.rox");
		// the host's media last a minute here (a looping one-second tune hangs Robolectric's player in long games)
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider()
		{
			public ShadowMediaPlayer.MediaInfo get(DataSource source)
			{
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
	}

	/** The video plays on to the given time (the host's media moves the position), and the game's 200 ms check sees it. */
	private void playTo(int ms)
	{
		video.seekTo(ms);
		Play.wait(Duration.ofMillis(300));
	}

	/** The player picks (0: none), the choice window ends at 8 s, 3-2-1; returns where the result clip starts. */
	private int round(int button)
	{
		if (button != 0)
			game.get().findViewById(button).performClick();
		playTo(8000);
		Play.wait(Duration.ofSeconds(3));
		assertFalse(game.get().findViewById(R.id.btnMiniGameLeft).isEnabled());
		return video.getCurrentPosition();
	}

	private int end(int clip)
	{
		return MATCH.contains(clip) ? MATCH_END.get(MATCH.indexOf(clip)) : MISS_END.get(MISS.indexOf(clip));
	}

	private int effect()
	{
		return shadowOf(game.get().findViewById(R.id.imgMiniGameEffect).getBackground()).getCreatedFromResId();
	}

	@Test
	public void fiveRoundsFromTheMiniGameMenuPayFiveForEachMatchedPick()
	{
		MiniGameActivity menu = Robolectric.buildActivity(MiniGameActivity.class).setup().get();
		menu.findViewById(R.id.btnCharm).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertEquals(CharmActivity.class.getName(), intent.getComponent().getClassName());
		game = Play.start(CharmActivity.class, intent);
		video = (VideoView) game.get().findViewById(R.id.gameVideo);
		assertEquals(Play.MOVIES + "m_game_game_0004.mp4.rox", shadowOf(video).getVideoPath());
		Play.wait(Duration.ofMillis(300));
		assertEquals(0xff000000, Play.guide().getCurrentTextColor()); // dark on the dialog's light background
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);

		// no pick: a miss
		int clip = round(0);
		assertTrue(MISS.contains(clip));
		assertEquals(R.drawable.charm_etf_lose, effect());
		assertEquals("0", Play.text(game.get(), R.id.txtMiniGamePoint));
		playTo(end(clip));
		assertEquals("\u2665\u2665\u2665\u2665", Play.text(game.get(), R.id.txtMiniGameGameTimer));
		assertTrue(game.get().findViewById(R.id.btnMiniGameLeft).isEnabled());
		assertEquals(4000, video.getCurrentPosition());

		// after a lost round the pet takes the player's pick: a match
		clip = round(R.id.btnMiniGameMiddle);
		assertEquals(MATCH.get(1), (Integer) clip);
		assertEquals(R.drawable.charm_etf_win, effect());
		assertEquals("5", Play.text(game.get(), R.id.txtMiniGamePoint));
		playTo(end(clip));

		int score = 5;
		for (int i = 3; i <= 5; i++)
		{
			boolean lost = MISS.contains(clip);
			clip = round(R.id.btnMiniGameLeft);
			assertTrue(clip == MATCH.get(0) || (!lost && MISS.contains(clip)));
			score += clip == MATCH.get(0) ? 5 : 0;
			assertEquals(String.valueOf(score), Play.text(game.get(), R.id.txtMiniGamePoint));
			playTo(end(clip));
		}
		assertEquals(score + " EXP gained!", dialogText(R.id.txtMessage));
		Play.press(game, com.dalmera.pet.s1.crypto.R.id.btnPositive);
		assertEquals(Activity.RESULT_OK, shadowOf(game.get()).getResultCode());
		assertEquals(score, shadowOf(game.get()).getResultIntent().getIntExtra("exp", -1));

		Play.start(CharmActivity.class, intent);
		assertFalse(Play.dialogShown());
	}
}
