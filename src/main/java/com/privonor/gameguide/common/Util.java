package com.privonor.gameguide.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bellebex.core.http.auth.Authorization;

public class Util {

	/**
	 * Reads a meta-data value of the application's manifest entry; null when it is absent.
	 */
	public static String getApplicationMetaData(Context context, String name) {
		String result = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null && appInfo.metaData.get(name) != null) {
				result = String.valueOf(appInfo.metaData.get(name));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The content server's address comes from the manifest's meta-data CONTENT_SERVER.
	 */
	public static Authorization getAuthorization(Context context) {
		return new Authorization(getApplicationMetaData(context, "CONTENT_SERVER"));
	}
}
