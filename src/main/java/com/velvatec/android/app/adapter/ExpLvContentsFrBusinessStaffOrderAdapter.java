/*
 * Backs an ExpandableListView of staff orders grouped under date headers, with each child row
 * showing an order name and a status that follows its integer step. The instance, context and
 * group list are static, so getInstance, the public constructor and setDatas all share one state.
 * Data flows in through setDatas, which replaces the list and triggers notifyDataSetChanged.
 * Calling getInstance again swaps in a fresh empty list and a new context, which drops any data
 * set before and shows zero groups.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.FrBusOrderChildInfo;
import com.velvatec.android.app.model.FrBusOrderGroupInfo;

import java.util.ArrayList;

/**
 * 商家员工订单可扩展列表数据适配器
 * 取得数据集合给到BaseExpandableListAdapter并对数据进行包装
 *
 */
public class ExpLvContentsFrBusinessStaffOrderAdapter extends BaseExpandableListAdapter {
	//单例，提供外部静态获取对象方法
	private static ExpLvContentsFrBusinessStaffOrderAdapter adapter = null;
	private static Context mContext = null;
	private static ArrayList<FrBusOrderGroupInfo> list_group = null;
	/**
	 * The instance is built once, yet the list is emptied and the context is overwritten on every
	 * call, including calls that return the existing instance.
	 */
	public static ExpLvContentsFrBusinessStaffOrderAdapter getInstance(Context mContext){
		if(adapter == null){
			adapter = new ExpLvContentsFrBusinessStaffOrderAdapter();
		}
		list_group = new ArrayList<FrBusOrderGroupInfo>();
		ExpLvContentsFrBusinessStaffOrderAdapter.mContext = mContext;
		return adapter;
	}
	
	private ExpLvContentsFrBusinessStaffOrderAdapter(){
		
	}
	
	/**
	 * This assigns the static fields too, so it changes the data seen by the shared getInstance
	 * instance as well.
	 */
	public ExpLvContentsFrBusinessStaffOrderAdapter(Context context,ArrayList<FrBusOrderGroupInfo> list){
		list_group = list;
		mContext = context;
	}
	//设置数据
	public void setDatas(ArrayList<FrBusOrderGroupInfo> datas) {
		// The list is stored by reference, not copied; a caller that changes it later must let the
		// adapter redraw to show the change.
		list_group = datas;
		notifyDataSetChanged();
	}
	
	@Override
	public int getGroupCount() {
		return list_group.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's getList must be non-null; an empty order list yields a group with zero
		// children.
		return list_group.get(groupPosition).getList().size();
	}
	
	@Override
	public Object getGroup(int groupPosition) {
		return list_group.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list_group.get(groupPosition).getList().get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Group and child IDs are plain positions, so two children in different groups can share
		// an ID.
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// The header is inflated only when no recycled view is given; otherwise the cached holder
		// from the tag is reused and just the date is rebound.
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fr_attention_contacts_group, null,false);
			vh.tv_group_title = (TextView) convertView.findViewById(R.id.tv_item_fr_attention_contacts_group_alphabet);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tv_group_title.setText(list_group.get(groupPosition).getDate());
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder vh = new ViewHolder();
		// Each child row is inflated fresh and convertView is ignored, so the per-status icon and
		// green colour cannot leak from an earlier row.
		convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bus_fr_order,null,false);
		vh.iv_child_icon = (ImageView) convertView.findViewById(R.id.iv_item_bus_fr_order_icon);
		vh.tv_child_name = (TextView) convertView.findViewById(R.id.tv_item_bus_fr_order_name);
		vh.tv_child_phone = (TextView) convertView.findViewById(R.id.tv_item_bus_fr_order_phone);
		vh.tv_child_date = (TextView) convertView.findViewById(R.id.tv_item_bus_fr_order_date);
		vh.iv_child_stepbar = (ImageView) convertView.findViewById(R.id.iv_item_bus_fr_order_stepbar);
		vh.tv_child_stepbar = (TextView) convertView.findViewById(R.id.tv_item_bus_fr_order_stepbar);
		convertView.setTag(vh);
		FrBusOrderChildInfo info = (FrBusOrderChildInfo) getChild(groupPosition, childPosition);
		//设置订单标题
		vh.tv_child_name.setText(info.getName());
		//设置订单状态
		int stepbar = info.getStepbar();
		// Steps 0, 1 and 2 set text only. Step 3 sets the success icon plus green text, and step 4
		// sets the error icon. Unknown steps keep whatever the layout defines.
		switch (stepbar) {
		case 0:
			vh.tv_child_stepbar.setText(R.string.str_fr_bus_order_item_str_wait_sure);
			break;
		case 1:
			vh.tv_child_stepbar.setText(R.string.str_fr_bus_order_item_str_wait_pay);
			break;
		case 2:
			vh.tv_child_stepbar.setText(R.string.str_fr_bus_order_item_str_wait_updoor);
			break;
		case 3:
			vh.iv_child_stepbar.setImageResource(R.drawable.list_success_icon);
			vh.tv_child_stepbar.setText(R.string.str_fr_bus_order_item_str_success);
			vh.tv_child_stepbar.setTextColor(Color.GREEN);
			break;
		case 4:
			vh.iv_child_stepbar.setImageResource(R.drawable.list_error_icon);
			vh.tv_child_stepbar.setText(R.string.str_fr_bus_order_item_str_canceled);
			break;
		default:
			break;
		}
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	//缓存条目中的控件
	private class ViewHolder{
		/**
		 * Shared by headers and rows: headers use tv_group_title, while rows use the remaining
		 * fields.
		 */
		private TextView tv_group_title = null;
		private ImageView iv_child_icon = null;
		private TextView tv_child_name = null;
		private TextView tv_child_phone = null;
		private TextView tv_child_date = null;
		private ImageView iv_child_stepbar = null;
		private TextView tv_child_stepbar = null;
	}
}
