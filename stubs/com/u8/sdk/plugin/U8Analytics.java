/*
 * Stand-in for the U8 channel SDK's analytics plug-in: it logs the calls it gets.
 */
package com.u8.sdk.plugin;

import android.util.Log;

public class U8Analytics {
	private static U8Analytics instance = new U8Analytics();

	public static U8Analytics getInstance() {
		return instance;
	}

	public void logout() {
		Log.i("USDK", "U8Analytics logout");
	}
}
