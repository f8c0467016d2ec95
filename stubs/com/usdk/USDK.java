/*
 * Stand-in for the U8 channel SDK's entry point. There is no channel here: init always succeeds,
 * and the lifecycle calls are logged.
 */
package com.usdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.IU8SDKListener;

/**
 * The single instance holds the listener that init, UPay and UUser report to directly on the
 * calling thread, so setSDKListener has to come first.
 */
public class USDK {
	static final String TAG = "USDK";
	private static USDK instance = new USDK();
	IU8SDKListener listener = null;

	public static USDK getInstance() {
		return instance;
	}

	public void setSDKListener(IU8SDKListener listener) {
		this.listener = listener;
	}

	public void runOnMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	public void init(Activity activity) {
		Log.i(TAG, "init " + activity.getClass().getName());
		listener.onResult(1, "init success");
	}

	public void onCreate() { Log.i(TAG, "onCreate"); }

	public void onStart() { Log.i(TAG, "onStart"); }

	public void onRestart() { Log.i(TAG, "onRestart"); }

	public void onResume() { Log.i(TAG, "onResume"); }

	public void onPause() { Log.i(TAG, "onPause"); }

	public void onStop() { Log.i(TAG, "onStop"); }

	public void onDestroy() { Log.i(TAG, "onDestroy"); }

	public void onNewIntent(Intent intent) { Log.i(TAG, "onNewIntent " + intent); }

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}
}
