/*
 * Runs the tutorial from first launch to the terms. It checks that an intro movie file is written
 * before the guide shows and that the guide pages through four images. It also checks that
 * agreeing to the terms hands over to the intro screen and finishes the tutorial.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priterix.util.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest extends Day
{
	@Test
	public void copiesItsMoviesPagesThroughTheGuideAndAsksForTheTerms() throws Exception
	{
		File movie = new File(MOVIES + "intro_0001.mp4.rox");
		// Deleted first, so that its presence after the guide appears proves the tutorial wrote
		// it.
		movie.delete();
		TutorialActivity tutorial = start(TutorialActivity.class, screen(TutorialActivity.class));
		View guide = tutorial.findViewById(R.id.layoutGuide);
		waitUntil(() -> guide.getVisibility() == View.VISIBLE);
		assertTrue(movie.exists());

		ImageView page = (ImageView) tutorial.findViewById(R.id.imgBg);
		assertEquals(R.drawable.guide1, drawn(page));
		// Three Next taps move from guide1 to guide4, the last page, where Next is hidden.
		for (int i = 0; i < 3; i++)
			tutorial.findViewById(R.id.btnNext).performClick();
		assertEquals(R.drawable.guide4, drawn(page));
		assertEquals(View.GONE, tutorial.findViewById(R.id.btnNext).getVisibility());

		tutorial.findViewById(R.id.btnGameStart).performClick();
		assertEquals(View.GONE, guide.getVisibility());
		assertEquals(View.VISIBLE, tutorial.findViewById(R.id.layoutTerms).getVisibility());
		assertTrue(((TextView) tutorial.findViewById(R.id.txtTerms)).getText().length() > 0);

		tutorial.findViewById(R.id.btnAgree).performClick();
		assertEquals(IntroActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(tutorial.isFinishing());
	}
}
