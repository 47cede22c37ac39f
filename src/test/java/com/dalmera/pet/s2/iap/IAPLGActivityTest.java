/*
 * Starts IAPLGActivity with the buy-all-movie product id and checks that, once the main looper is
 * idle, it is finishing with RESULT_CANCELED and a result intent that echoes the id; no toast is
 * asserted.
 */
package com.dalmera.pet.s2.iap;

import static org.junit.Assert.assertEquals;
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

@RunWith(RobolectricTestRunner.class)
public class IAPLGActivityTest
{
	@Test
	public void cancelledPurchaseReturnsCancelledWithTheProductId()
	{
		String pid = DomainConfig.APP_PID_BUY_ALL_MOVIE(6);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IAPLGActivity.class);
		intent.putExtra("PARAM_VALUE", pid);
		Activity activity = Robolectric.buildActivity(IAPLGActivity.class, intent).setup().get();
		// Queued main-looper work runs before the result code and intent are read.
		Shadows.shadowOf(Looper.getMainLooper()).idle();

		ShadowActivity shadow = Shadows.shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
		assertEquals(pid, shadow.getResultIntent().getStringExtra("PARAM_VALUE"));
	}
}
