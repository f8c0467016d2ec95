/*
 * Creation has to run first: it sets sdkInterface, which every later callback uses without a null
 * check, and registers that same object with the SDKHelper singleton so the game's messages and
 * the lifecycle reach one interface. Each callback lets the engine handle it before the SDK does,
 * except onDestroy, which reverses onCreate's order.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.SDKHelper;

/**
 * The game's activity. It registers itself with AppContext, hands the game's SDK messages and its
 * lifecycle to USDKInterface, and arms the stored local notification through NotifyService.
 */
public class AppActivity extends Cocos2dxActivity {
	private USDKInterface sdkInterface = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.getInstance().setApplication(getApplication());
		AppContext.getInstance().addActivity(this);
		
		// Built before any other callback can run, since onStart and the rest dereference it.
		sdkInterface = new USDKInterface(this);
		SDKHelper.getInstance().setSDKInterface(sdkInterface);
		
		// Started with no extras, so NotifyService falls back on the stored CurrentTime.
		startService(new Intent(this, NotifyService.class));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		sdkInterface.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		sdkInterface.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sdkInterface.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sdkInterface.onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		sdkInterface.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Runs in the reverse of onCreate's order: SDK, then AppContext, then the engine.
		sdkInterface.onDestroy();
		AppContext.getInstance().delActivity(this);
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdkInterface.onNewIntent(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdkInterface.onActivityResult(requestCode, resultCode, data);
	}
}
