/*
 * Stand-in for the Umeng analytics SDK, which can't be had here: nothing is reported, and the
 * online config params come from the app's SharedPreferences "umeng_online_config", where a run
 * or a test sets them (there is no config server to update them from).
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/** SharedPreferences holding the online config params. */
	private static final String PREFS_NAME = "umeng_online_config";

	public static void setDebugMode(boolean debug) {
	}

	/** No config server here: the params already stored are kept. */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onError(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	/** The online config param of that key; "" when absent. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
