/*
 * Stand-in for the Umeng update SDK's callback, which can't be had here.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
