/*
 * Both XListView callbacks go to load, which fetches a page on an AsyncTask and then updates the
 * adapter, footer and empty tip on the UI thread. Between loads the page position lives in the
 * adapter's Paging; a refresh works on a fresh Paging and swaps it in only when the fetch
 * succeeds. Subclasses can change the layout name, the empty tip resource and getArticleList.
 */
package com.privonor.gameguide.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellebex.app.BaseActivity;
import com.bellebex.core.ApiFactory;
import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.entity.Article;
import com.bellebex.core.entity.Column;
import com.bellebex.core.http.auth.Authorization;
import com.bellebex.core.util.ListUtil;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.XListView;
import com.privonor.gameguide.common.Util;
import com.privonor.gameguide.service.adapter.ArticleListAdapter;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lists the articles of the "Column" extra page by page, as VideoListActivity lists the videos:
 * a refresh reloads page 1, the end of the list loads the next page. An article opens
 * GuideDetailActivity.
 */
public class GuideListActivity extends BaseActivity {

	private Logger logger = LoggerFactory.getLogger(getClass());

	protected XListView mListView = null;
	private ArticleListAdapter mAdapter = null;
	private TextView mTvEmpty;
	/** The tip an empty list shows */
	protected String mEmptyTip = "msg_guide_noData";
	private Column mColumn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layoutId = ResUtil.getLayoutResId(this, getLayoutName());
		setContentView(layoutId);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initParams();
		initComponents();
		bindEvent();
	}

	protected String getLayoutName() {
		return "activity_guide_list";
	}

	@Override
	protected void initParams() {
		// The starting intent must carry a Column under "Column"; without it the next line throws.
		mColumn = (Column) getIntent().getSerializableExtra("Column");
		setTitle(mColumn.getName());
	}

	@Override
	protected void initComponents() {
		mListView = (XListView) findViewById(ResUtil.getIdResId(this, "xList"));
		mTvEmpty = (TextView) findViewById(ResUtil.getIdResId(this, "tvEmpty"));
		mListView.setPullRefreshEnable(true);
		// Adds the footer before the adapter is set.
		mListView.setPullLoadEnable(true);
		mAdapter = new ArticleListAdapter(this);
		mListView.setAdapter(mAdapter);

		mListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				load(true);
			}

			@Override
			public void onLoadMore() {
				load(false);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(v.getContext(), GuideDetailActivity.class);
				// The parent's adapter includes the footer, but the footer was added unselectable,
				// so a click here is on an article.
				intent.putExtra("GUIDE_ARTICLE", (Article) parent.getAdapter().getItem(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void bindEvent() {
		// Starts the first load at once; the adapter's new paging moves to page 1.
		mListView.startLoadMore();
	}

	protected List<Article> getArticleList(Authorization auth, String appId,
			Paging<Article> paging) throws LibException {
		return ApiFactory.getGuideService(auth).getGuideList(appId, mColumn.getColumnId(), paging);
	}

	/**
	 * Loads page 1 again on a refresh, else the page after the adapter's.
	 */
	protected void load(final boolean isRefresh) {
		// Example: after pages 1 to 3 the adapter stands on 3; a refresh asks for page 1 on its
		// own paging, and only on success does the next load-more ask for page 2.
		final Paging<Article> paging = isRefresh ? new Paging<Article>() : mAdapter.getPaging();
		// The index moves before the request; a failure steps it back below.
		paging.moveToNext();
		// Read on the UI thread, before the task starts.
		final Authorization auth = Util.getAuthorization(this);
		final String appId = Util.getApplicationMetaData(this, "GAME_PACKAGE");
		new AsyncTask<Void, Void, List<Article>>() {
			@Override
			protected List<Article> doInBackground(Void... params) {
				try {
					return getArticleList(auth, appId, paging);
				} catch (LibException e) {
					logger.error("Articles not loaded", e);
					// The page that failed is asked for again by the next load.
					paging.moveToPrevious();
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<Article> result) {
				if (isRefresh) {
					mListView.stopRefresh();
					// Clears the end state, so a list that had reached its last page can load
					// again after a refresh.
					mListView.setPullLoadEnable(true);
				}
				// A failed load keeps the list as it was, and tells so.
				if (result == null) {
					Toast.makeText(GuideListActivity.this, ResUtil.getStringResId(GuideListActivity.this,
							"msg_load_failed"), Toast.LENGTH_SHORT).show();
					// Ends the loading state so a footer tap or reaching the end can retry.
					mListView.stopLoadMore(0);
					return;
				}
				if (isRefresh) {
					// Old items go only after a successful refresh.
					mAdapter.clear();
				}
				mAdapter.setPaging(paging);
				if (ListUtil.isNotEmpty(result)) {
					mAdapter.addToLast(result);
				}
				if (mAdapter.isEmpty()) {
					// mEmptyTip is a string resource name, looked up here.
					mTvEmpty.setText(ResUtil.getStringResId(GuideListActivity.this, mEmptyTip));
					mTvEmpty.setVisibility(View.VISIBLE);
					// Removes the footer, so nothing loads more for an empty list.
					mListView.setPullLoadEnable(false);
				} else {
					mTvEmpty.setVisibility(View.GONE);
					// 3 is the state XListView takes for the last page.
					mListView.stopLoadMore(paging.isLastPage() ? 3 : 0);
				}
			}
		}.execute();
	}
}
