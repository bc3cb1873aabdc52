/*
 * Stand-in for the offer-wall ad service's string helper, which can't be had here.
 */
package com.privonor.appoffer.tools;

public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
