/*
 * Stand-in for the offer-wall ad service, which can't be had here. It answers unpaid: the balance
 * is 0 and only test code in this package may set it. Screen ad and offer wall show a toast.
 */
package com.privonor.appoffer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class YoucAppOffer {
	/** The user's balance; nothing but test code sets it. */
	static long balance = 0;

	public static void init(Context context, String appKey, String channel) {
	}

	/** Answers the balance through the listener, on the main thread. */
	public static void getTotalMoney(Context context, final GetTotalMoneyListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTotalMoneySuccess("金币", balance);
			}
		});
	}

	public static void showScreen(Context context) {
		Toast.makeText(context, "插屏广告 (screen ad)", Toast.LENGTH_SHORT).show();
	}

	public static void showOffer(Context context) {
		Toast.makeText(context, "积分墙 (offer wall)", Toast.LENGTH_SHORT).show();
	}

	public static void destroy(Context context) {
	}
}
