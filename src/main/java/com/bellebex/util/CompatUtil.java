package com.bellebex.util;

import android.app.Activity;
import android.content.Context;

public class CompatUtil {

	/**
	 * Makes the activity just started slide in from the right; call right after startActivity.
	 */
	public static void overridePendingTransitionSlideInFromRight(Context context) {
		if (context instanceof Activity) {
			int animId = ResUtil.getResIdByName(context, "anim", "slide_in_right");
			((Activity) context).overridePendingTransition(animId, 0);
		}
	}
}
