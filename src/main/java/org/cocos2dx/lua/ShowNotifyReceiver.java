/*
 * Posts a local notification when a scheduled broadcast arrives, then hands the next time to
 * NotifyService so scheduling continues as a chain. Each broadcast carries a CurrentTime extra.
 * The matching payload in the game_notifyshared preferences supplies text, sound, vibration, light
 * and nextTime, and AppName and PackageName there supply the title and target. The static fields
 * last for the process: oldNotify drops repeated or older broadcasts, and notifyId gives each
 * notification a new id.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowNotifyReceiver extends BroadcastReceiver {
	private static int notifyId = 0;
	private static long oldNotify = 0;
	
	@Override
	public void onReceive(Context context, Intent receivedIntent) {
		Log.i("show notify receiver", "on receive");
		SharedPreferences preNotify =  context.getSharedPreferences("game_notifyshared", Context.MODE_PRIVATE);
		
		long curTime = receivedIntent.getLongExtra("CurrentTime", 0);
		// A broadcast without the extra reads as 0 and is ignored.
		if (0 == curTime)
		{
			Log.i("show notify receiver", "on receive, but curTime is 0");
			
			return;
		}	
		
		
		// oldNotify starts at 0, so the first broadcast after the process starts always passes;
		// after that only strictly later times do.
		if (oldNotify > 0 && curTime <= oldNotify) {
			Log.i("show notify receiver", "curTime less oldNotify,abort it");
			
			return;
		}
		
		oldNotify = curTime;
		
		String showMsg = "";
		String sound = "";
		boolean isVibrate = false,isLed = false;
		long nextTime = 0;
		
		// Payloads are keyed by time plus "data": time 12345 reads "12345data". A missing key
		// yields "", which throws, and nothing is shown. A missing field keeps its default.
		String json = preNotify.getString(curTime+"data", "");
		try {
			JSONObject obj = new JSONObject(json);
			
			showMsg = obj.optString("msg");
			sound = obj.optString("sound");
			isVibrate = obj.optBoolean("isVibrate");
			isLed = obj.optBoolean("isLed");
			nextTime = obj.optLong("nextTime");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
				
		String title = preNotify.getString("AppName", "");  //gameName
		String packageName = preNotify.getString("PackageName", "");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The component set below replaces the class target, so a tap opens AppActivity in the
        // stored package.
        Intent intent = new Intent(context, Cocos2dxActivity.class); //创建一个跳转页面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);  
        // 对点击通知后的事件绑定
        intent.setComponent(new ComponentName(packageName,"org.cocos2dx.lua.AppActivity"));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);  //获取PendingIntent
        Resources res = context.getResources();
        // 初始化通知栏相关的实例化控件
        Notification notification = new Notification();  
        notification.icon = res.getIdentifier("icon","drawable",packageName);
        notification.tickerText = showMsg;
       
        notification.when = System.currentTimeMillis();
		notification.number = 1;
		notification.flags = Notification.FLAG_AUTO_CANCEL;

        if (!"".equals(sound))
        {
        	// For a name like alarm.mp3, the part before the first dot, alarm, is looked up as a
        	// raw resource. When none exists getIdentifier gives 0 and the default sound is used.
        	if (sound.contains(".mp3"))
			{
				int soundId = 0;
				try{
					soundId = res.getIdentifier(sound.split("\\.")[0], "raw", packageName);
				}catch(Exception ex){}
	        	if (0 == soundId)
	        	{
	        		notification.defaults |= Notification.DEFAULT_SOUND;
	        	}
	        	else
	        	{
	        		notification.sound = Uri.parse("android.resource://" + packageName + "/raw/"+soundId);
	        	}	
			}
			else
			{	
				// Any other non-empty value is treated as a path under the internal audio media
				// URI.
				notification.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI ,sound);
			}
        }
        else
        {
        	notification.defaults |= Notification.DEFAULT_SOUND;
        }
        
        if (true == isVibrate)
        {
        	notification.defaults |= Notification.DEFAULT_VIBRATE;
        	// Pattern in milliseconds: wait 0, vibrate 100, pause 200, vibrate 300.
        	notification.vibrate = new long[] { 0, 100, 200, 300 };
        }
        if (true == isLed)
        {
        	notification.defaults |= Notification.DEFAULT_LIGHTS;
        	notification.ledARGB = Color.GREEN;
        	// Green light, on for 300 ms and off for 1000 ms.
        	notification.ledOnMS = 300;
        	notification.ledOffMS = 1000;
        	notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        }

        notification.setLatestEventInfo(context, title, showMsg, pendingIntent);
        
        
		// Ids count up from 1 within the process, so these notifications do not replace one
		// another.
		int idx = ++notifyId;
		

		nm.notify(idx, notification);
		Log.i("notify receiver", "push notify ,time = " + curTime + " notifyId = "+ idx);
		
		SharedPreferences.Editor editor = preNotify.edit();
		// The payload is removed once shown, so a later broadcast for this time finds no data and
		// stops at the parse.
		editor.remove(curTime+"data");
		
		editor.putLong("CurrentTime", nextTime); 
		editor.commit();
		
		Log.i("notify receiver", "set new alarm ,time = "+ nextTime);
		// nextTime goes both to the preferences and to NotifyService; it is 0 when the payload
		// lacked it.
		Intent serviceIntent = new Intent(context, NotifyService.class);    
		serviceIntent.putExtra("CurrentTime", nextTime);
		context.startService(serviceIntent);
	}

}
