package com.bellebex.app;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.bellebex.widget.SlidingMenu;

/**
 * An activity whose content lies above a sliding menu. setBehindContentView fills the menu;
 * setContentView fills the content and makes the SlidingMenu the activity's view.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity {

	private SlidingMenu mSlidingMenu = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	/**
	 * Puts the layout in the menu behind the content.
	 */
	public void setBehindContentView(int layoutResId) {
		mSlidingMenu.setMenu(layoutResId);
	}

	@Override
	public void setContentView(int layoutResId) {
		mSlidingMenu.setContent(layoutResId);
		super.setContentView(mSlidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	/**
	 * Shows the menu when hidden, hides it when shown.
	 */
	public void toggle() {
		mSlidingMenu.toggle();
	}
}
