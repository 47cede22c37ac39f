package com.dalmera.pet.s2.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s2.data.DressData;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The pet's day screens under test: started with the intents the game builds, with the window focus Android gives. */
public abstract class Day extends Host
{
	protected final Application app = RuntimeEnvironment.getApplication();

	private final List<Activity> started = new ArrayList<Activity>();

	protected static final String MOVIES = "/sdcard/data/com.dalmera.pet/s2/";

	@Before
	public void freshDress()
	{
		// the cue points live in static lists, as on a device between runs of the game
		DressData.clearCueStartPoints();
		DressData.clearCueEndPoints();
	}

	/** Their cue and countdown timers are java.util.Timer threads: stopped as the screens finish. */
	@After
	public void finishScreens()
	{
		for (Activity activity : started)
			if (!activity.isFinishing())
				activity.finish();
	}

	protected Intent screen(Class<? extends Activity> type)
	{
		return new Intent(app, type);
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent)
	{
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		started.add(activity);
		ShadowLooper.shadowMainLooper().idle();
		activity.onWindowFocusChanged(true);
		later(100);
		return activity;
	}

	protected void later(long ms)
	{
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(ms));
	}

	protected Intent next()
	{
		return shadowOf(app).getNextStartedActivity();
	}

	protected void touch(View view, int action, float x, float y)
	{
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(View view)
	{
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
		later(10);
	}

	/** The medium a VideoView opens, prepared by the host's media player with the given length. */
	protected MediaPlayer prepare(VideoView view, int length) throws IOException
	{
		String path = shadowOf(view).getVideoPath();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(length, 0));
		MediaPlayer player = new MediaPlayer();
		player.setDataSource(path);
		player.prepare();
		shadowOf(view).getOnPreparedListener().onPrepared(player);
		return player;
	}

	protected int drawn(ImageView view)
	{
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}
}
