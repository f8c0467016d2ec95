/*
 * Drives PushNotificationReceiver through the push receiver's broadcast actions, or through a
 * direct onMessage call, and reads the posted notifications from the shadow NotificationManager. A
 * push is JSON whose custom_content is itself a JSON string: it names a stored preference
 * ("level"), a number and a compare mode. Tests that filter first store "level" in
 * Cocos2dxPrefsFile.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	private static String message(int num, int mode) {
		// message(5, 0) gives {"title":"Event","description":"Double gold
		// today","custom_content":"{\"recv_type\":\"level\",\"recv_num\":5,\"compare_mode\":0}"},
		// with the inner object escaped once so that it stays a string value.
		return "{\"title\":\"Event\",\"description\":\"Double gold today\",\"custom_content\":"
				+ "\"{\\\"recv_type\\\":\\\"level\\\",\\\"recv_num\\\":" + num + ",\\\"compare_mode\\\":" + mode + "}\"}";
	}

	private void push(String message) {
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
		// The broadcast is delivered through the main looper, so the looper is idled before any
		// notification is read.
		shadowOf(app.getMainLooper()).idle();
	}

	@Test
	public void pushedMessageIsShownWhenTheStoredNumberMatches() {
		app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putInt("level", 5).commit();
		push(message(5, 0));
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Event", shadowOf(shown).getContentTitle());
		assertEquals("Double gold today", shadowOf(shown).getContentText());
		assertEquals(app.getResources().getIdentifier("icon", "drawable", app.getPackageName()), shown.icon);
	}

	@Test
	public void compareModesDecideWhetherItShows() {
		app.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit().putInt("level", 7).commit();
		// Each row is {recv_num, compare_mode, notifications expected} against a stored level of
		// 7. Mode 0 shows only for 7, mode 1 shows for 5 but not 9, and mode -1 shows for 9 but
		// not 5.
		int[][] numModeShown = { { 7, 0, 1 }, { 6, 0, 0 }, { 5, 1, 1 }, { 9, 1, 0 }, { 9, -1, 1 }, { 5, -1, 0 } };
		for (int[] c : numModeShown) {
			// Cleared each round so that the size counts only this row's notification.
			nm.cancelAll();
			// The third argument is null, yet the results differ by row, so the filter comes from
			// the message's own custom_content.
			new PushNotificationReceiver().onMessage(app, message(c[0], c[1]), null);
			assertEquals("num " + c[0] + " mode " + c[1], c[2], shadowOf(nm).getAllNotifications().size());
		}
	}

	@Test
	public void textThatIsNotSuchJsonIsShownRawUnderTheAppName() {
		// Plain text falls back to the title checked below, with the raw text as its content.
		push("Server maintenance at 10:00");
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Cocos2dx Lua", shadowOf(shown).getContentTitle());
		assertEquals("Server maintenance at 10:00", shadowOf(shown).getContentText());
	}

	@Test
	public void clickStartsAppActivityAsTheLauncherWould() {
		// A click carries only a title. The expected start is a launcher-style MAIN intent with
		// NEW_TASK, which a start from a receiver's context needs.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICK).putExtra(PushMessageReceiver.EXTRA_TITLE, "Event"));
		shadowOf(app.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(Intent.ACTION_MAIN, started.getAction());
		assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
