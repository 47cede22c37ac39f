package com.dalmera.pet.s2.minigame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dalmera.pet.Host;
import com.dalmera.pet.s1.crypto.R;
import com.dalmera.pet.s2.util.DownloaderTask;
import com.dalmera.pet.s2.view.popup.ActionActivity;

import java.io.File;
import java.time.Duration;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: opens the Action popup with the intent Stage builds, picks an item, runs a minigame as a player would
 * (dialog buttons, taps, drawn frames, clock ticks) and hands its result back to the popup.
 */
public class Play
{
	public static final String MOVIES = "/sdcard/data/com.dalmera.pet/s2/";

	/** The title screen's download path: makes the movie folder and fetches the files with DownloaderTask. */
	public static void download(String... names) throws Exception
	{
		new File(MOVIES).mkdirs();
		String[] args = new String[names.length + 1];
		args[0] = MOVIES;
		System.arraycopy(names, 0, args, 1, names.length);
		DownloaderTask task = new DownloaderTask();
		task.setProgressHandler(new Handler(Looper.getMainLooper()));
		task.execute(args).get(30, TimeUnit.SECONDS);
		idle();
		for (String name : names)
			assertEquals(1048576, new File(MOVIES + name).length());
	}

	/** Stage's menu button: the Action popup with "type" = the button's id. */
	public static ActionActivity action(int type)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class).putExtra("type", type);
		return Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
	}

	/** Clicks an item of the popup's grid; returns the intent of the screen it started for a result, or null. */
	public static Intent choose(ActionActivity action, int position)
	{
		GridView grid = (GridView) action.findViewById(com.priterix.util.R.id.grid);
		shadowOf(grid).populateItems();
		grid.performItemClick(grid.getChildAt(position), position, position);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(action).getNextStartedActivityForResult();
		return started == null ? null : started.intent;
	}

	/** Starts a screen with the intent given and gives its window the focus, as Android does. */
	public static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent)
	{
		ActivityController<T> game = Robolectric.buildActivity(type, intent).setup();
		game.windowFocusChanged(true);
		return game;
	}

	/** Clicks a button (R.id.btnPositive, btnNegative) of the dialog on top; the window gets the focus back. */
	public static void press(ActivityController<?> game, int button)
	{
		Host.press(button);
		game.windowFocusChanged(true);
	}

	public static boolean dialogShown()
	{
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
	}

	/** The how-to dialog's text under its picture ("Hide this guide from now on?"). */
	public static TextView guide()
	{
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content);
		return (TextView) ((ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getChildAt(1);
	}

	/** Back, then Yes in the quit dialog. */
	public static void quit(ActivityController<?> game)
	{
		game.get().onBackPressed();
		press(game, R.id.btnPositive);
	}

	/** Hands the finished game's result to the popup that started it. */
	public static void payBack(ActionActivity action, Intent gameIntent, Activity game)
	{
		shadowOf(action).receiveResult(gameIntent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
	}

	/** Stops the game's own clocks (java.util.Timer threads) so that the test gives each tick itself. */
	public static void stopClocks(Activity game)
	{
		for (String name : new String[] { "stageTimer", "frameTimer" })
		{
			Timer timer = (Timer) field(game, name);
			if (timer != null)
				timer.cancel();
		}
		for (String name : new String[] { "stageTimerHandler", "frameTimerHandler" })
			if (field(game, name) != null)
				((Handler) field(game, name)).removeCallbacksAndMessages(null);
	}

	private static Object field(Object owner, String name)
	{
		try
		{
			return ReflectionHelpers.getField(owner, name);
		}
		catch (RuntimeException absent)
		{
			return null;
		}
	}

	/** n ticks of one of the game's clocks: "stageTimerHandler" (1 s) or "frameTimerHandler" (20 ms). */
	public static void tick(Activity game, String clock, int n)
	{
		Handler handler = ReflectionHelpers.getField(game, clock);
		for (int i = 0; i < n; i++)
			handler.dispatchMessage(Message.obtain());
	}

	/** The screen draws the view once. */
	public static void frame(View view)
	{
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** A finger touches the view at (x, y) and lifts. */
	public static void tap(View view, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	public static String text(Activity game, int id)
	{
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	public static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void wait(Duration time)
	{
		shadowOf(Looper.getMainLooper()).idleFor(time);
	}
}
