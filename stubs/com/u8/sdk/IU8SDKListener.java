/*
 * Stand-in for the U8 channel SDK's listener: the callbacks through which the SDK answers.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

public interface IU8SDKListener {

	void onResult(int code, String msg);

	void onInitResult(InitResult result);

	void onLoginResult(String result);

	void onSwitchAccount();

	void onSwitchAccount(String result);

	void onLogout();

	void onAuthResult(UToken authResult);

	void onPayResult(PayResult result);

	void onCustomData(String customData);
}
