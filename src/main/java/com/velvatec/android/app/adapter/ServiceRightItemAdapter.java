/*
 * Grid adapter for the sub-items of one category in the service menu. It shows each child's name
 * and highlights those whose industry id appears in the selected list. The selection comes from
 * outside through setSelectedItem, which redraws the grid; the adapter only reads it.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.AllIndustry;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版服务项目菜单右侧每个分类下子项目的GridView适配器，选中的项目高亮显示
 */
public class ServiceRightItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AllIndustry.Child> list;
	/**
	 * Empty until setSelectedItem is called, so nothing starts highlighted. The list passed there
	 * is kept by reference.
	 */
	private List<IndustryInfo> selectedItems = new ArrayList<IndustryInfo>();

	public ServiceRightItemAdapter(Context context, ArrayList<AllIndustry.Child> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 设置已选中的项目
	 */
	public void setSelectedItem(List<IndustryInfo> datas) {
		// notifyDataSetChanged makes each visible cell rerun getView and work out its highlight
		// again.
		this.selectedItems = datas;
		notifyDataSetChanged();
	}

	/**
	 * 设置已选中的项目（removed为刚取消选中的项目）
	 */
	public void setSelectedItem(List<IndustryInfo> datas, IndustryInfo removed) {
		// The highlight is worked out from datas alone.
		setSelectedItem(datas);
	}

	private boolean isSelected(AllIndustry.Child child) {
		// A linear scan matching by industry id, so a child counts as selected even when its
		// IndustryInfo is a different object.
		for (IndustryInfo item : selectedItems) {
			if (child.getIndustryId().equals(item.getIndustryId())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.second_service_item_right_child, parent, false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		AllIndustry.Child child = list.get(position);
		vHolder.childName.setText(child.getIndustryName());
		// Both branches set the background and the colour, since a recycled cell keeps the look of
		// its previous child.
		if (isSelected(child)) {
			vHolder.childName.setBackgroundResource(R.drawable.service_items_btn_s);
			vHolder.childName.setTextColor(context.getResources().getColor(R.color.color_ui_4_f76d02));
		} else {
			vHolder.childName.setBackgroundResource(R.drawable.service_items_btn_n);
			vHolder.childName.setTextColor(context.getResources().getColor(R.color.color_tv_1_333333));
		}
		return convertView;
	}

	public static class ViewHolder {

		private TextView childName;

		public ViewHolder(View itemView) {
			childName = (TextView) itemView.findViewById(R.id.service_item_right_child_tv);
		}
	}
}
