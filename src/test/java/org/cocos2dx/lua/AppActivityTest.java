/*
 * Robolectric checks of AppActivity's start-up and of AppContext.restart. The game's answers are
 * read back from what is logged under the Lua bridge's tag, once the main looper has run.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.utils.SDKHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	/** The game's answers, as the Lua bridge stand-in received them. */
	static String luaCallbacks() {
		return logged("Cocos2dxLuaJavaBridge");
	}

	/** Once the main looper has run, what was logged under the tag, a line each. */
	static String logged(String tag) {
		// Runs the tasks queued on the main looper, which include sendMsg's runOnUiThread
		// hand-off; read before this, the log would be empty.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder all = new StringBuilder();
		// Each message gets a trailing newline, so two answers read "a\nb\n" and none reads "".
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	@Test
	public void startRegistersActivityAndInitAnswersTheGame() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertTrue(AppContext.getInstance().getActivitys().contains(activity));

		SDKHelper.sendMsg("{\"event\":\"init\"}");
		// The expected init answer has state 0, and both support flags are 0.
		assertEquals("onSDKCallback {\"event\":\"init\",\"state\":0,\"isSupportSwitch\":0,\"isSupportUserCenter\":0}\n",
				luaCallbacks());
	}

	@Test
	public void restartFinishesEveryActivityAndStartsAppActivity() {
		AppActivity first = Robolectric.buildActivity(AppActivity.class).setup().get();
		// A second activity shows that restart finishes every registered activity, not only the
		// one passed in.
		AppActivity second = Robolectric.buildActivity(AppActivity.class).setup().get();

		AppContext.getInstance().restart(second);

		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
		// The registry is emptied as well as the activities being finished.
		assertTrue(AppContext.getInstance().getActivitys().isEmpty());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		// The restart is started from outside any activity's task, so NEW_TASK must be set.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
