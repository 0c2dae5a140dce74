/*
 * List adapter for editing the prices of service items. Each row shows an item's name and unit,
 * plus an EditText whose text is written back into that IndustryInfo as its price. The text
 * watcher is attached once per inflated row and finds its item through the row position kept in
 * the EditText's tag. That way getIndustryList later returns the same list carrying the typed
 * prices.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;

import java.util.List;

/**
 * 技能管理：每个服务项目一行，显示名称和单位，输入价格
 */
public class ServiceInfoLvAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<IndustryInfo> industryList;

	public ServiceInfoLvAdapter(Context context, List<IndustryInfo> industryList) {
		this.mInflater = LayoutInflater.from(context);
		this.industryList = industryList;
	}

	/**
	 * 返回服务项目列表（带输入的价格）
	 */
	public List<IndustryInfo> getIndustryList() {
		// This is the list passed to the constructor, with prices set from the EditTexts.
		return industryList;
	}

	@Override
	public int getCount() {
		return industryList == null ? 0 : industryList.size();
	}

	@Override
	public Object getItem(int position) {
		return industryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_service_info_lv, parent, false);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_service_info_lv_name);
			holder.edit_price = (EditText) convertView.findViewById(R.id.edit_item_service_info_lv_price);
			holder.tv_unit = (TextView) convertView.findViewById(R.id.tv_item_service_info_lv_unit);
			// 输入的价格写回当前行对应的服务项目（行号放在tag中，复用时随之更新）
			holder.edit_price.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Reads the position at the time of the edit, since a recycled row moves
					// between items.
					int index = (Integer) holder.edit_price.getTag();
					industryList.get(index).setPrice(s.toString().trim());
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IndustryInfo item = industryList.get(position);
		holder.tv_name.setText(item.getIndustryName());
		holder.tv_unit.setText(item.getUnit());
		// The tag is set before setText because setText fires the watcher. In the other order, the
		// new item's price would be written into the row's previous item.
		holder.edit_price.setTag(position);
		holder.edit_price.setText(item.getPrice());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_name;
		private EditText edit_price;
		private TextView tv_unit;
	}
}
