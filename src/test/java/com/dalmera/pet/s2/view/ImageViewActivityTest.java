/*
 * Checks that opening an ending's picture viewer with none of its pictures on storage asks before
 * downloading, then writes each picture and stays on the loading screen. The test clears all four
 * endings' pictures first, so the count in the prompt and the file sizes afterwards come only from
 * this run.
 */
package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;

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
public class ImageViewActivityTest extends Host
{
	@Test
	public void anEndingDownloadsTheMissingPicturesThenStopsAtDecryption() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		// Removes pictures 1 to 10 of endings 1 to 4, in the names the viewer uses, so no earlier
		// run leaves any on the card.
		for (int e = 1; e <= 4; e++)
			for (int i = 1; i <= 10; i++)
				new File(String.format("/sdcard/data/com.dalmera.pet/s2/ending_%d_%04d.JPG.rox", e, i)).delete();
		Intent intent = new Intent(app, ImageViewActivity.class);
		intent.putExtra("movie", "m_ending_0002");
		intent.putExtra("xml_movie_pre_download_list", 5);
		Activity images = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();

		assertEquals(app.getString(R.string.msg_32) + "41" + app.getString(R.string.msg_33).replace("<br>", "\n"), dialogText(R.id.txtMessage));
		press(R.id.btnPositive);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Each of the ten pictures of ending 2 must be on storage in full, 1048576 bytes apiece.
		for (int i = 1; i <= 10; i++)
			assertEquals(1048576, new File(String.format("/sdcard/data/com.dalmera.pet/s2/ending_2_%04d.JPG.rox", i)).length());
		// Crypto's native key library is not part of the project: the pictures are never decrypted or shown
		assertEquals(View.VISIBLE, images.findViewById(R.id.layoutLoading).getVisibility());
		assertEquals(View.GONE, images.findViewById(R.id.imgPlay0).getVisibility());
	}
}
