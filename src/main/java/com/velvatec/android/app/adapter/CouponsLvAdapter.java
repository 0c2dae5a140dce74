/*
 * Shows coupon rows in a list, reusing each inflated row through a ViewHolder kept in the view's
 * tag. The coupon type passed at construction decides which right-hand panel a row asks for:
 * merchant lists get the business panel, and any other type gets the user panel with the
 * publisher's name. Every row then shows the coupon's par value without decimals, its name, its
 * amount limit and the first part of its end time. Item view types split the rows by send status.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.CouponsInfo;
import com.velvatec.android.app.utils.ViewUtils;

public class CouponsLvAdapter extends V1BaseAdapter<CouponsInfo> {

	/**
	 * Coupon list kinds passed to the two-argument constructor; only COUPONS_TYPE_MERCHANT is
	 * tested in getView.
	 */
	public static final int COUPONS_TYPE_PERSONAL = 1;
	public static final int COUPONS_TYPE_MERCHANT = 2;
	public static final int COUPONS_TYPE_SYSTEM = 3;

	/**
	 * Stays 0 when the one-argument constructor is used, and getView treats 0 like any other
	 * non-merchant type.
	 */
	private int iCoupons_type = 0;

	public CouponsLvAdapter(Context context) {
		super(context);
	}

	public CouponsLvAdapter(Context context, int coupons_type) {
		super(context);
		this.iCoupons_type = coupons_type;
	}

	private class ViewHolder {
		RelativeLayout rl_item_coupons_lv_content;
		TextView tv_item_coupons_lv_money_tag;
		TextView tv_item_coupons_lv_content;
		TextView tv_item_coupons_lv_name;
		TextView tv_item_coupons_lv_money;
		TextView tv_item_coupons_lv_limit_time;
		LinearLayout ll_item_coupons_lv_limit_money;

		RelativeLayout rl_item_coupons_lv_user_right;
		ImageView iv_item_coupons_lv_user;
		ImageView iv_item_coupons_lv_icon;

		TextView tv_item_lv_user_name;
		TextView tv_item_fr_vicinity_line;
		TextView tv_item_fr_vicinity_jobtype;

		RelativeLayout rl_item_coupons_lv_bus_right;
		ImageView iv_item_coupons_lv_bus;
		TextView tv_item_coupons_lv_get_num;
		TextView tv_item_coupons_lv_use_num;

		ImageView iv_item_coupons_corner_flag;
	}

	/**
	 * Three view types are declared here; getItemViewType below hands out 0 and 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// The merchant list's swipe menu is chosen by this type: send_status "1" gets the delete
		// menu, any other the release menu.
		return "1".equals(getItem(position).getSend_status()) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// Views are inflated and looked up only when no recycled row is given; the holder is then
		// stored as the tag so later calls skip findViewById.
		if (null == convertView) {

			viewHolder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.item_act_coupons, null,
					false);
			viewHolder.rl_item_coupons_lv_content = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_coupons_lv_content);
			viewHolder.tv_item_coupons_lv_money_tag = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_money_tag);
			viewHolder.tv_item_coupons_lv_content = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_content);
			viewHolder.tv_item_coupons_lv_name = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_name);
			viewHolder.tv_item_coupons_lv_money = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_money);

			viewHolder.tv_item_coupons_lv_limit_time = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_limit_time);
			viewHolder.ll_item_coupons_lv_limit_money = (LinearLayout) convertView
					.findViewById(R.id.ll_item_coupons_lv_limit_money);
			viewHolder.rl_item_coupons_lv_user_right = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_coupons_lv_user_right);
			viewHolder.iv_item_coupons_lv_user = (ImageView) convertView
					.findViewById(R.id.iv_item_coupons_lv_user);
			viewHolder.iv_item_coupons_lv_icon = (ImageView) convertView
					.findViewById(R.id.iv_item_coupons_lv_icon);

			viewHolder.tv_item_lv_user_name = (TextView) convertView
					.findViewById(R.id.tv_item_lv_user_name);
			viewHolder.tv_item_fr_vicinity_line = (TextView) convertView
					.findViewById(R.id.tv_item_fr_vicinity_line);
			viewHolder.tv_item_fr_vicinity_jobtype = (TextView) convertView
					.findViewById(R.id.tv_item_fr_vicinity_jobtype);

			viewHolder.rl_item_coupons_lv_bus_right = (RelativeLayout) convertView
					.findViewById(R.id.rl_item_coupons_lv_bus_right);
			viewHolder.iv_item_coupons_lv_bus = (ImageView) convertView
					.findViewById(R.id.iv_item_coupons_lv_bus);
			viewHolder.tv_item_coupons_lv_get_num = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_get_num);
			viewHolder.tv_item_coupons_lv_use_num = (TextView) convertView
					.findViewById(R.id.tv_item_coupons_lv_use_num);

			viewHolder.iv_item_coupons_corner_flag = (ImageView) convertView
					.findViewById(R.id.iv_item_coupons_corner_flag);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		CouponsInfo item = getItem(position);

		// The 0 and 4 passed to ViewUtils.viewVisibility are the values of View.VISIBLE and
		// View.INVISIBLE; merchant rows ask for the business panel, all other rows for the user
		// panel.
		if (iCoupons_type == COUPONS_TYPE_MERCHANT) {
			ViewUtils.viewVisibility(viewHolder.rl_item_coupons_lv_bus_right,0);
			ViewUtils.viewVisibility(viewHolder.rl_item_coupons_lv_user_right,4);
		} else {
			ViewUtils.viewVisibility(viewHolder.rl_item_coupons_lv_user_right,0);
			ViewUtils.viewVisibility(viewHolder.rl_item_coupons_lv_bus_right,4);
			// Publish type "1" shows the publish type's name, and anything else shows the merchant
			// user name; the publish type must not be null, or equals throws.
			if (item.getCoupons_publish_type().equals("1")) {// 如果是用户就要设置是否显示线
				viewHolder.tv_item_lv_user_name.setText(item
						.getCoupons_publish_type_name());
				ViewUtils.viewVisibility(viewHolder.tv_item_fr_vicinity_line,0);
			} else {
				ViewUtils.viewVisibility(viewHolder.tv_item_fr_vicinity_line,0);
				viewHolder.tv_item_lv_user_name.setText(item.getMerchant_user_name());
			}
		}
		// Keeps the text before the first dot, trimmed: a par of "50.00" shows as "50", and "20"
		// stays "20".
		viewHolder.tv_item_coupons_lv_content.setText(item.getCoupons_par().split("\\.")[0].trim());
		viewHolder.tv_item_coupons_lv_name.setText(item.getCoupons_name());
		viewHolder.tv_item_coupons_lv_money.setText(item.getAmount_limit());
		// Shows only the part of the end time before the first space; a value without a space is
		// shown whole.
		viewHolder.tv_item_coupons_lv_limit_time.setText(item.getValidity_time_end().split(" ")[0]);
		 
		return convertView;
	}

}
