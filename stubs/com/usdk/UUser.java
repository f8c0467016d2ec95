/*
 * Stand-in for the U8 channel SDK's sign-in service. It offers no optional feature, and login is
 * refused unless a test's own call has set an account.
 */
package com.usdk;

import android.util.Log;

import com.u8.sdk.UserExtraData;
import com.u8.sdk.verify.UToken;

public class UUser {
	private static UUser instance = new UUser();
	private int uid = 0;
	private String token = null;

	public static UUser getInstance() {
		return instance;
	}

	/** For tests only: the account that login() signs in, or none with a null token. */
	public void setAccount(int uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public boolean isSupport(String method) {
		Log.i(USDK.TAG, "isSupport " + method);
		return false;
	}

	public void login() {
		Log.i(USDK.TAG, "login");
		if (null == token) {
			USDK.getInstance().listener.onResult(5, "login failed");
		} else {
			USDK.getInstance().listener.onAuthResult(new UToken(true, uid, token));
		}
	}

	public void switchLogin() {
		Log.i(USDK.TAG, "switchLogin");
		USDK.getInstance().listener.onLogout();
	}

	public void showAccountCenter() {
		Log.i(USDK.TAG, "showAccountCenter");
	}

	public void exit() {
		Log.i(USDK.TAG, "exit");
	}

	public void submitExtraData(UserExtraData data) {
		Log.i(USDK.TAG, "submitExtraData " + data);
	}
}
