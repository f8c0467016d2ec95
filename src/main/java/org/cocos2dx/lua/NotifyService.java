package org.cocos2dx.lua;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

/**
 * Arms the alarm of the next local notification. The time comes from the intent's "CurrentTime"
 * extra or, without one, from the stored "CurrentTime"; 0 arms nothing. The alarm's broadcast
 * reaches ShowNotifyReceiver, which starts this service again with the time after it.
 */
public class NotifyService extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences preNotify = getSharedPreferences("game_notifyshared", Context.MODE_PRIVATE);
		long curTime = preNotify.getLong("CurrentTime", 0);
		if (null != intent)
		{
			curTime = intent.getLongExtra("CurrentTime", curTime);
		}
		Log.i("notify service", "set alarm ,time = " + curTime);
		
		if (curTime > 0)
		{
			Intent alarmIntent = new Intent(this, ShowNotifyReceiver.class);
			alarmIntent.putExtra("CurrentTime", curTime);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			am.set(AlarmManager.RTC_WAKEUP, curTime, pendingIntent);
		}
		stopSelf();
		return START_NOT_STICKY;
	}
}
