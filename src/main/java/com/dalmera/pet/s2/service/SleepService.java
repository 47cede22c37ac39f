/*
 * Background service that waits for a stored sleep end time and posts one notification after that
 * time has passed. onStart reads the end time through setData and starts a two-minute polling
 * timer, or stops at once if push is disabled. Each tick is handed to timerHandler, which compares
 * the current time with end and, once it is reached, sets isNoti and stops the service. onDestroy
 * sends the notification only when isNoti is set, so stopping for any other reason stays silent.
 */
package com.dalmera.pet.s2.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.dalmera.pet.s2.data.PushEnableData;
import com.dalmera.pet.s2.data.SleepData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.priterix.util.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class SleepService extends Service
{

	private long end;
	private Timer timer;
	private Date temp;
	private boolean isNoti = false;

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	private void setData()
	{
		// Date takes epoch milliseconds, so end holds the stored value as an epoch time.
		temp = new Date(SleepData.getEnd(this));
		end = temp.getTime();
	}

	private void setTimer()
	{
		// 2분마다 수면 종료 시각이 지났는지 확인한다
		TimerTask timertask = new TimerTask()
		{

			@Override
			public void run()
			{
				timerHandler.sendMessage(new Message());
			}
		};

		if (timer != null)
		{
			timer.cancel();
		}
		timer = new Timer(true);
		// 1000 * 60 * 2 = 120,000 ms for both delay and period, so a due end time is noticed up to
		// two minutes late.
		timer.schedule(timertask, 1000 * 60 * 2, 1000 * 60 * 2);
	}

	private void sendNoti()
	{

		String title = getString(R.string.push_sleep_title);
		String msg = null;

		// Math.random() lies in [0,1), so times 4 plus 1 truncates to 1 through 4, picking one of
		// four messages.
		int rand = (int) ((Math.random() * 4) + 1);
		switch (rand)
		{
			case 1:
				msg = getString(R.string.push_sleep_msg_1);
				break;
			case 2:
				msg = getString(R.string.push_sleep_msg_2);
				break;
			case 3:
				msg = getString(R.string.push_sleep_msg_3);
				break;
			case 4:
				msg = getString(R.string.push_sleep_msg_4);
				break;
			default:
				break;
		}

		Context context = getApplicationContext();
		Intent notificationIntent = null;

		notificationIntent = new Intent(context, PetActivity.class);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		Notification notification = new Notification(android.R.drawable.btn_star, msg, System.currentTimeMillis());
		notification.setLatestEventInfo(context, title, msg, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 10041 differs from the health notice's id, so the two do not replace each other.
		notificationManager.notify(10041, notification);
	}

	private Handler timerHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			temp = new Date();
			// An end time already in the past triggers on the first tick, two minutes after start.
			if (end <= temp.getTime())
			{
				isNoti = true;
				stopSelf();
			}
		}
	};

	@Override
	public void onDestroy()
	{
		Log.e("PRITERIX", "onDestroy ------------------------------------------------" + isNoti);

		// Sending here, after stopSelf, ties the notice to a timed finish only.
		if (isNoti)
		{
			sendNoti();
		}

		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		Log.e("PRITERIX", "onStart ------------------------------------------------");
		if (PushEnableData.getPush(this))
		{
			setData();
			setTimer();
		}
		else
		{
			stopSelf();
		}
		super.onStart(intent, startId);
	}

}
