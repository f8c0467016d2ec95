/*
 * Stand-in for the U8 channel SDK's billing service. It answers unpaid unless a test's own call
 * has made it answer paid.
 */
package com.usdk;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.PayParams;

public class UPay {
	private static UPay instance = new UPay();
	private boolean paid = false;

	public static UPay getInstance() {
		return instance;
	}

	/** For tests only. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void pay(Activity activity, PayParams params) {
		Log.i(USDK.TAG, "pay " + params);
		if (paid) {
			USDK.getInstance().listener.onResult(10, "pay success");
		} else {
			USDK.getInstance().listener.onResult(11, "pay failed");
		}
	}
}
