/*
 * Starts IAPKTActivity with a revival product id and lets the main looper run, then checks that
 * the purchase ends at once: the activity is finishing with RESULT_CANCELED, hands the same
 * product id back under PARAM_VALUE and has shown a toast.
 */
package com.dalmera.pet.s2.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalmera.pet.s2.config.DomainConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPKTActivityTest
{
	@Test
	public void unpaidPurchaseShowsTheErrorAndReturnsCancelledWithTheProductId()
	{
		// Whatever id DomainConfig builds, the test only needs that same string echoed back.
		String pid = DomainConfig.APP_PID_REVIVAL_01(5);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPKTActivity.class);
		intent.putExtra("PARAM_VALUE", pid);
		Activity activity = Robolectric.buildActivity(IAPKTActivity.class, intent).setup().get();
		// Work posted during setup runs here, before the result is read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity shadow = Shadows.shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
		assertEquals(pid, shadow.getResultIntent().getStringExtra("PARAM_VALUE"));
		assertNotNull(ShadowToast.getTextOfLatestToast());
	}
}
