/*
 * Stand-in for the Cocos2d-x engine's activity. The engine is not part of this project: there is
 * no GL view and no GL thread here, so runOnGLThread runs the runnable at once.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(final Runnable runnable) {
		runnable.run();
	}
}
