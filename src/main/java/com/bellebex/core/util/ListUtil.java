/*
 * True only for a non-null collection holding at least one element.
 */
package com.bellebex.core.util;

import java.util.Collection;

public class ListUtil {

	private ListUtil() {
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return collection != null && !collection.isEmpty();
	}
}
