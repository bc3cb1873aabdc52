/*
 * Loads one page of videos for an app id in the background, adds it to the adapter and reports the
 * list state to the activity through dataLoaded. The parameters are the app id and a refresh flag.
 * The Paging object is shared with the adapter: it is advanced before the request, stored back on
 * success and stepped back on failure. setAdapter must be called before execute, because both
 * phases use mAdapter.
 */
package com.privonor.gameguide.service.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.bellebex.core.ApiFactory;
import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.api.GuideService;
import com.bellebex.core.entity.Video;
import com.bellebex.core.http.auth.Authorization;
import com.bellebex.core.util.ListUtil;
import com.bellebex.util.ResUtil;
import com.privonor.gameguide.activity.VideoListActivity;
import com.privonor.gameguide.common.Util;
import com.privonor.gameguide.service.adapter.VideoListAdapter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetVideoListTask extends AsyncTask<String, Void, List<Video>> {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private VideoListActivity mContext = null;

	private VideoListAdapter mAdapter = null;

	private String isRefresh;

	public GetVideoListTask(VideoListActivity context) {
		super();
		this.mContext = context;
	}

	public void setAdapter(VideoListAdapter adapter) {
		this.mAdapter = adapter;
	}

	@Override
	protected List<Video> doInBackground(String... params) {

		String appId = params[0];
		isRefresh = params[1];
		List<Video> listVideo = null;

		Paging<Video> paging;

		// Only "1" starts from a fresh Paging; any other value continues from the adapter's
		// paging.
		if ("1".equals(isRefresh)) {
			paging = new Paging<Video>();
		} else {
			paging = mAdapter.getPaging();
		}

		Authorization auth = Util.getAuthorization(mContext);

		GuideService guideService = ApiFactory.getGuideService(auth);
		paging.setPageSize(-1);
		
		// The paging is advanced first, so the request asks for the next page.
		paging.moveToNext();
		
		try {
			
			listVideo = guideService.getVideoList(appId, paging);
			// The advanced paging is stored in the adapter only after the request succeeds.
			mAdapter.setPaging(paging);
		} catch (LibException e) {
			logger.error("Video list not loaded", e);
			// The page that failed is asked for again by the next load.
			paging.moveToPrevious();
		}
		return listVideo;
	}

	@Override
	protected void onPostExecute(List<Video> result) {
		super.onPostExecute(result);

		// A failed load keeps the list as it was, and tells so.
		if (result == null) {
			Toast.makeText(mContext, ResUtil.getStringResId(mContext, "msg_load_failed"), Toast.LENGTH_SHORT).show();
			mContext.dataLoaded(false, false);
			return;
		}

		// The list is cleared only after a refresh succeeds, so a failed refresh leaves the old
		// items in place.
		if ("1".equals(isRefresh)) {
			mAdapter.clear();
		}

		Paging<Video> paging = mAdapter.getPaging();

		if (ListUtil.isNotEmpty(result)) {
			mAdapter.addToLast(result);
		} else {
			// An empty first page (index below 2) reports true, true and returns; an empty later
			// page goes on to the last-page check.
			if (paging.getPageIndex() < 2) {
				mContext.dataLoaded(true, true);
				return;
			}
		}

		// In this branch the second flag is simply whether the adapter's paging reports the last
		// page.
		if (paging.isLastPage()) {
			mContext.dataLoaded(false, true);
		} else {
			mContext.dataLoaded(false, false);
		}
	}
}
