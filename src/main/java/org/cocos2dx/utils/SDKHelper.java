package org.cocos2dx.utils;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Singleton between the game and its SDKInterface. The game calls sendMsg through the engine's
 * Lua bridge; answers go back to the Lua global function LUA_CALLBACK.
 */
public class SDKHelper {
	private static final String LUA_CALLBACK = "onSDKCallback";
	private static SDKHelper mInstance = new SDKHelper();
	private SDKInterface sdkInterface = null;
	
	private SDKHelper(){
	}
	
	public static SDKHelper getInstance(){
		return mInstance;
	}
	
	public void setSDKInterface(SDKInterface sdkInterface){
		this.sdkInterface = sdkInterface;
	}
	
	// The game's entry. The SDK works on the UI thread, so the message is handed there.
	public static void sendMsg(final String msg){
		Log.d("SDKHelper", "sendMsg " + msg);
		final SDKInterface sdk = mInstance.sdkInterface;
		sdk.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				sdk.onReceiveMsg(msg);
			}
		});
	}
	
	// Lua runs on the GL thread, so the answer is handed there.
	public void onCallback(final String msg){
		sdkInterface.activity.runOnGLThread(new Runnable(){
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, msg);
			}
		});
	}
}
