package com.bellebex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A menu behind and the content above. Closed, the menu is gone and the content at x=0; open,
 * the menu shows and the content moves right, keeping only the behind offset of it in view.
 */
public class SlidingMenu extends FrameLayout {
	private static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int TOUCHMODE_NONE = 2;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private final int mTouchSlop;
	private final int mMargin;
	private Drawable mShadow = null;
	private int mShadowWidth = 0;
	private int mBehindOffset = 0;
	private float mFadeDegree = 0f;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private boolean mOpen = false;
	private float mDownX, mDownY;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		mBehind.setVisibility(View.GONE);
		addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMargin = (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setMenu(int layoutResId) {
		mBehind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mBehind, true);
	}

	public void setContent(int layoutResId) {
		mAbove.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, mAbove, true);
	}

	public void setShadowWidthRes(int dimenResId) {
		mShadowWidth = getResources().getDimensionPixelSize(dimenResId);
		invalidate();
	}

	public void setShadowDrawable(int drawableResId) {
		mShadow = getContext().getDrawable(drawableResId);
		invalidate();
	}

	/** The width of the content that stays in view while the menu is open; the menu gets the rest. */
	public void setBehindOffset(int px) {
		mBehindOffset = px;
		((LayoutParams) mBehind.getLayoutParams()).rightMargin = px;
		mBehind.requestLayout();
		applyState();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/** 0: swipes from the left margin, 1: swipes anywhere on the content, 2: no swipes. */
	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void toggle() {
		mOpen = !mOpen;
		applyState();
		if (mOpen) {
			// The menu fades in from (1 - fade degree) as it appears.
			mBehind.setAlpha(1f - mFadeDegree);
			mBehind.animate().alpha(1f).setDuration(250);
		}
	}

	private void applyState() {
		mBehind.setVisibility(mOpen ? View.VISIBLE : View.GONE);
		mAbove.setTranslationX(mOpen ? getWidth() - mBehindOffset : 0);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyState();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mOpen && mShadow != null && mShadowWidth > 0) {
			int left = (int) mAbove.getX();
			mShadow.setBounds(left - mShadowWidth, 0, left, getHeight());
			mShadow.draw(canvas);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Open, a touch on the visible content is ours; closed, only a swipe that opens.
		return mOpen ? mDownX >= mAbove.getX() : isOpeningSwipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mOpen && mDownX < mAbove.getX()) {
			return false;
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			return mOpen || mayOpen();
		}
		if (action == MotionEvent.ACTION_UP) {
			float dx = ev.getX() - mDownX;
			boolean tap = Math.abs(dx) <= mTouchSlop && Math.abs(ev.getY() - mDownY) <= mTouchSlop;
			if (mOpen ? tap || (mTouchMode != TOUCHMODE_NONE && dx < -mTouchSlop) : isOpeningSwipe(ev)) {
				toggle();
			}
		}
		return true;
	}

	private boolean mayOpen() {
		return mTouchMode == TOUCHMODE_FULLSCREEN || (mTouchMode == TOUCHMODE_MARGIN && mDownX <= mMargin);
	}

	private boolean isOpeningSwipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		return mayOpen() && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY);
	}
}
