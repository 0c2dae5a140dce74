/*
 * Backs a right-hand industry menu. Each AllIndustry in list is a titled row that holds a grid of
 * its child industries, driven by a new ServiceRightItemAdapter on every bind. All grids share
 * datas_selectedItem, the list of chosen industries, and tapping a grid cell toggles that industry
 * in it, up to three chosen. Each constructor stores the new adapter in a static field that
 * getInstance returns. getChilds turns the chosen items into AllIndustry.Child objects.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrono.android.sdk.utils.LogUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.ItemRightGridView;
import com.velvatec.android.app.ui_v2_0.model.AllIndustry;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版服务项目菜单右侧列表的数据适配器
 * 
 */

public class ServiceRightAdapter extends BaseAdapter {
	public ArrayList<AllIndustry> list;
	private LayoutInflater inflater;
	/**
	 * Filled by getChilds or replaced as a whole by setChilds.
	 */
	public ArrayList<AllIndustry.Child> childs = new ArrayList<AllIndustry.Child>();
	private List<IndustryInfo> datas_selectedItem = new ArrayList<IndustryInfo>();

	public ArrayList<AllIndustry.Child> getChilds() {

		// Appends one Child per chosen item to whatever childs already holds, then returns that
		// same list.
		for (IndustryInfo item : datas_selectedItem) {

			AllIndustry.Child child = new AllIndustry.Child(item.getIndustryName(), item.getIndustryId(),item.getUnit());
			childs.add(child);
		}

		return childs;
	}

	public void setChilds(ArrayList<AllIndustry.Child> childs) {
		this.childs = childs;
	}

	private Context context;
	/**
	 * Set by both constructors; getInstance returns null until one of them has run.
	 */
	private static ServiceRightAdapter instance = null;

	public ServiceRightAdapter() {
		instance = this;
	}

	public ServiceRightAdapter(Context context, ArrayList<AllIndustry> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		instance = this;
	}

	public static ServiceRightAdapter getInstance() {
		return instance;
	}

	@Override
	public int getCount() {
		if (list != null && !list.isEmpty()) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setSelectedItem(List<IndustryInfo> datas) {
		// Stores the given list itself, so later toggles change it in place and the caller sees
		// those changes.
		this.datas_selectedItem = datas;
	}

	public List<IndustryInfo> getSelectedItem() {

		return datas_selectedItem;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder vHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.second_service_item_right, parent, false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		ArrayList<AllIndustry.Child> sonList = (ArrayList<AllIndustry.Child>) list.get(position).getChild();

		vHolder.tradeName.setText(list.get(position).getIndustryName());

		// A new grid adapter is made on each bind and given the shared selection, so it can mark
		// the chosen cells.
		final ServiceRightItemAdapter itemAdapter = new ServiceRightItemAdapter(context, sonList);

		itemAdapter.setSelectedItem(datas_selectedItem);

		vHolder.gridView.setAdapter(itemAdapter);

		vHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				LogUtil.e("position: " + position);
				AllIndustry.Child child = (AllIndustry.Child) itemAdapter.getItem(position);

				// With fewer than three chosen, a tap toggles the cell: it removes the industry if
				// present and adds it if not. At three or more, a tap can only remove. For
				// example, with A, B and C chosen, tapping B leaves A and C, while tapping D shows
				// a toast and changes nothing.
				if (datas_selectedItem.size() < 3) {

					boolean isConTain = false;
					for (IndustryInfo item : datas_selectedItem) {

						if (child.getIndustryId().equals(item.getIndustryId())) {
							isConTain = true;
							// The loop breaks straight after the removal, so the for-each iterator
							// never advances past the change and no
							// ConcurrentModificationException is thrown.
							datas_selectedItem.remove(item);
							itemAdapter.setSelectedItem(datas_selectedItem, item);
							// Setting the adapter again makes the grid redraw its cells without
							// the removed item.
							vHolder.gridView.setAdapter(itemAdapter);
							break;
						}
					}

					if (!isConTain) {
						// Only the id, name and unit come from the tapped cell; the other fields
						// are empty strings.
						IndustryInfo item = new IndustryInfo("", child.getIndustryId(), child.getIndustryName(), "",
								child.getUnit(), "", "");

						datas_selectedItem.add(item);
						itemAdapter.setSelectedItem(datas_selectedItem);

					}
					
					

				} else {

					boolean isConTain = false;
					for (IndustryInfo item : datas_selectedItem) {

						if (child.getIndustryId().equals(item.getIndustryId())) {
							isConTain = true;
							datas_selectedItem.remove(item);
							itemAdapter.setSelectedItem(datas_selectedItem, item);
							vHolder.gridView.setAdapter(itemAdapter);
							break;
						}

					}

					if (!isConTain) {
						ToastAlone.show(context, "最多只能选择三项服务项目！");
					}
				}

			}
		});
		return convertView;
	}

	public static class ViewHolder {

		private TextView tradeName;
		public ItemRightGridView gridView;

		public ViewHolder(View itemView) {
			tradeName = (TextView) itemView.findViewById(R.id.service_item_right_title);
			gridView = (ItemRightGridView) itemView.findViewById(R.id.service_item_right_gv);
		}
	}

}
