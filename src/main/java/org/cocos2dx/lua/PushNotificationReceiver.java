/*
 * Receives Baidu push callbacks and logs bind results. A pass-through message becomes a local
 * notification only when a counter the game stored meets a rule carried in the message. A tap on a
 * push notification brings AppActivity forward the way a launcher tap does. onMessage parses the
 * JSON, reads the counter from the Cocos2dxPrefsFile preferences and calls showNotify, which
 * builds and posts the notification. The tag and unbind callbacks do nothing.
 */
package org.cocos2dx.lua;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationReceiver extends PushMessageReceiver {

	@Override  
    public void onBind(Context context, int errorCode, String appid,  
            String userId, String channelId, String requestId) {  
        String responseString = "onBind errorCode=" + errorCode + " appid="  
                + appid + " userId=" + userId + " channelId=" + channelId  
                + " requestId=" + requestId;  
        Log.d(TAG, responseString);
    }  

    @Override
    public void onMessage(Context context, String message,  
            String customContentString) {  
        String messageString = "透传消息 message=\"" + message  
                + "\" customContentString=" + customContentString;  
        Log.d(TAG, messageString); 
        String title = null;
        try {
			// The expected shape has description, title and a custom_content string that itself
			// holds JSON with recv_type, recv_num and compare_mode. Any missing key or bad JSON
			// throws and falls to the catch, which shows the raw message instead.
			JSONObject originalJson = new JSONObject(message);
			String description = originalJson.getString("description");
			title = originalJson.getString("title");
			JSONObject customJson = new JSONObject(originalJson.getString("custom_content"));
			String type = customJson.getString("recv_type");
			int num = customJson.getInt("recv_num");
			int compare_mode = customJson.getInt("compare_mode");
			SharedPreferences prefs = context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
			// recv_type names a preference key, and an absent key counts as 0.
			int now_num = prefs.getInt(type,0);
			Log.v("baidu push","now type:"+type+" num:"+now_num);
			// Mode 0 requires equality. Otherwise the sign of compare_mode picks the direction.
			// With stored 5 and recv_num 3, mode 1 gives (5-3)*1 = 2 and shows, while mode -1
			// gives -2 and does not. So 1 means stored >= recv_num and -1 means stored <=
			// recv_num.
			if (compare_mode == 0 && num == now_num)
				showNotify(context, title , description);
			else if (compare_mode != 0 && (now_num-num)*compare_mode >= 0)
				showNotify(context, title , description);
		} catch (JSONException ex) {
			// title is still null unless the failure came after title was read; showNotify then
			// falls back to the app_name string resource.
			showNotify(context, title , message);
		}
    }  

    public void showNotify(Context context,String title,String tickerText) {
    	
    	Resources res = context.getResources();
    	String package_name = context.getPackageName();
    	int icon_id = res.getIdentifier("icon","drawable",package_name);
    	String notify_title = title;
    	if (null == title || "".equals(title))
    	{
    		int name_id = res.getIdentifier("app_name","string",package_name);
    		notify_title = res.getString(name_id);
    	} 
    	
    	NotificationManager NM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    	// The component set below replaces this class target, so a tap opens AppActivity.
    	Intent intent = new Intent(context,Cocos2dxActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
   		         Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
   		         Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	intent.setComponent(new ComponentName(package_name,
                "org.cocos2dx.lua.AppActivity"));
    	PendingIntent pendingIntent = PendingIntent.getActivity(context,
    			0,intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	Notification notification = new Notification();
    	notification.icon = icon_id;
    	notification.tickerText = tickerText;
    	notification.when = System.currentTimeMillis();
		notification.number = 1;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		

		notification.setLatestEventInfo(context, notify_title, tickerText, pendingIntent);
		
		// notify replaces any notification already shown with the same id, so the id is taken from
		// the clock rather than fixed.
		int notifyId = (int) System.currentTimeMillis() / 1000;
 
		NM.notify(notifyId, notification);
    }
    
    @Override
    public void onNotificationClicked(Context context, String title,  
            String description, String customContentString) {  
    	String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description  
                + "\" customContent=" + customContentString; 
        
    	Log.d(TAG, notifyString + context.getPackageName());
        
        // ACTION_MAIN with CATEGORY_LAUNCHER plus these flags mirrors a launcher tap, resuming an
        // existing task instead of stacking a second AppActivity.
        Intent intent = new Intent(context.getApplicationContext(), AppActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT |
                Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);  
        intent.setAction(Intent.ACTION_MAIN);  
        intent.addCategory(Intent.CATEGORY_LAUNCHER);  
        context.getApplicationContext().startActivity(intent);  
    }
  
    @Override
    public void onNotificationArrived(Context context, String title,  
            String description, String customContentString) {
       
    }
    @Override  
    public void onSetTags(Context context, int errorCode,  
            List<String> sucessTags, List<String> failTags, String requestId) {  
    }

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		
	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> sucessTags,
			List<String> failTags, String requestId) {
		
	}
}
