/*
 * Background service that, while push is enabled, posts a health reminder notification every four
 * hours. onStart calls initTimer, which either schedules a daemon Timer or stops the service. Each
 * timer tick posts a Message to timerHandler, so sendNoti runs on the handler's thread rather than
 * the timer thread. sendNoti picks its text from the top health entry returned by ConditionData.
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

import com.dalmera.pet.s2.data.ConditionData;
import com.dalmera.pet.s2.data.PushEnableData;
import com.dalmera.pet.s2.main.eng.PetActivity;
import com.dalmera.pet.s2.object.HealthObject;
import com.priterix.util.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class HealthCheckService extends Service
{


	private Timer timer;

	@Override
	public IBinder onBind(Intent arg0)
	{
		// The service is only started, never bound, so binding returns null.
		return null;
	}

	
	private void initTimer()
	{
		if(PushEnableData.getPush(this))
		{
			TimerTask timertask = new TimerTask()
			{
				@Override
				public void run()
				{
					timerHandler.sendMessage(new Message());
				}
			};

			// An earlier timer is cancelled so that repeated onStart calls do not stack schedules.
			if (timer != null)
			{
				timer.cancel();
			}
			timer = new Timer(true);
			// 1000 * 60 * 60 * 4 = 14,400,000 ms is used for both delay and period, so the first
			// notice waits a full four hours.
			timer.schedule(timertask, 1000 * 60 * 60 * 4, 1000 * 60 * 60 * 4);//4시간
		}
		else
		{
			this.stopSelf();
		}
	}

	private void sendNoti()
	{
		String title = getString(R.string.push_health_title);
		String msg;
		// Whether the current millisecond count is even or odd picks one of two default messages,
		// roughly half the time each.
		if(new Date().getTime() % 2 == 0L)
		{
			msg = getString(R.string.push_health_msg_5);
		}
		else
		{
			msg = getString(R.string.push_health_msg_6);
		}
		
		HealthObject health = ConditionData.getTopHealth(this);
		// Below 50, or for categories other than 1 to 4, the default message is kept.
		if (health.value >= 50)
		{
			// 가장 높은 건강 카테고리에 맞는 메시지로 바꾼다
			switch (health.category)
			{
				case 2:
						msg = getString(R.string.push_health_msg_2);
					break;
				case 3:
						msg = getString(R.string.push_health_msg_1);
					break;
				case 4:
						msg = getString(R.string.push_health_msg_3);
					break;
				case 1:
						msg = getString(R.string.push_health_msg_4);
					break;
				default:
					break;
			}
		}
		
		
		Context context = getApplicationContext();
		Intent notificationIntent = null;

		notificationIntent = new Intent(context, PetActivity.class);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		Notification notification = new Notification(R.drawable.ic_launcher, msg, System.currentTimeMillis());
		notification.setLatestEventInfo(context, title, msg, contentIntent);
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The fixed id 10042 makes each new health notice replace the previous one.
		notificationManager.notify(10042, notification);
	}

	private Handler timerHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{	
			sendNoti();
		}
	};

	@Override
	public void onDestroy()
	{
		Log.e("PRITERIX", "onDestroy ------------------------------------------------");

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
		
		initTimer();
		super.onStart(intent, startId);
	}

}
