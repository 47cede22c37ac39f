/*
 * Tests the health and sleep notification services as the app starts them. Each service is taken
 * from the application's queue of started services, checked to resolve to the expected class, then
 * created and started. It is driven by sending a message to its private timerHandler and idling
 * the main looper. Notifications are read back from the notification manager by id: 10042 for
 * health and 10041 for sleep.
 */
package com.dalmera.pet.s2.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.PushEnableData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.view.SettingActivity;
import com.priterix.util.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The two services, started by the intents the game sends; their java.util.Timer ticks are given by hand. */
@RunWith(RobolectricTestRunner.class)
public class PushServicesTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private <T extends Service> ServiceController<T> started(Class<T> type, String action)
	{
		// Takes the next service start the app asked for. The assertions fail if it carries
		// another action or resolves to another class.
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals(action, intent.getAction());
		assertEquals(type.getName(), app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		// startCommand(0, 1) passes no flags and start id 1.
		return Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	/** A rest of the given length from now, as the Action screen starts it. */
	private ServiceController<SleepService> rest(long ms)
	{
		long now = new Date().getTime();
		// The rest starts now and ends ms later, so rest(0) is already over at the first tick.
		SleepData.setStart(app, now);
		SleepData.setEnd(app, now + ms);
		return started(SleepService.class, "com.dalmera.pet.s2.service.SleepService");
	}

	private void tick(Service service) throws Exception
	{
		Field handler = service.getClass().getDeclaredField("timerHandler");
		handler.setAccessible(true);
		((Handler) handler.get(service)).sendMessage(new Message());
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	private Notification notice(int id)
	{
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void theHealthServiceTellsTheWorstNeedWhenPushIsOn() throws Exception
	{
		// a screen going to the background starts it
		Robolectric.buildActivity(SettingActivity.class).setup().pause();
		// With push off, the service stops itself without any tick.
		HealthCheckService off = started(HealthCheckService.class, "com.dalmera.pet.s2.service.HealthCheckService").get();
		assertTrue(shadowOf(off).isStoppedBySelf());

		PushEnableData.setPush(app, true);
		// With push on, tiredness 20 and hunger 70, one tick posts notice 10042 with
		// push_health_msg_2.
		ConditionData.appendTried(app, 20);
		ConditionData.appendHunger(app, 70);
		Robolectric.buildActivity(SettingActivity.class).setup().pause();
		HealthCheckService on = started(HealthCheckService.class, "com.dalmera.pet.s2.service.HealthCheckService").get();
		tick(on);
		assertEquals(app.getString(R.string.push_health_msg_2), notice(10042).tickerText.toString());
	}

	@Test
	public void theSleepServiceTellsWhenTheRestIsOver() throws Exception
	{
		PushEnableData.setPush(app, true);
		// A 60 s rest is not over at the first tick. The service keeps running, and destroying it
		// posts no 10041 notice.
		ServiceController<SleepService> resting = rest(60000);
		tick(resting.get());
		assertFalse(shadowOf(resting.get()).isStoppedBySelf());
		resting.destroy();
		assertNull(notice(10041));

		ServiceController<SleepService> controller = rest(0);
		tick(controller.get());
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		controller.destroy();
		Notification notice = notice(10041);
		assertNotNull(notice);
		// The finished rest posts 10041 with one of four sleep messages, so the test accepts any
		// of them.
		assertTrue(Arrays.asList(app.getString(R.string.push_sleep_msg_1), app.getString(R.string.push_sleep_msg_2),
				app.getString(R.string.push_sleep_msg_3), app.getString(R.string.push_sleep_msg_4)).contains(notice.tickerText.toString()));
	}
}
