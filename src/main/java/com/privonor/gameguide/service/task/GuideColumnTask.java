/*
 * Fetches the game guide and then the column list off the main thread, using the app id from the
 * manifest meta-data GAME_PACKAGE and the server from Util.getAuthorization. doInBackground
 * returns only the columns, so the guide is kept in mGameGuide for onPostExecute. That method runs
 * on the main thread, hands the guide to MainActivity and appends the columns to the grid's
 * adapter. Both calls share one try: if the guide call throws, the column call is skipped, the
 * result is null and the activity receives a null guide.
 */
package com.privonor.gameguide.service.task;

import android.os.AsyncTask;

import com.bellebex.core.ApiFactory;
import com.bellebex.core.LibException;
import com.bellebex.core.entity.Column;
import com.bellebex.core.entity.GameGuide;
import com.bellebex.core.http.auth.Authorization;
import com.bellebex.core.util.ListUtil;
import com.privonor.gameguide.activity.MainActivity;
import com.privonor.gameguide.common.Util;
import com.privonor.gameguide.service.adapter.ColumnListAdapter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the game's columns into the main grid and its game guide into MainActivity.
 */
public class GuideColumnTask extends AsyncTask<Void, Void, List<Column>> {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	private MainActivity mContext;

	private ColumnListAdapter mAdapter;

	/**
	 * Written in doInBackground and read in onPostExecute, which runs after it.
	 */
	private GameGuide mGameGuide;

	public GuideColumnTask(MainActivity context, ColumnListAdapter adapter) {
		this.mContext = context;
		this.mAdapter = adapter;
	}

	@Override
	protected List<Column> doInBackground(Void... params) {
		String appId = Util.getApplicationMetaData(mContext, "GAME_PACKAGE");
		Authorization auth = Util.getAuthorization(mContext);
		List<Column> listColumn = null;
		try {
			mGameGuide = ApiFactory.getGameService(auth).getGameGuide(appId);
			listColumn = ApiFactory.getGuideService(auth).getColumnList(appId);
		} catch (LibException e) {
			// A failure is only logged at debug level and never reaches the user here.
			logger.debug("debug", e);
		}
		return listColumn;
	}

	@Override
	protected void onPostExecute(List<Column> result) {
		super.onPostExecute(result);
		mContext.setGameGuideInfo(mGameGuide);
		// A null or empty result adds nothing and leaves the grid as it was.
		if (ListUtil.isNotEmpty(result)) {
			mAdapter.addToLast(result);
		}
	}
}
