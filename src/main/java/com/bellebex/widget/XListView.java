package com.bellebex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes on a pull down at its top and loads more when its end comes in view.
 * The footer tells the load state and loads more when tapped.
 */
public class XListView extends ListView {
	/** stopLoadMore state: the last page was reached. */
	private static final int STATE_END = 3;

	private IXListViewListener mListener = null;
	private final TextView mFooter;
	private final int mPullThreshold;
	private boolean mRefreshEnable = false;
	private boolean mLoadEnable = false;
	private boolean mRefreshing = false;
	private boolean mLoading = false;
	private boolean mEnd = false;
	private boolean mPulling = false;
	private float mDownY;

	private final Runnable mAutoLoad = new Runnable() {
		@Override
		public void run() {
			if (canAutoLoad()) {
				startLoadMore();
			}
		}
	};

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPullThreshold = (int) (60 * getResources().getDisplayMetrics().density);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setPadding(0, mPullThreshold / 4, 0, mPullThreshold / 4);
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mEnd) {
					startLoadMore();
				}
			}
		});
		updateFooter();
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Loading is started outside the layout pass that reports the scroll.
				if (total > 0 && first + visible >= total && canAutoLoad()) {
					post(mAutoLoad);
				}
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mRefreshEnable = enable;
	}

	/** Shows or hides the footer; either way the list is no longer loading nor at its end. */
	public void setPullLoadEnable(boolean enable) {
		mLoadEnable = enable;
		mLoading = false;
		mEnd = false;
		updateFooter();
		if (!enable) {
			removeFooterView(mFooter);
		} else if (getFooterViewsCount() == 0) {
			addFooterView(mFooter, null, false);
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void startLoadMore() {
		if (mLoadEnable && !mLoading) {
			mLoading = true;
			updateFooter();
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
	}

	/** Ends a load; state 3 tells that the last page was reached, 0 that more may follow. */
	public void stopLoadMore(int state) {
		mLoading = false;
		mEnd = state == STATE_END;
		updateFooter();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean result = super.dispatchTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A pull counts only when it starts with the first item wholly in view.
			mPulling = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (mPulling && ev.getY() - mDownY > mPullThreshold && mRefreshEnable && !mRefreshing) {
				mRefreshing = true;
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
			mPulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			mPulling = false;
			break;
		}
		return result;
	}

	private boolean canAutoLoad() {
		return mLoadEnable && !mLoading && !mEnd;
	}

	private void updateFooter() {
		mFooter.setText(mLoading ? "加载中…" : mEnd ? "没有更多了" : "查看更多");
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
