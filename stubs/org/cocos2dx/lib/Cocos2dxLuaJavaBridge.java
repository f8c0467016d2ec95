/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. There is no Lua here: the call logs the global
 * function's name and the string that the game would have received.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
		return 0;
	}
}
