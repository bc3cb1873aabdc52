/*
 * Draws each Article as a row whose root view is itself a TextView showing the title. getView
 * inflates item_title only when no recycled row is offered, and otherwise rewrites the reused
 * view's text, so the layout's root must be a TextView or the cast fails.
 */
package com.privonor.gameguide.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.core.entity.Article;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.BaseListAdapter;

/**
 * Rows of the guide list and of the search results: each shows its article's title.
 */
public class ArticleListAdapter extends BaseListAdapter<Article> {

	public ArticleListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int layoutId = ResUtil.getLayoutResId(mContext, "item_title");
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getTitle());
		return convertView;
	}
}
