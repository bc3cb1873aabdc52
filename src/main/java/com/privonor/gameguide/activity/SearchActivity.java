/*
 * Turns GuideListActivity into a search screen: it keeps the superclass's list and loading, and
 * supplies the layout, title, empty-list tip and the source of articles. Pulling to refresh or
 * load more is switched off, so the list fills only when the search button stores a query and
 * calls load(true). getArticleList then sends that stored query to the search service for each
 * page the superclass requests.
 */
package com.privonor.gameguide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bellebex.core.ApiFactory;
import com.bellebex.core.LibException;
import com.bellebex.core.Paging;
import com.bellebex.core.entity.Article;
import com.bellebex.core.http.auth.Authorization;
import com.bellebex.core.util.StringUtil;
import com.bellebex.util.ResUtil;

import java.util.List;

/**
 * Searches the game's articles by name; the results list and open as in GuideListActivity.
 */
public class SearchActivity extends GuideListActivity {

	private EditText mEtQuery;
	/**
	 * Holds the last accepted query. It is set before load(true) so that getArticleList searches
	 * for it, and a blank entry never replaces it.
	 */
	private String mQuery;

	@Override
	protected String getLayoutName() {
		return "activity_search";
	}

	@Override
	protected void initParams() {
		setTitle(ResUtil.getStringResId(this, "str_search"));
		// A string resource name; the tests show this text in tvEmpty when a search finds nothing.
		mEmptyTip = "msg_search_noData";
	}

	/**
	 * Nothing loads before the first search.
	 */
	@Override
	protected void bindEvent() {
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(false);
		mEtQuery = (EditText) findViewById(ResUtil.getIdResId(this, "etQuery"));
		findViewById(ResUtil.getIdResId(this, "btnSearch")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes an all-space entry count as empty.
				String query = mEtQuery.getText().toString().trim();
				if (StringUtil.isEmpty(query)) {
					Toast.makeText(v.getContext(), ResUtil.getStringResId(v.getContext(), "msg_search_empty"),
							Toast.LENGTH_SHORT).show();
				} else {
					mQuery = query;
					load(true);
				}
			}
		});
	}

	@Override
	protected List<Article> getArticleList(Authorization auth, String appId,
			Paging<Article> paging) throws LibException {
		return ApiFactory.getSearchService(auth).searchArticleList(mQuery, appId, paging);
	}
}
