/*
 * Stand-in for the Umeng feedback SDK, which can't be had here: instead of its feedback screen
 * it shows a toast saying "意见反馈" (feedback).
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context mContext;

	public FeedbackAgent(Context context) {
		this.mContext = context;
	}

	public void startFeedbackActivity() {
		Toast.makeText(mContext, "意见反馈", Toast.LENGTH_SHORT).show();
	}
}
