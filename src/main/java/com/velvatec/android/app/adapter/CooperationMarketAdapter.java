/*
 * Grid adapter that lists cooperating markets by name, one TextView per cell, from an inflated
 * layout that is reused.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.CooperationMarketInfo;

import java.util.List;

/**
 * 合作商圈GridView适配器
 */
public class CooperationMarketAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<CooperationMarketInfo> datas;

	public CooperationMarketAdapter(Context context, List<CooperationMarketInfo> datas) {
		this.mInflater = LayoutInflater.from(context);
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty grid. The grid only asks getItem and getView for
		// positions below this count.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The layout is inflated and the TextView looked up only for a new cell. Recycled cells
		// carry their holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_act_apply_merchant_gv_marcket, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_act_apply_merchant_gv_marcket);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The name is set every time, since a recycled cell still shows its previous market.
		holder.tv_name.setText(datas.get(position).getMarket_name());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
	}
}
