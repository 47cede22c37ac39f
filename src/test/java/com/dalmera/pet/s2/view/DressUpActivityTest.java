package com.dalmera.pet.s2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.XmlResourceParser;

import com.dalmera.pet.s2.data.DressData;
import com.priterix.util.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class DressUpActivityTest extends Day
{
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
}
