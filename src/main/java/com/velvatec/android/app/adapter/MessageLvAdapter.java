/*
 * Binds MessageInfo rows to list items whose inflated layout holds two alternative cards, an order
 * card and a system card, and shows exactly one of them per row. getView inflates a row only when
 * the ListView offers no recycled view. It caches every child view of both cards in a ViewHolder
 * stored as the view's tag, then fills the card chosen by relation_type. The data list, inflater
 * and context used here are inherited from V1BaseAdapter, and removeItem changes that same list
 * before asking the list to redraw. Because rows are recycled, a bind must set every property it
 * depends on, or the previous row's state stays visible.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.MessageInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ViewUtils;

import java.util.ArrayList;

public class MessageLvAdapter extends V1BaseAdapter<MessageInfo> {
	public MessageLvAdapter(Context context) {
		super(context);
	}

	public MessageLvAdapter(Context context, ArrayList<MessageInfo> datas) {
		super(context, datas);
	}

	/**
	 * Deletes the entry at position from the shared list, then calls notifyDataSetChanged so the
	 * list queries getCount and getView again. Position must be a valid index into the current
	 * list, otherwise the list's remove throws before any redraw happens.
	 */
	public void removeItem(int position) {
		datas.remove(position);
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// every child lookup is done once here; recycled rows skip straight to the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_fr_message_lv_message, null, false);
			holder.item_fr_message_item_order_model = (RelativeLayout) convertView
					.findViewById(R.id.item_fr_message_item_order_model);
			holder.ivIcon = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_message_icon);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_name);
			holder.tv_datetime = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_datetime);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_address);
			holder.tv_timeOrder = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_order_time);
			holder.tv_waitSure = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_wait_sure);
			holder.iv_v = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_message_lv_content_V);
			holder.iv_coupons = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_message_lv_content_coupon);
			holder.iv_pay = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_message_lv_content_pay);
			holder.iv_wait_sure = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_message_wait_sure);
			holder.tv_age = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_lv_content_age);
			holder.tv_jobtype = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_jobtype);
			holder.rl_order_status = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_fr_message_wait_sure);
			holder.tv_line = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_line);

			holder.item_fr_message_item_system_model = (RelativeLayout) convertView
					.findViewById(R.id.item_fr_message_item_system_model);
			holder.iv_item_fr_message_system_icon = (ImageView) convertView
					.findViewById(R.id.iv_item_fr_message_system_icon);
			holder.tv_item_fr_message_system_title = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_system_title);
			holder.tv_item_fr_message_system_content = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_system_content);
			holder.tv_item_fr_message_order_system_time = (TextView) convertView
					.findViewById(R.id.tv_item_fr_message_order_system_time);

			// Storing the holder as the tag is what lets the else branch below recover the cached
			// views without another findViewById pass.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MessageInfo info = datas.get(position);
		// relation_type must be non-null, since equals is called on it. "1" selects the order
		// card; any other value, including an empty string, selects the system card.
		if (info.relation_type.equals("1")) {//order
			// Both cards' visibility is set on every bind, since a recycled view may last have
			// shown the other card.
			ViewUtils.viewVisibility(holder.item_fr_message_item_system_model,
					View.GONE);
			ViewUtils.viewVisibility(holder.item_fr_message_item_order_model,
					View.VISIBLE);

			ImageLoader.getInstance().displayImage(info.head_icon,
					holder.ivIcon, BitmapUtils.getRoundOptions());
			holder.tvName.setText(info.nick_name);
			
			// user_type "0" hides the divider, badge, coupon, pay and job-type views. Any other
			// value shows the divider, badge and job type, with "1" choosing the personal badge
			// and every other value the business badge.
			if (info.user_type.equals("0")) {
				ViewUtils.viewVisibility(holder.tv_line, View.GONE);
				ViewUtils.viewVisibility(holder.iv_v, View.GONE);
				ViewUtils.viewVisibility(holder.iv_coupons, View.GONE);
				ViewUtils.viewVisibility(holder.iv_pay, View.GONE);
				ViewUtils.viewVisibility(holder.tv_jobtype, View.GONE);
				
			} else {
				ViewUtils.viewVisibility(holder.tv_line, View.VISIBLE);
				ViewUtils.viewVisibility(holder.iv_v, View.VISIBLE);
				ViewUtils.viewVisibility(holder.tv_jobtype, View.VISIBLE);
				if (info.user_type.equals("1")) {
					holder.iv_v.setImageResource(R.drawable.vip_personal);
				} else {
					holder.iv_v.setImageResource(R.drawable.vip_business);
				}
			}
			holder.tv_jobtype.setText(info.industry_name);

			// Only sex "1" gets the male background; every other non-null value, such as "2" or
			// "", falls to the female background.
			if (info.sex.equals("1")) {
				holder.tv_age.setBackgroundResource(R.drawable.sex_male_icon);
			} else {
				holder.tv_age.setBackgroundResource(R.drawable.sex_female_icon);
			}
			holder.tv_age.setText(info.age);
			
			// The pay icon is hidden on every order row, whatever the user type.
			holder.iv_pay.setVisibility(View.GONE);
			
			// The coupon icon is shown only when if_have_coupons is exactly the empty string. Null
			// or any non-empty value, for example "1", hides it, and this overrides the visibility
			// set in the user_type branch above.
			if (info.if_have_coupons == null) {
				holder.iv_coupons.setVisibility(View.GONE);
			} else if (info.if_have_coupons.equals("")) {
				holder.iv_coupons.setVisibility(View.VISIBLE);
			} else {
				holder.iv_coupons.setVisibility(View.GONE);
			}

			// 位置
			holder.tv_address.setText(info.relation_content);

			String relation_type = info.relation_type;

			if (relation_type.equals("1")) {
				// order_status must be a decimal integer string, since parseInt throws
				// NumberFormatException otherwise. Statuses 1, 2 and 3 use the prompt icon with
				// the order-status orange; 4, 5 and 31 use the success icon in green; 0, 6, 7 and
				// 8 use the error icon with the other orange color. Any other number leaves the
				// icon and status text as they were on the reused view.
				int order_status = Integer.parseInt(info.order_status);
				if (order_status == 1) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_prompt_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_wait_sure);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(
							R.color.color_tv_order_status_orange));
				} else if(order_status == 2) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_prompt_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_wait_pay);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(
							R.color.color_tv_order_status_orange));
				} else if(order_status == 3) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_prompt_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_wait_updoor);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(
							R.color.color_tv_order_status_orange));
				} else if(order_status == 4) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_success_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_success);
					holder.tv_waitSure.setTextColor(Color.GREEN);
				}else if(order_status == 0) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_error_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_canceled);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(R.color.color_tv_color_orange));
				}else if(order_status == 5) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_success_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_comment);
					holder.tv_waitSure.setTextColor(Color.GREEN);
				}else if(order_status == 6) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_error_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_canceled_apply);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(R.color.color_tv_color_orange));
				}else if(order_status == 7) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_error_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_canceled_yes);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(R.color.color_tv_color_orange));
				}else if(order_status == 8) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_error_icon);
					holder.tv_waitSure
							.setText(R.string.str_fr_bus_order_item_str_canceled_no);
					holder.tv_waitSure.setTextColor(mContext.getResources().getColor(R.color.color_tv_color_orange));
				}else if(order_status == 31) {
					holder.iv_wait_sure.setImageResource(R.drawable.list_success_icon);
					holder.tv_waitSure
							.setText(R.string.str_order_status_31);
					holder.tv_waitSure.setTextColor(Color.GREEN);
				}
			} else if (relation_type.equals("2")) {
				ViewUtils.viewVisibility(holder.rl_order_status, View.INVISIBLE);
			}else if (relation_type.equals("3")) {
				ViewUtils.viewVisibility(holder.rl_order_status, View.INVISIBLE);
			}else if (relation_type.equals("4")) {
				ViewUtils.viewVisibility(holder.rl_order_status, View.INVISIBLE);
			}

			// 订单完成时间
			holder.tv_timeOrder.setText(info.update_time);
		} else {//system
			// Order-card views keep whatever they last showed while hidden; only the system card's
			// icon, title, content and time are refreshed here.
			ViewUtils.viewVisibility(holder.item_fr_message_item_order_model,
					View.GONE);
			ViewUtils.viewVisibility(holder.item_fr_message_item_system_model,
					View.VISIBLE);

			ImageLoader.getInstance().displayImage(info.head_icon,
					holder.iv_item_fr_message_system_icon,
					BitmapUtils.getRoundOptions());
			// A null or empty nick_name falls back to a fixed default title, so the system card's
			// title is never blank.
			holder.tv_item_fr_message_system_title
					.setText(TextUtils.isEmpty(info.nick_name) ? "系统消息"
							: info.nick_name);
			holder.tv_item_fr_message_system_content.setText(info.relation_content);
			holder.tv_item_fr_message_order_system_time.setText(info.update_time);
		}

		return convertView;
	}

	/**
	 * Holds the child views of both cards for one inflated row. They are found once at inflation
	 * and reused for every later bind of that view.
	 */
	private class ViewHolder {
		RelativeLayout item_fr_message_item_order_model;
		ImageView ivIcon;
		TextView tvName;
		TextView tv_address;// 地址
		TextView tv_datetime;
		TextView tv_timeOrder;// 订单完成时间
		TextView tv_waitSure;
		ImageView iv_v;
		ImageView iv_coupons;
		ImageView iv_pay;
		TextView tv_age;
		TextView tv_jobtype;
		RelativeLayout rl_order_status;
		TextView tv_line;

		ImageView iv_wait_sure;

		RelativeLayout item_fr_message_item_system_model;
		ImageView iv_item_fr_message_system_icon;
		TextView tv_item_fr_message_system_title;
		TextView tv_item_fr_message_system_content;
		TextView tv_item_fr_message_order_system_time;

	}
}
