/*
 * Bridges the game and the USDK/U8 channel SDK in both directions. The game sends JSON strings
 * whose event field onReceiveMsg routes to init, login, pay, account, player-data and exit
 * actions. The listener registered in the constructor turns SDK results into JSON strings such as
 * {"event":"login","state":0,...} and passes them to SDKHelper.onCallback. In those replies, state
 * 0 accompanies success and 1 failure. The lifecycle overrides forward straight to USDK, and the
 * activity used throughout comes from SDKInterface.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Analytics;
import com.u8.sdk.verify.UToken;
import com.usdk.UPay;
import com.usdk.USDK;
import com.usdk.UUser;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.utils.SDKHelper;
import org.cocos2dx.utils.SDKInterface;
import org.json.JSONException;
import org.json.JSONObject;

public class USDKInterface extends SDKInterface {
	private String _tag = "USDKInterface";
	public USDKInterface(Cocos2dxActivity activity) {
		super(activity);
		
		// The listener is set at construction, before the game can send init, so init results have
		// somewhere to go.
		USDK.getInstance().setSDKListener(new IU8SDKListener(){
			
			@Override
			public void onAuthResult(UToken state) {
				// On failure only a toast is shown; the game gets no login callback from this
				// path.
				if(state.isSuc()) {
					int uid = state.getUserID();
					String sessionID = state.getToken();
					Log.w(_tag, "java onLoginSuccess uid:"+uid);
					
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("event", "login");
						jsonObject.put("state", 0);
						jsonObject.put("uid", uid);
						jsonObject.put("token", sessionID);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					SDKHelper.getInstance().onCallback(jsonObject.toString());
				}else{
					
					Toast.makeText(USDKInterface.this.activity, "获取Token失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCustomData(String customData) {
			}

			@Override
			public void onInitResult(InitResult state) {
				
			}

			@Override
			public void onLoginResult(String result) {
				Log.w(_tag, "java onLoginResult: "+result);
			}

			@Override
			public void onLogout() {
				// Logout carries no state field, only the event name.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("event", "logout");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				SDKHelper.getInstance().onCallback(jsonObject.toString());
			}

			@Override
			public void onPayResult(PayResult state) {
				
			}

			@Override
			public void onResult(final int code, final String message) {
				// Toasts need a looper thread, so the handling is posted to the main thread.
				USDK.getInstance().runOnMainThread(new Runnable(){
					@Override
					public void run() {
					
						Log.d(_tag, "usdk onResult:" + message);
						
						JSONObject jsonObject = new JSONObject();
						switch(code)
						{
							// Init success also reports whether the channel supports account
							// switching and a user center, as 1 or 0.
							case 1:{
								Toast.makeText(USDKInterface.this.activity, "初始化成功", Toast.LENGTH_SHORT).show();
								
								try {
									boolean isSupportSwitch = UUser.getInstance().isSupport("switchLogin");
									boolean isSupportUserCenter = UUser.getInstance().isSupport("showAccountCenter");
									
									
									jsonObject.put("event", "init");
									jsonObject.put("state", 0);
									jsonObject.put("isSupportSwitch", isSupportSwitch?1:0);
									jsonObject.put("isSupportUserCenter", isSupportUserCenter?1:0);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SDKHelper.getInstance().onCallback(jsonObject.toString());
							}
							break;
							case 2:{
								Toast.makeText(USDKInterface.this.activity, "初始化失败", Toast.LENGTH_SHORT).show();
								
								try {
									jsonObject.put("event", "init");
									jsonObject.put("state", 1);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SDKHelper.getInstance().onCallback(jsonObject.toString());
							}
							break;
							// Code 8 only logs out analytics and sends nothing to the game; codes
							// not listed here are ignored.
							case 8:
								U8Analytics.getInstance().logout();
								break;
							case 5:
							{
								Toast.makeText(USDKInterface.this.activity, "登录失败", Toast.LENGTH_SHORT).show();
								
								try {
									jsonObject.put("event", "login");
									jsonObject.put("state", 1);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SDKHelper.getInstance().onCallback(jsonObject.toString());
							}
							break;
							// Codes 10 and 11 become pay events with state 0 and 1.
							case 10:
							{
								try {
									jsonObject.put("event", "pay");
									jsonObject.put("state", 0);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SDKHelper.getInstance().onCallback(jsonObject.toString());
							}
							break;
							case 11:
							{
								try {
									jsonObject.put("event", "pay");
									jsonObject.put("state", 1);
								} catch (JSONException e) {
									e.printStackTrace();
								}

								SDKHelper.getInstance().onCallback(jsonObject.toString());
							}
							break;
							case 23:
								Toast.makeText(USDKInterface.this.activity, "分享成功", Toast.LENGTH_SHORT).show();
								break;
							case 24:
								Toast.makeText(USDKInterface.this.activity, "分享失败", Toast.LENGTH_SHORT).show();
								break;
						}
					}
				});
				
			}

			// Reported to the game as logout, the same as onLogout, so the game handles a switch
			// by logging out.
			@Override
			public void onSwitchAccount() {
				Log.w(_tag, "java onSwitchAccount: no arg");
				
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("event", "logout");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				SDKHelper.getInstance().onCallback(jsonObject.toString());
			}
			
			@Override
			public void onSwitchAccount(String account) {
				Log.w(_tag, "java onSwitchAccount: "+account);
			}

		});
	}
	
	@Override
	protected void doPay(JSONObject payInfo) {
		try {
			// Every key is read with a getter that throws when it is missing or of the wrong type,
			// so one absent field stops the payment before UPay.pay is called. Keys are
			// case-sensitive, e.g. serverID and roleID.
			PayParams payParams = new PayParams();

			payParams.setProductId(payInfo.getString("productId"));
			payParams.setProductName(payInfo.getString("productName"));
			payParams.setProductDesc(payInfo.getString("productDesc"));
			payParams.setPrice(payInfo.getInt("price"));
			payParams.setBuyNum(payInfo.getInt("buyNum"));
			payParams.setCoinNum(payInfo.getInt("coinNum"));
			payParams.setServerId(payInfo.getString("serverID"));
			payParams.setServerName(payInfo.getString("serverName"));
			payParams.setRoleId(payInfo.getString("roleID"));
			payParams.setRoleName(payInfo.getString("roleName"));
			payParams.setRoleLevel(payInfo.getInt("roleLevel"));
			payParams.setVip(payInfo.getString("vip"));
			payParams.setPayNotifyUrl(payInfo.getString("payNotifyUrl"));
			payParams.setOrderID(payInfo.getString("orderID"));
			payParams.setExtension(payInfo.getString("extension"));
			
			UPay.getInstance().pay(activity, payParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void exitGame() {
		// System.exit ends the process right after the activity is finished.
		activity.finish();
		System.exit(0);
	}

	@Override
	protected void init() {
		// Results of init come back through onResult as codes 1 and 2.
		USDK.getInstance().init(activity);
		USDK.getInstance().onCreate();
	}

	@Override
	protected void logout() {
		UUser.getInstance().switchLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		USDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onBackKeyClicked() {
		// Channels with their own exit flow handle it; otherwise a confirm dialog is shown.
		boolean isSupportExit = UUser.getInstance().isSupport("exit");
		if(isSupportExit) {
			
			UUser.getInstance().exit();
		}else {
			
			AlertDialog.Builder menu = new AlertDialog.Builder(activity);
			menu.setTitle("退出游戏");              
			menu.setMessage("您确定要退出游戏吗？");        
			menu.setCancelable(true);                 
		    // The positive button carries the cancel label and does nothing, while the neutral
		    // button carries the confirm label and exits. Since the dialog is cancelable, Back
		    // also dismisses it.
		    menu.setPositiveButton("取消", new DialogInterface.OnClickListener() {
		    	   @Override
		    	   public void onClick(DialogInterface dialog, int which) {
		    	  }
		    });
		    
		    menu.setNeutralButton("确定", new DialogInterface.OnClickListener()
		    {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					exitGame();
				}
		    });
		    menu.show();
		}
	}

	@Override
	protected void onDestroy() {
		USDK.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		USDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		USDK.getInstance().onPause();
	}

	@Override
	public void onReceiveMsg(String arg) {
		try {
			JSONObject jsonObject = new JSONObject(arg);
			// A message without event throws and is swallowed, and an unknown event does nothing.
			// Both switch and logout go to logout, which calls switchLogin.
			String event = jsonObject.getString("event");
			
			if(event.equals("init")) {
				init();
			}else if(event.equals("login")){
				showLogin();
			}else if(event.equals("pay")){
				doPay(jsonObject);
			}else if(event.equals("showUserCenter")){
				showUserCenter();
			}else if(event.equals("switch")){
				logout();
			}else if(event.equals("logout")){
				logout();
			}else if(event.equals("putPlayerData")){
				putPlayerData(jsonObject);
			}else if(event.equals("setToolbarVisible")){
				setToolbarVisible(jsonObject);
			}else if(event.equals("back")){
				onBackKeyClicked();
			}else if(event.equals("exit")){
				exitGame();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRestart() {
		USDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		USDK.getInstance().onResume();
	}

	@Override
	protected void onStart() {
		USDK.getInstance().onStart();
		
	}

	@Override
	protected void onStop() {
		USDK.getInstance().onStop();
	}

	@Override
	protected void putPlayerData(JSONObject arg) {
		try {
			int dataType = arg.getInt("dataType");
			
			UserExtraData data = new UserExtraData();
			data.setDataType(dataType);
			data.setServerID(arg.getInt("serverID"));
			data.setServerName(arg.getString("serverName"));

			// dataType 1 sends only the server fields plus placeholder role values; any other type
			// requires the role keys.
			if(dataType != 1) {  
				data.setRoleID(arg.getString("roleID"));
				data.setRoleName(arg.getString("roleName"));
				data.setRoleLevel(arg.getString("roleLevel"));
				data.setMoneyNum(arg.getInt("moneyNum"));
				// Appends three zeros, multiplying the value by 1000 as text: 1500 becomes
				// 1500000.
				data.setRoleCTime(arg.getString("roleCTime")+"000");
			}else{
				data.setRoleID(" ");
				data.setRoleName(" ");
				data.setRoleLevel("0");
				data.setMoneyNum(0);
				data.setRoleCTime("0");
				
			}
			// A missing key throws before this call, so nothing is submitted.
			UUser.getInstance().submitExtraData(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	protected void setToolbarVisible(JSONObject arg) {
	}

	@Override
	protected void showLogin() {
		// The login outcome reaches the game through onAuthResult on success and onResult code 5
		// on failure.
		UUser.getInstance().login();
	}

	@Override
	protected void showUserCenter() {
		UUser.getInstance().showAccountCenter();
	}

}
