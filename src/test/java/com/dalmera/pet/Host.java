package com.dalmera.pet;

import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.dalmera.pet.stub.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part for the tests: the stand-in servers run and every medium plays for a second. */
public abstract class Host
{
	@Before
	public void startHost() throws Exception
	{
		StandInServer.start();
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("490154203237518"); // a phone's IMEI
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider()
		{
			public ShadowMediaPlayer.MediaInfo get(DataSource source)
			{
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
	}

	/**
	 * Lets the program's threads (server calls, downloads, timers) work and the main looper's clock run until the
	 * condition holds, 20 s at most. It is not asked again once it holds, so it may take what it found.
	 */
	public static void waitUntil(BooleanSupplier condition)
	{
		for (int i = 0; !condition.getAsBoolean(); i++)
		{
			if (i == 1000)
				throw new AssertionError("timed out");
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
			ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
		}
	}

	/** The text of a view (R.id.txtTitle, txtMessage) of the latest dialog. */
	public static String dialogText(int view)
	{
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(view)).getText().toString();
	}

	/** Clicks a button (R.id.btnPositive, btnNegative, ...) of the latest dialog and lets the main looper run. */
	public static void press(int button)
	{
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(10));
	}
}
