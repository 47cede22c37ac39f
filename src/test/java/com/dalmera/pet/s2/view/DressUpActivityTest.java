package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Looper;
import android.os.MessageQueue;

import com.dalmera.pet.s2.data.DressData;
import com.priterix.util.R;
import com.priterix.util.RootingHelper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class DressUpActivityTest extends Day
{
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void loadsTheDressCuesDropsTheLastMovieAndGoesOnStage() throws Exception
	{
		DressData.setDressName(app, DressData.CODE_SANTA_NAME);
		app.openFileOutput("m_dating_0001.mp4", 0).close();
		Intent intent = screen(DressUpActivity.class);
		intent.putExtra("goStage", true);
		// no window focus here: its loading spinner restarts itself for as long as it shows
		DressUpActivity dressUp = Robolectric.buildActivity(DressUpActivity.class, intent).setup().get();

		ArrayList<Integer> starts = new ArrayList<Integer>();
		XmlResourceParser xml = app.getResources().getXml(R.xml.dress_santa);
		for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next())
			if (e == XmlPullParser.START_TAG && xml.getName().equals("start"))
				starts.add(Integer.parseInt(xml.nextText()));
		assertEquals(starts, DressData.getCueStartPoints());
		assertEquals(16, DressData.getCueEndPoints().size());

		waitUntil(() -> dressUp.isFinishing());
		assertFalse(new File(app.getFilesDir(), "m_dating_0001.mp4").exists());
		assertEquals(StageActivity.class.getName(), next().getComponent().getClassName());
		assertTrue(dressUp.isFinishing());
	}

	@Test
	public void onARootedDeviceTheScreenClosesWithoutGoingOnStage() throws Exception
	{
		Field field = RootingHelper.class.getDeclaredField("SU_PATHS");
		field.setAccessible(true);
		String[] paths = (String[]) field.get(null);
		String first = paths[0];
		paths[0] = temp.newFile("su").getPath(); // an su binary, where the host's system paths cannot be touched
		ShadowChoreographer.setPaused(true); // frames come as the clock advances, so the spinner ends no idle
		try
		{
			Intent intent = screen(DressUpActivity.class);
			intent.putExtra("goStage", true);
			DressUpActivity dressUp;
			// the dress-up thread's post waits on the main queue until the window has the focus, as when deleting the movie takes a while
			MessageQueue queue = Looper.getMainLooper().getQueue();
			synchronized (queue)
			{
				dressUp = Robolectric.buildActivity(DressUpActivity.class, intent).setup().get();
				dressUp.onWindowFocusChanged(true);
			}
			assertTrue(dressUp.isFinishing());
			for (int i = 0; i < 10; i++)
			{
				Thread.sleep(50);
				later(200);
			}
			assertNull(next());
		}
		finally
		{
			paths[0] = first;
		}
	}
}
