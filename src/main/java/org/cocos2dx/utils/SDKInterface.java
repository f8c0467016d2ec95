package org.cocos2dx.utils;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * A channel SDK as the game sees it: the game's messages come in through onReceiveMsg, and the
 * activity's lifecycle is handed on to the SDK.
 */
public abstract class SDKInterface {
	protected Cocos2dxActivity activity = null;
	
	public SDKInterface(Cocos2dxActivity activity) {
		this.activity = activity;
	}
	
	public abstract void onReceiveMsg(String msg);
	
	protected abstract void init();
	
	protected abstract void showLogin();
	
	protected abstract void doPay(JSONObject payInfo);
	
	protected abstract void showUserCenter();
	
	protected abstract void logout();
	
	protected abstract void putPlayerData(JSONObject arg);
	
	protected abstract void setToolbarVisible(JSONObject arg);
	
	protected abstract void onBackKeyClicked();
	
	protected abstract void exitGame();
	
	protected abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	
	protected abstract void onNewIntent(Intent intent);
	
	protected abstract void onStart();
	
	protected abstract void onRestart();
	
	protected abstract void onResume();
	
	protected abstract void onPause();
	
	protected abstract void onStop();
	
	protected abstract void onDestroy();
}
