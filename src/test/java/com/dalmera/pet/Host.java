package com.dalmera.pet;

import android.telephony.TelephonyManager;

import com.dalmera.pet.stub.StandInServer;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
}
