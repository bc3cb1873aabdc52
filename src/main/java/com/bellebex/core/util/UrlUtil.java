package com.bellebex.core.util;

public class UrlUtil {

	private UrlUtil() {
	}

	/**
	 * The last path segment of a URL, without query or fragment:
	 * "http://h/apk/Game.apk?x=1" gives "Game.apk".
	 */
	public static String getFileName(String url) {
		if (url == null)
			return null;
		int end = url.length();
		int query = url.indexOf('?');
		if (query >= 0)
			end = query;
		int fragment = url.indexOf('#');
		if (fragment >= 0 && fragment < end)
			end = fragment;
		String path = url.substring(0, end);
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
