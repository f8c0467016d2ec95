/*
 * Follows the local notification chain end to end. The app starts NotifyService, which sets an
 * RTC_WAKEUP alarm; firing the alarm broadcasts to ShowNotifyReceiver, which shows the payload
 * stored under "<time>data" in game_notifyshared. The receiver then removes that payload, stores
 * the payload's nextTime as CurrentTime and starts the service again. runStartedService and
 * firesAlarmAt play the host's part for each hop, so they alternate in that order. The other tests
 * call the receiver or the service alone for the sound, drop and fallback cases.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ShowNotifyReceiverTest {
	// ShowNotifyReceiver keeps the last time shown for the JVM's life, so each test takes later times.
	private static long lastTime = 1900000000000L;

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences store = app.getSharedPreferences("game_notifyshared", Context.MODE_PRIVATE);
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	private static long nextTime() {
		// Adds 1000 before returning, so the first call gives 1900000001000 and every later call,
		// in any test, gives a larger value.
		return lastTime += 1000;
	}

	/** Runs the NotifyService start that the app asked for, as the host would. */
	private void runStartedService() {
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
		// create then startCommand runs onStartCommand with the started intent, as the host would
		// after startService.
		Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);
	}

	private void firesAlarmAt(long time) {
		// peek leaves the alarm in place, so its type and time are checked before it is fired.
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(time, alarm.getTriggerAtMs());
		alarms.fireAlarm(alarm);
		// The fired broadcast reaches the receiver only once the main looper runs.
		shadowOf(app.getMainLooper()).idle();
	}

	@Test
	public void alarmsShowTheStoredPayloadsInAChain() {
		long first = nextTime(), second = nextTime();
		// The first payload points to the second through nextTime, and the second's nextTime of 0
		// ends the chain.
		store.edit().putString("AppName", "My Game").putString("PackageName", app.getPackageName())
				.putLong("CurrentTime", first)
				.putString(first + "data", "{\"msg\":\"Energy full\",\"sound\":\"\",\"isVibrate\":true,\"isLed\":true,\"nextTime\":" + second + "}")
				.putString(second + "data", "{\"msg\":\"Come back\",\"sound\":\"ding\",\"isVibrate\":false,\"isLed\":false,\"nextTime\":0}")
				.commit();
		// Setting up the activity starts NotifyService with no extras, so the service arms the
		// stored CurrentTime, first.
		Robolectric.buildActivity(AppActivity.class).setup();

		runStartedService();
		firesAlarmAt(first);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("My Game", shadowOf(shown).getContentTitle());
		assertEquals("Energy full", shadowOf(shown).getContentText());
		assertEquals(app.getResources().getIdentifier("icon", "drawable", app.getPackageName()), shown.icon);
		assertNotEquals(0, shown.icon);
		// An empty sound with vibrate and LED on gives all three defaults and a green LED.
		int all = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
		assertEquals(all, shown.defaults);
		assertEquals(Color.GREEN, shown.ledARGB);
		// Once shown, the payload is removed and CurrentTime moves on to nextTime, which the next
		// service start arms.
		assertNull(store.getString(first + "data", null));
		assertEquals(second, store.getLong("CurrentTime", 0));

		// The receiver started the service again; running it arms the alarm at second.
		runStartedService();
		firesAlarmAt(second);
		shown = shadowOf(nm).getAllNotifications().get(1);
		assertEquals("Come back", shadowOf(shown).getContentText());
		assertEquals(0, shown.defaults);
		// A plain sound name becomes the internal audio content URI with the name appended, here
		// ".../ding".
		assertEquals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/ding", shown.sound.toString());

		// The time handed on is 0, and NotifyService arms only a positive time, so no alarm is
		// left.
		runStartedService();
		assertNull(alarms.getNextScheduledAlarm());
	}

	@Test
	public void anMp3SoundPlaysTheBundledRawFile() throws Exception {
		long time = nextTime();
		store.edit().putString("PackageName", app.getPackageName())
				.putString(time + "data", "{\"msg\":\"Ready\",\"sound\":\"chime.mp3\",\"isVibrate\":false,\"isLed\":false,\"nextTime\":0}")
				.commit();
		// Called directly with the time extra, skipping the service and the alarm.
		new ShowNotifyReceiver().onReceive(app, new Intent(app, ShowNotifyReceiver.class).putExtra("CurrentTime", time));
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(0, shown.defaults);
		// A name ending in .mp3 is matched, without its extension, to the raw resource "chime",
		// and the sound URI must resolve to that id.
		int chime = app.getResources().getIdentifier("chime", "raw", app.getPackageName());
		assertNotEquals(0, chime);
		assertEquals(chime, app.getContentResolver().getResourceId(shown.sound).id);
	}

	@Test
	public void broadcastsWithoutATimeOrNotNewerAreDropped() {
		long time = nextTime();
		store.edit().putString(time + "data", "{\"msg\":\"Hi\"}").commit();
		ShowNotifyReceiver receiver = new ShowNotifyReceiver();
		// No extra: dropped. time: shown. time again: dropped, since it is not newer than the last
		// shown. time - 1: dropped. That leaves one notification.
		receiver.onReceive(app, new Intent(app, ShowNotifyReceiver.class));
		receiver.onReceive(app, new Intent(app, ShowNotifyReceiver.class).putExtra("CurrentTime", time));
		receiver.onReceive(app, new Intent(app, ShowNotifyReceiver.class).putExtra("CurrentTime", time));
		receiver.onReceive(app, new Intent(app, ShowNotifyReceiver.class).putExtra("CurrentTime", time - 1));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}

	@Test
	public void serviceTakesTheStoredTimeWhenTheIntentHasNone() {
		long time = nextTime();
		store.edit().putLong("CurrentTime", time).commit();
		// The intent has no CurrentTime extra, so the stored value is kept.
		Robolectric.buildService(NotifyService.class, new Intent(app, NotifyService.class)).create().startCommand(0, 1);
		// The alarm's PendingIntent keeps the intent it will broadcast, which shows the time and
		// the target.
		Intent broadcast = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(time, broadcast.getLongExtra("CurrentTime", 0));
		assertEquals(ShowNotifyReceiver.class.getName(), broadcast.getComponent().getClassName());
	}
}
