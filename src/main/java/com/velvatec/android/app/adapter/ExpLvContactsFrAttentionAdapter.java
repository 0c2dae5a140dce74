/*
 * Feeds an expandable contacts list whose groups are named sections, each holding
 * MyAttendPersonalItem entries. Groups come either from setDatas, which sorts them in place, or
 * from the public constructor. getGroupPosition maps a section name back to its index. Group rows
 * show the section name, while child rows show one entry's name, introduction, distance, industry,
 * badge, age and sex, service status, avatar, coupon flag and star level. A ViewHolder stored in
 * each row's tag lets recycled rows skip view lookups.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ContactsGroupInfo;
import com.velvatec.android.app.model.MyAttendPersonalItem;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 联系人adapter
 */
public class ExpLvContactsFrAttentionAdapter extends BaseExpandableListAdapter {

	/**
	 * getInstance hands every caller the same cached adapter; each adapter keeps its own list and
	 * context.
	 */
	private static ExpLvContactsFrAttentionAdapter adapter = null;
	/**
	 * Group list read by every callback; getGroupCount and getGroupView throw if it is null.
	 */
	ArrayList<ContactsGroupInfo> list_group;
	Context mContext;

	/**
	 * Reuses the cached instance but gives it a new empty list and the new context on every call,
	 * so groups set earlier are dropped for every holder of the adapter.
	 */
	public static ExpLvContactsFrAttentionAdapter getInstance(Context context) {
		if (null == adapter) {
			adapter = new ExpLvContactsFrAttentionAdapter();
		}
		adapter.list_group = new ArrayList<ContactsGroupInfo>();
		adapter.mContext = context;

		return adapter;
	}

	/**
	 * Leaves list and context null; getInstance fills both right after.
	 */
	ExpLvContactsFrAttentionAdapter() {

	}

	/**
	 * Stores the given list as it is, without sorting it, unlike setDatas.
	 */
	public ExpLvContactsFrAttentionAdapter(Context mContext,
			ArrayList<ContactsGroupInfo> list_group) {
		super();
		this.list_group = list_group;
		this.mContext = mContext;
	}

	/**
	 * 获取index的位置
	 * 
	 * @param sShow
	 */
	public int getGroupPosition(String sShow) {
		if (null != list_group) {
			for (int i = 0; i < list_group.size(); i++) {
				String sAlpha = list_group.get(i).getgName();
				if (sAlpha.equals(sShow)) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * 设置数据
	 * 
	 * @param list_group
	 */
	public void setDatas(ArrayList<ContactsGroupInfo> list_group) {
		// Keeps the caller's list and sorts it in place, using a ContactsGroupInfo instance as the
		// comparator; a null list throws at size().
		this.list_group = list_group;
		if (list_group.size() > 0) {
			Collections.sort(this.list_group, new ContactsGroupInfo());
		}
		// Redraws the list after sorting so that positions match the new order.
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return list_group.size();
	}

	/**
	 * Returns 0 while there are no groups; otherwise groupPosition must be in range.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return (list_group.size() > 0 ? list_group.get(groupPosition).getList()
				.size() : 0);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list_group.get(groupPosition);
	}

	/**
	 * Gives null instead of throwing while there are no groups.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return (list_group.size() > 0 ? list_group.get(groupPosition).getList()
				.get(childPosition) : null);
	}

	/**
	 * Ids are positions, so the same child ids repeat in each group.
	 */
	@Override
	public long getGroupId(int groupPosition) {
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

	/**
	 * Used by both group and child rows: a group row fills only tvAlphabet, and a child row fills
	 * everything else. serviceStatusDefault keeps the layout's own status icon so that recycled
	 * rows can restore it.
	 */
	class ViewHolder {
		TextView tvName, tvAlphabet, tv_age, tv_item_fr_attention_contacts_distance, tv_item_fr_attention_contacts_introduction;
		TextView tv_service_type;
		ImageView ivIcon, iv_V, iv_pay;
		ImageView iv_service_status;
		Drawable serviceStatusDefault;
		ImageView iv_coupon;
		RatingBar rb_starLevel1, rb_starLevel2, rb_starLevel3;
	}

	/**
	 * 获取组显示的视图
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fr_attention_contacts_group, null, false);

			viewHolder.tvAlphabet = (TextView) convertView
					.findViewById(R.id.tv_item_fr_attention_contacts_group_alphabet);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String sAlphabet = list_group.get(groupPosition).getgName();
		viewHolder.tvAlphabet.setText(sAlphabet);

		return convertView;
	}

	/**
	 * 获取子组显示视图
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_fr_attention_contacts_child, null, false);
			viewHolder.ivIcon = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_attention_contacts_child_icon);
			viewHolder.tvName = (TextView) convertView
			.findViewById(R.id.tv_item_fr_attention_contacts_child_name);
			viewHolder.iv_V = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_attention_contacts_child_lv_content_V);
			viewHolder.tv_age = (TextView) convertView
					.findViewById(R.id.tv_item_fr_attention_contacts_child_lv_content_age);
			viewHolder.tv_service_type = (TextView) convertView
					.findViewById(R.id.tv_item_fr_attention_contacts_child_jobtype);
			viewHolder.iv_service_status = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_attention_contacts_child_service_type);
			// Captured right after lookup, before any row changes the icon, so it holds the
			// layout's default.
			viewHolder.serviceStatusDefault = viewHolder.iv_service_status.getDrawable();
 
			viewHolder.iv_coupon = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_attention_contacts_child_lv_content_coupon);
			viewHolder.iv_pay = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_attention_contacts_child_lv_content_pay);
			viewHolder.tv_item_fr_attention_contacts_distance = (TextView) convertView
			.findViewById(R.id.tv_item_fr_attention_contacts_distance);
			viewHolder.tv_item_fr_attention_contacts_introduction= (TextView) convertView.findViewById(R.id.tv_item_fr_attention_contacts_introduction);
			viewHolder.rb_starLevel1 = (RatingBar) convertView
					.findViewById(R.id.rb_item_fr_attention_contacts_child_starLevel1);
			viewHolder.rb_starLevel2 = (RatingBar) convertView
					.findViewById(R.id.rb_item_fr_attention_contacts_child_starLevel2);
			viewHolder.rb_starLevel3 = (RatingBar) convertView
					.findViewById(R.id.rb_item_fr_attention_contacts_child_starLevel3);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		MyAttendPersonalItem myItem = list_group.get(groupPosition)
				.getList().get(childPosition);
		viewHolder.tvName.setText(myItem.getNick_name());
		viewHolder.tv_item_fr_attention_contacts_introduction.setText(myItem.getIntroduction());// 全站简介
		viewHolder.tv_item_fr_attention_contacts_distance.setText(DistanceUtils.convertDistance(myItem.getDistance()));// 距离
		viewHolder.tv_service_type.setText(myItem.getIndustry_name());// 行业
		final String user_type = myItem.getUser_type();// v图片

		// User type "0" passes iv_V to ViewUtils.viewVisibility, and "1" and "2" set the personal
		// or business badge. Any other value leaves the recycled image untouched, and a null type
		// throws.
		if (user_type.equals("0")) {
			ViewUtils.viewVisibility(viewHolder.iv_V);
		} else if (user_type.equals("1")) {
			viewHolder.iv_V.setImageResource(R.drawable.vip_personal);
		} else if (user_type.equals("2")) {
			viewHolder.iv_V.setImageResource(R.drawable.vip_business);
		}
		final String sex = myItem.getSex();// 性别

		viewHolder.tv_age.setText(myItem.getAge());
		// Sex "0" and "1" pick the male or female background behind the age; any other value keeps
		// the recycled background.
		if (sex.equals("0")) {
			viewHolder.tv_age
			.setBackgroundResource(R.drawable.sex_male_icon);
		} else if (sex.equals("1")) {
			viewHolder.tv_age
			.setBackgroundResource(R.drawable.sex_female_icon);
		}
		String status= myItem.getService_status();// 是否可用？业务状态
		
		// Sets the closing icon, or restores the layout's icon when the status is "1".
		if (!"1".equals(status)) {
			viewHolder.iv_service_status.setImageResource(R.drawable.list_closing_icon);// 停止服务
		} else {
			viewHolder.iv_service_status.setImageDrawable(viewHolder.serviceStatusDefault);
		}
		String head_icon = myItem.getHead_icon(); // 头标
		// Loading is skipped for an empty URL, so a recycled row then keeps its earlier avatar.
		if (!"".equals(head_icon))
			ImageLoader.getInstance().displayImage(head_icon,
					viewHolder.ivIcon, BitmapUtils.getRoundOptions());

		String if_have_coupons = myItem.getIf_have_coupons();
		
		// The coupon icon is shown only for items that have coupons.
		if ("1".equals(if_have_coupons)) {
			viewHolder.iv_coupon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_coupon.setVisibility(View.GONE);
		}
		myItem.getIf_face_pay();
		// The pay icon is hidden on every row, whatever the face-pay flag holds.
		viewHolder.iv_pay.setVisibility(View.GONE);
		String level = myItem.getMerchant_level();
		
		// A null or non-numeric level throws NumberFormatException.
		int mLevel = Integer.parseInt(level);
		
		// Levels 0 to 15 map onto three five-star bars, with one shown at a time: 7 shows the
		// second bar with 2 stars, and 13 shows the third with 3. Levels outside 0 to 15 leave the
		// bars as the recycled row had them.
		if (mLevel>=0&&mLevel<=5) {
			viewHolder.rb_starLevel1.setVisibility(View.VISIBLE);
			viewHolder.rb_starLevel2.setVisibility(View.INVISIBLE);
			viewHolder.rb_starLevel3.setVisibility(View.INVISIBLE);
			viewHolder.rb_starLevel1.setRating(mLevel);
		} else if (mLevel >=6 &&mLevel<=10) {
			viewHolder.rb_starLevel1.setVisibility(View.INVISIBLE);
			viewHolder.rb_starLevel2.setVisibility(View.VISIBLE);
			viewHolder.rb_starLevel3.setVisibility(View.INVISIBLE);
			viewHolder.rb_starLevel2.setRating(mLevel-5);
		} else if (mLevel>=11&&mLevel<=15) {
			viewHolder.rb_starLevel1.setVisibility(View.INVISIBLE);
			viewHolder.rb_starLevel2.setVisibility(View.INVISIBLE);
			viewHolder.rb_starLevel3.setVisibility(View.VISIBLE);
			viewHolder.rb_starLevel3.setRating(mLevel-10);
		}
		return convertView;
	}

	/**
	 * Every child can be selected, so child clicks reach the list's child click listener.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
