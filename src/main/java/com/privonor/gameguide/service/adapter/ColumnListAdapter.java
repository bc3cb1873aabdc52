/*
 * Draws each Column as a grid cell whose root view is a TextView showing the name. A cell is
 * inflated from item_column only when none is recycled, and the cast to TextView requires that
 * layout's root to be one.
 */
package com.privonor.gameguide.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellebex.core.entity.Column;
import com.bellebex.util.ResUtil;
import com.bellebex.widget.BaseListAdapter;

/**
 * Grid cells of the main screen: each shows its column's name.
 */
public class ColumnListAdapter extends BaseListAdapter<Column> {

	public ColumnListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			int layoutId = ResUtil.getLayoutResId(mContext, "item_column");
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getName());
		return convertView;
	}
}
