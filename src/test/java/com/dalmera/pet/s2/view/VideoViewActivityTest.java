/*
 * Opens the video screen for a movie key whose file has been deleted and checks the download
 * question that follows. Answering Yes fetches the files into the movie folder, and the test
 * checks each file's size on disk. Answering No closes the screen.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalmera.pet.Host;
import com.priterix.util.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest extends Host
{
	private static final String FOLDER = "/sdcard/data/com.dalmera.pet/s2/";
	private final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the launch intent from a movie key and a list number and runs the activity through
	 * its full start-up.
	 */
	private Activity play(String movie, int list)
	{
		Intent intent = new Intent(app, VideoViewActivity.class);
		intent.putExtra("movie", movie);
		intent.putExtra("xml_movie_pre_download_list", list);
		return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
	}

	/** Answers the download question Yes and waits for the progress dialog to close. */
	private static void download(String megabytes, Context app) throws Exception
	{
		// The expected text puts the size between msg_32 and msg_33, with each "<br>" in msg_33
		// turned into a line break.
		assertEquals(app.getString(R.string.msg_32) + megabytes + app.getString(R.string.msg_33).replace("<br>", "\n"), dialogText(R.id.txtMessage));
		press(R.id.btnPositive);
		// Polls until the latest dialog, the download progress, has closed.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aPresentsMovieDownloadsTheMissingPresentMoviesThenStopsAtDecryption() throws Exception
	{
		// Clears all fifteen present movies, so the single key m_present_0001 must fetch the whole
		// set; the question then quotes 16 megabytes.
		for (int i = 1; i <= 15; i++)
			new File(FOLDER + String.format("m_present_%04d.mp4.rox", i)).delete();
		Activity video = play("m_present_0001", 2);
		download("16", app);

		// Every fetched file is 1048576 bytes, one mebibyte.
		for (int i = 1; i <= 15; i++)
			assertEquals(1048576, new File(FOLDER + String.format("m_present_%04d.mp4.rox", i)).length());
		// Crypto's native key library is not part of the project: the movie is never decrypted, nothing plays
		assertEquals(View.VISIBLE, video.findViewById(R.id.layoutLoading).getVisibility());
	}

	@Test
	public void aSingleMovieIsCheckedAgainstTheMovieListAndDownloaded() throws Exception
	{
		new File(FOLDER + "m_game_wash_0001.mp4.rox").delete();
		play("m_game_wash_0001", 0);
		download("2", app);
		assertEquals(1048576, new File(FOLDER + "m_game_wash_0001.mp4.rox").length());
	}

	@Test
	public void refusingTheDownloadClosesTheScreen()
	{
		new File(FOLDER + "m_dating_0001.mp4.rox").delete();
		Activity video = play("m_dating_0001", 3);
		press(R.id.btnNegative);
		assertTrue(video.isFinishing());
	}
}
