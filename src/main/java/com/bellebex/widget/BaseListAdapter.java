/*
 * Holds its items in an internal list that grows only by addToLast and empties by clear, each
 * notifying the attached views. The Paging rides along so a screen keeps its page position with
 * the data it belongs to.
 */
package com.bellebex.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.bellebex.core.Paging;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over a list of items that also keeps the paging of the list it shows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	private final List<T> mList = new ArrayList<T>();
	/**
	 * A fresh paging stands at 0, so the first moveToNext asks for page 1.
	 */
	private Paging<T> mPaging = new Paging<T>();

	public BaseListAdapter(Context context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		mList.clear();
		notifyDataSetChanged();
	}

	public void addToLast(List<T> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public Paging<T> getPaging() {
		return mPaging;
	}

	public void setPaging(Paging<T> paging) {
		this.mPaging = paging;
	}
}
