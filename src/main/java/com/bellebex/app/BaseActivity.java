package com.bellebex.app;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

/**
 * Base of the screens: a subclass sets up in three steps, called by its own onCreate.
 */
public abstract class BaseActivity extends SherlockFragmentActivity {

	/**
	 * 初始化业务参数
	 */
	protected abstract void initParams();

	/**
	 * 初始化控件
	 */
	protected abstract void initComponents();

	/**
	 * 为控件绑定事件响应函数
	 */
	protected abstract void bindEvent();

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's home arrow closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
