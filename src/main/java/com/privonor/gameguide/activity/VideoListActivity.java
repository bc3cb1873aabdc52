/*
 * Shows a pull-to-refresh, load-more list of videos for the game named by the "GAME_PACKAGE"
 * meta-data. Each pull or load-more starts a GetVideoListTask that shares mAdapter. isRefresh
 * records which kind of load is running, and dataLoaded uses it to settle the list's header and
 * footer afterwards. Tapping a row opens VideoPlayActivity with that Video; the home button
 * finishes the activity.
 */
package com.privonor.gameguide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bellebex.app.BaseActivity;
import com.bellebex.core.entity.Video;
import com.bellebex.util.CompatUtil;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.XListView;
import com.privonor.gameguide.common.Util;
import com.privonor.gameguide.service.adapter.VideoListAdapter;
import com.privonor.gameguide.service.task.GetVideoListTask;

public class VideoListActivity extends BaseActivity {

	private XListView mListView = null;
	private VideoListAdapter mAdapter = null;
	/**
	 * "1" for a pull-down refresh, "0" for load-more; sent to the task as its second argument and
	 * read again in dataLoaded.
	 */
	private String isRefresh;
	private TextView mTvEmpty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = ResUtil.getLayoutResId(this, "activity_video_list");
		setContentView(layoutId);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initParams();
		initComponents();
		bindEvent();
	}

	@Override
	protected void initParams() {
	}

	@Override
	protected void initComponents() {
		int listId = ResUtil.getIdResId(this, "xList");
		mListView = (XListView) findViewById(listId);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		
		int emptyId = ResUtil.getIdResId(this, "tvEmpty");
		mTvEmpty = (TextView) findViewById(emptyId);

		mAdapter = new VideoListAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Hides the empty tip so a refresh after an empty result starts without it.
				mTvEmpty.setVisibility(View.GONE);
				isRefresh = "1";
				dataLoadStart();
			}

			@Override
			public void onLoadMore() {
				isRefresh = "0";
				dataLoadStart();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				handleVideoItemClick(position);
				CompatUtil.overridePendingTransitionSlideInFromRight(v
						.getContext());
			}
		});
		// Load-more mode is set before startLoadMore, so a load begun from the initial call is
		// sent with "0".
		isRefresh = "0";
		mListView.startLoadMore();
	}

	/**
	 * After a refresh, stops the header and re-enables load-more, so a refresh that follows a
	 * no-data result brings paging back. noData shows the empty tip and disables load-more.
	 * Otherwise stopLoadMore gets 3 when isEnd is true and 0 when it is not.
	 */
	public void dataLoaded(boolean noData, boolean isEnd) {
		if (isRefresh == "1") {
			mListView.stopRefresh();
			mListView.setPullLoadEnable(true);
		}
		if (noData) {
			setTipTxt("msg_video_noData");
			mListView.setPullLoadEnable(false);
		} else if (isEnd) {
			mListView.stopLoadMore(3);
		} else {
			mListView.stopLoadMore(0);
		}
	}

	private void dataLoadStart() {
		GetVideoListTask task = new GetVideoListTask(this);
		task.setAdapter(mAdapter);
		// The task gets the game package name and the refresh flag, in that order.
		task.execute(Util.getApplicationMetaData(this, "GAME_PACKAGE"), isRefresh);
	}

	private void setTipTxt(String resName) {
		int strId = ResUtil.getStringResId(this, resName);
		mTvEmpty.setText(strId);
		mTvEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * The item is read through the list view's own adapter, not mAdapter, and cast to Video before
	 * going into the intent under the key "Video".
	 */
	private void handleVideoItemClick(int position) {
		Video video = (Video) mListView.getAdapter().getItem(position);
		Intent intent = new Intent();
		intent.setClass(this, VideoPlayActivity.class);
		intent.putExtra("Video", video);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	
	/**
	 * Home finishes the activity and reports the item handled; every other item goes to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

}
