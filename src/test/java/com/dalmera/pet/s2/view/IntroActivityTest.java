/*
 * Plays the intro movie on a fresh day, then checks that its end asks whether to start, and that
 * saying yes stores the intro as seen, opens the dress-up screen headed for the stage and closes
 * the intro.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.dalmera.pet.s2.data.LevelData;
import com.priterix.util.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest extends Day
{
	@Test
	public void playsTheIntroThenAsksToStartAndDressesUp() throws Exception
	{
		IntroActivity intro = start(IntroActivity.class, screen(IntroActivity.class));
		VideoView video = (VideoView) intro.findViewById(R.id.video);
		assertEquals(MOVIES + "intro_0001.mp4.rox", shadowOf(video).getVideoPath());
		// Preparing the player is what takes the loading layout away.
		prepare(video, 1000);
		assertEquals(View.GONE, intro.findViewById(R.id.layoutLoading).getVisibility());

		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals(intro.getString(R.string.intro_title), dialogText(R.id.txtTitle));
		press(R.id.btnPositive);
		assertEquals(1, LevelData.getIntro(app));
		Intent dressUp = next();
		assertEquals(DressUpActivity.class.getName(), dressUp.getComponent().getClassName());
		// The extra must be present and true, since an absent one reads as false here.
		assertTrue(dressUp.getBooleanExtra("goStage", false));
		assertTrue(intro.isFinishing());
	}
}
