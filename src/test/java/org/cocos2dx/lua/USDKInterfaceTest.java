/*
 * Sends each game event through SDKHelper.sendMsg to the USDKInterface that a freshly set-up
 * AppActivity registered. It then compares two logs: the game's answers, read through
 * AppActivityTest.luaCallbacks, and the SDK's calls under the USDK tag. launch clears the log
 * after setup, so start-up's init and lifecycle lines do not count. UUser and UPay are singletons
 * whose state outlives a test, so each test that relies on that state sets it first, and the pay
 * tests set it back to unpaid.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.lua.AppActivityTest.logged;
import static org.cocos2dx.lua.AppActivityTest.luaCallbacks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.usdk.UPay;
import com.usdk.UUser;

import org.cocos2dx.utils.SDKHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class USDKInterfaceTest {
	/**
	 * Carries every key the pay event reads. payWithAMissingKeyCallsNothing renames orderID to
	 * show that one missing key stops the whole payment.
	 */
	private static final String PAY = "{\"event\":\"pay\",\"productId\":\"p1\",\"productName\":\"Gems\","
			+ "\"productDesc\":\"60 gems\",\"price\":6,\"buyNum\":1,\"coinNum\":60,\"serverID\":\"s1\","
			+ "\"serverName\":\"One\",\"roleID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":3,\"vip\":\"0\","
			+ "\"payNotifyUrl\":\"http://localhost/pay\",\"orderID\":\"o1\",\"extension\":\"x\"}";

	private ActivityController<AppActivity> controller;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		// Setup logs the SDK's init and lifecycle calls; clearing here leaves only what the test
		// itself causes.
		ShadowLog.reset();
	}

	/** What the SDK stand-in was asked, a line each. */
	private static String sdkCalls() {
		return logged("USDK");
	}

	@Test
	public void loginAnswersRefusedOrSignedIn() {
		// A null token makes login refuse, and the answer is state 1 with no uid or token.
		UUser.getInstance().setAccount(0, null);
		SDKHelper.sendMsg("{\"event\":\"login\"}");
		assertEquals("onSDKCallback {\"event\":\"login\",\"state\":1}\n", luaCallbacks());

		// Cleared so that the second answer is read alone.
		ShadowLog.reset();
		// With an account set, login answers state 0 with that uid and token.
		UUser.getInstance().setAccount(42, "tok");
		SDKHelper.sendMsg("{\"event\":\"login\"}");
		assertEquals("onSDKCallback {\"event\":\"login\",\"state\":0,\"uid\":42,\"token\":\"tok\"}\n", luaCallbacks());
	}

	@Test
	public void payAnswersUnpaidOrPaidWithTheGivenParams() {
		UPay.getInstance().setPaid(false);
		SDKHelper.sendMsg(PAY);
		assertEquals("onSDKCallback {\"event\":\"pay\",\"state\":1}\n", luaCallbacks());
		// The pay params arrive in the order set, with serverID passed as serverId and roleID as
		// roleId.
		assertTrue(sdkCalls().contains("pay {productId=p1, productName=Gems, productDesc=60 gems, price=6, buyNum=1, "
				+ "coinNum=60, serverId=s1, serverName=One, roleId=r1, roleName=Ann, roleLevel=3, vip=0, "
				+ "payNotifyUrl=http://localhost/pay, orderID=o1, extension=x}"));

		ShadowLog.reset();
		UPay.getInstance().setPaid(true);
		SDKHelper.sendMsg(PAY);
		// Set back before asserting, so that a failed assertion cannot leave UPay answering paid
		// for later tests.
		UPay.getInstance().setPaid(false);
		assertEquals("onSDKCallback {\"event\":\"pay\",\"state\":0}\n", luaCallbacks());
	}

	@Test
	public void payWithAMissingKeyCallsNothing() {
		UPay.getInstance().setPaid(true);
		// With orderId in place of orderID, there is neither an answer nor a pay call.
		SDKHelper.sendMsg(PAY.replace("\"orderID\"", "\"orderId\""));
		UPay.getInstance().setPaid(false);
		assertEquals("", luaCallbacks());
		assertFalse(sdkCalls().contains("pay"));
	}

	@Test
	public void userCenterSwitchAndLogoutReachTheSdk() {
		SDKHelper.sendMsg("{\"event\":\"showUserCenter\"}");
		SDKHelper.sendMsg("{\"event\":\"switch\"}");
		SDKHelper.sendMsg("{\"event\":\"logout\"}");
		// showUserCenter opens the account center and answers nothing. switch and logout both call
		// switchLogin, and each of those calls' onLogout gives one logout answer.
		assertEquals("onSDKCallback {\"event\":\"logout\"}\nonSDKCallback {\"event\":\"logout\"}\n", luaCallbacks());
		assertEquals("showAccountCenter\nswitchLogin\nswitchLogin\n", sdkCalls());
	}

	@Test
	public void putPlayerDataSendsPlaceholdersForType1AndTheRoleOtherwise() {
		// dataType 1 fills the role with blank strings and zeros. Other types pass the role
		// through, with roleCTime multiplied by 1000, so 123 becomes 123000.
		SDKHelper.sendMsg("{\"event\":\"putPlayerData\",\"dataType\":1,\"serverID\":7,\"serverName\":\"One\"}");
		SDKHelper.sendMsg("{\"event\":\"putPlayerData\",\"dataType\":3,\"serverID\":7,\"serverName\":\"One\","
				+ "\"roleID\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"5\",\"moneyNum\":20,\"roleCTime\":\"123\"}");
		assertEquals("submitExtraData {dataType=1, serverID=7, serverName=One, roleID= , roleName= , roleLevel=0, "
				+ "moneyNum=0, roleCTime=0}\n"
				+ "submitExtraData {dataType=3, serverID=7, serverName=One, roleID=r1, roleName=Ann, roleLevel=5, "
				+ "moneyNum=20, roleCTime=123000}\n", sdkCalls());
	}

	@Test
	public void backShowsTheExitDialogWhichCancelCloses() {
		SDKHelper.sendMsg("{\"event\":\"back\"}");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title reads "Exit game", and the neutral button reads "OK".
		assertEquals("退出游戏", shadowOf(dialog).getTitle());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		// The positive button is the cancel choice, and pressing it must close the dialog.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Called only for its idle of the main looper, so the click's work runs before isShowing
		// is read.
		luaCallbacks();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unknownEventsAndNonJsonDoNothing() {
		SDKHelper.sendMsg("{\"event\":\"dance\"}");
		// A toolbar request, an unknown event and text that is not JSON reach neither log.
		SDKHelper.sendMsg("{\"event\":\"setToolbarVisible\",\"visible\":1}");
		SDKHelper.sendMsg("not json");
		assertEquals("", luaCallbacks());
		assertEquals("", sdkCalls());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		// Called on the activity directly. The SDK's log line shows only the two codes, not the
		// null data.
		controller.get().onActivityResult(1, 2, null);
		controller.pause().stop().restart().start().resume().newIntent(new Intent("x")).pause().stop().destroy();
		for (String call : new String[] { "onPause", "onStop", "onRestart", "onStart", "onResume",
				"onNewIntent Intent { act=x }", "onDestroy", "onActivityResult 1 2" }) {
			// The trailing newline matches each call at the end of a log line; the order of the
			// calls is not checked.
			assertTrue(call, sdkCalls().contains(call + "\n"));
		}
	}
}
