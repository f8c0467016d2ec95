/*
 * Holds one process-wide list of open activities plus the Application. This lets restart finish
 * every registered activity, start AppActivity in a new task and then kill the current process.
 * Activities must add and remove themselves, and setApplication must run before restart, because
 * restart launches through mApplication.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;

public class AppContext {
	private static AppContext mInstance = new AppContext();
	private ArrayList<Activity> activitys = null;
	private Application mApplication = null;
	
	private AppContext(){
		this.activitys = new ArrayList<Activity>();
	}
	
	public static AppContext getInstance(){
		return mInstance;
	}
	
	public void addActivity(Activity activity){
		this.activitys.add(activity);
	}
	
	public void delActivity(Activity activity){
		this.activitys.remove(activity);
	}
	
	public ArrayList<Activity> getActivitys(){
		return this.activitys;
	}
	
	public void restart(Activity curActivity)
	{
		Iterator<Activity> it = activitys.iterator();
		while( it.hasNext() ){
			Activity activity = it.next();
			activity.finish();
		}
		
		// The Application is not an Activity, so NEW_TASK is required to start an activity from
		// it.
		Intent intent = new Intent(mApplication, AppActivity.class);
		activitys.clear();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mApplication.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public void setApplication(Application application){
		this.mApplication = application;
	}
}
