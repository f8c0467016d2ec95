/*
 * Stand-in for the U8 channel SDK's sign-in token.
 */
package com.u8.sdk.verify;

public class UToken {
	private boolean suc;
	private int userID;
	private String token;

	public UToken(boolean suc, int userID, String token) {
		this.suc = suc;
		this.userID = userID;
		this.token = token;
	}

	public boolean isSuc() {
		return suc;
	}

	public int getUserID() {
		return userID;
	}

	public String getToken() {
		return token;
	}
}
