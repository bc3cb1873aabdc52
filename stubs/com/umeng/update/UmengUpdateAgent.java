/*
 * Stand-in for the Umeng update SDK, which can't be had here: there is no update server, so
 * every check answers "no newer version" (status 1) through the listener, on the main thread.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	/** Status answered when no newer version exists. */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener sListener = null;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		sListener = listener;
	}

	public static void update(Context context) {
		final UmengUpdateListener listener = sListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			});
		}
	}
}
