package com.bellebex.util;

import android.widget.Adapter;
import android.widget.WrapperListAdapter;

import com.bellebex.widget.BaseListAdapter;

public class AdapterUtil {

	/**
	 * The BaseListAdapter behind the given adapter, unwrapping header/footer wrappers; null when
	 * there is none.
	 */
	public static BaseListAdapter<?> getBaseListAdapter(Adapter adapter) {
		while (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof BaseListAdapter ? (BaseListAdapter<?>) adapter : null;
	}
}
