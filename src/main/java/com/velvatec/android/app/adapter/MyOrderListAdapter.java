/*
 * Binds each OrderInfo in the adapter's list to one row of the order list: merchant avatar, name,
 * industry, verification badge, sex and age, coupon marker, a banded rating, time and a coloured
 * status label. getView uses the view-holder pattern. It inflates a row and looks up its child
 * views once, caches them in a ViewHolder stored as the view's tag, and on reuse only rebinds the
 * data. Recycled rows arrive holding the previous item's content, so the fields are rebound on
 * every call rather than only at inflation. The only shared state is the Resources handle used for
 * status colours.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.OrderInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ViewUtils;

/*********************************************
 * <p>
 * File：MyOrderListAdapter.java
 * </p>
 * 
 * <p>
 * Description：我的订单列表适配器
 * </p>
 *********************************************/
public class MyOrderListAdapter extends V1BaseAdapter<OrderInfo> {

	/**
	 * Field initializers run after super(context) returns, so this lookup depends on mContext
	 * having been assigned during the base constructor; the handle is kept for colouring status
	 * labels.
	 */
	private Resources res = this.mContext.getResources();

	public MyOrderListAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row needs its child views looked up; a recycled convertView
		// already carries its ViewHolder in the tag set below.
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_act_my_order,null);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_item_act_my_order_icon);

			holder.iv_v_type = (ImageView) convertView
					.findViewById(R.id.iv_item_act_my_order_lv_content_V);

			holder.iv_if_pay = (ImageView) convertView
					.findViewById(R.id.iv_item_act_my_order_lv_content_pay);

			holder.iv_if_coupons = (ImageView) convertView
					.findViewById(R.id.iv_item_act_my_order_lv_content_coupon);

			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_item_act_my_order_name);

			holder.tv_job = (TextView) convertView
					.findViewById(R.id.tv_item_act_my_order_jobtype);

			holder.tv_age = (TextView) convertView
					.findViewById(R.id.tv_item_act_my_order_lv_content_age);

			holder.tv_updoor_time = (TextView) convertView
					.findViewById(R.id.tv_item_act_my_order_updoor_time);

			holder.tv_order_status = (TextView) convertView
					.findViewById(R.id.tv_item_act_my_order_status);

			holder.rb_star_level_heart = (RatingBar) convertView
					.findViewById(R.id.rb_item_act_my_order_starLevel_heart);

			holder.rb_star_level_diamond = (RatingBar) convertView
					.findViewById(R.id.rb_item_act_my_order_starLevel_diamond);

			holder.rb_star_level_king = (RatingBar) convertView
					.findViewById(R.id.rb_item_act_my_order_starLevel_king);
			
			// Storing the holder on the view is what lets the else branch recover it without any
			// findViewById calls.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		OrderInfo item = getItem(position);
		// 设置品牌图标
		ImageLoader.getInstance().displayImage(item.merchant_head_icon, holder.iv_icon, BitmapUtils.getRoundOptions());

		// 设置品牌名字
		String name = item.remark_name;
		holder.tv_name.setText(name);

		// 设置职位
		holder.tv_job.setText(item.industry_name);

		// 设置认证图标
		int resId;
		// The comparison is on the raw string, so only exactly "1" picks the personal badge; any
		// other string, including an empty one, gets the business badge.
		if (item.merchant_user_type.equals("1"))
			resId = R.drawable.vip_personal;
		else
			resId = R.drawable.vip_business;
		
		holder.iv_v_type.setImageResource(resId);

		// 设置性别
		if (item.merchant_sex.equals("1"))
			holder.tv_age.setBackgroundResource(R.drawable.sex_male_icon);
		else
			holder.tv_age.setBackgroundResource(R.drawable.sex_female_icon);
		
		holder.tv_age.setText(item.merchant_age);

		// 设置促销图标
		if (item.if_have_coupons.equals("0")) // 有促销，则显示
			holder.iv_if_coupons.setVisibility(View.VISIBLE);
		else
			// 否则，隐藏
			holder.iv_if_coupons.setVisibility(View.GONE);

		// 隐藏付款状态
		holder.iv_if_pay.setVisibility(View.GONE);

		// 设置星级
		int level = TextUtils.isEmpty(item.merchant_level) ? 0 : Integer
				.parseInt(item.merchant_level);
		// The level is split into three bands of five, each shown on its own RatingBar with the
		// band offset subtracted: an empty level is 0 and shows an empty heart bar, level 7 shows
		// the diamond bar at 7 - 5 = 2, and level 12 shows the crown bar at 12 - 10 = 2. The other
		// two bars are made INVISIBLE rather than GONE, so they still take up their space in the
		// row.
		if (level <= 5) {// 一心
			ViewUtils.viewVisibility(holder.rb_star_level_heart, View.VISIBLE);
			ViewUtils.viewVisibility(holder.rb_star_level_diamond,
					View.INVISIBLE);
			ViewUtils.viewVisibility(holder.rb_star_level_king, View.INVISIBLE);
			holder.rb_star_level_heart.setRating(level);
		} else if (level <= 10) {// 一钻
			ViewUtils.viewVisibility(holder.rb_star_level_heart,
					View.INVISIBLE);
			ViewUtils.viewVisibility(holder.rb_star_level_diamond, View.VISIBLE);
			ViewUtils.viewVisibility(holder.rb_star_level_king, View.INVISIBLE);
			holder.rb_star_level_diamond.setRating(level - 5);
		} else if (level <= 15) {// 一皇冠
			ViewUtils.viewVisibility(holder.rb_star_level_heart,
					View.INVISIBLE);
			ViewUtils.viewVisibility(holder.rb_star_level_diamond,
					View.INVISIBLE);
			ViewUtils.viewVisibility(holder.rb_star_level_king, View.VISIBLE);
			holder.rb_star_level_king.setRating(level - 10);
		}

		// 设置上门时间
		holder.tv_updoor_time.setText(item.create_time);

		// 设置订单状态
		int order_status = item.order_status.equals("") ? 0 : Integer
				.parseInt(item.order_status);

		// An empty order_status is treated as 0. Codes 1 to 3 share the orange colour resource,
		// while 4, 5 and 31 use the framework's Color.GREEN constant instead of a resource; each
		// code has its own string.
		switch (order_status) {
		case 0:
			holder.tv_order_status.setTextColor(res
					.getColor(R.color.color_tv_color_6f6f6f));
			holder.tv_order_status.setText(R.string.str_order_status_0);
			break;

		case 1:
			holder.tv_order_status.setTextColor(res
					.getColor(R.color.color_tv_color_orange));
			holder.tv_order_status.setText(R.string.str_order_status_1);
			break;

		case 2:
			holder.tv_order_status.setTextColor(res
					.getColor(R.color.color_tv_color_orange));
			holder.tv_order_status.setText(R.string.str_order_status_2);
			break;

		case 3:
			holder.tv_order_status.setTextColor(res
					.getColor(R.color.color_tv_color_orange));
			holder.tv_order_status.setText(R.string.str_order_status_3);
			break;

		case 4:
			holder.tv_order_status.setTextColor(Color.GREEN);
			holder.tv_order_status.setText(R.string.str_order_status_4);
			break;

		case 5:
			holder.tv_order_status.setTextColor(Color.GREEN);
			holder.tv_order_status.setText(R.string.str_order_status_5);
			break;

		case 31:
			holder.tv_order_status.setTextColor(Color.GREEN);
			holder.tv_order_status.setText(R.string.str_order_status_31);
			break;

		}
		
		return convertView;	
	}
	
	/**
	 * Holds the row's child views found once at inflation; iv_if_pay is looked up but getView
	 * always hides it.
	 */
	private class ViewHolder {
		private ImageView iv_icon;
		private ImageView iv_v_type;
		private ImageView iv_if_pay;
		private ImageView iv_if_coupons;
		private TextView tv_name;
		private TextView tv_job;
		private TextView tv_age;
		private TextView tv_order_status;
		private TextView tv_updoor_time;
		private RatingBar rb_star_level_heart;
		private RatingBar rb_star_level_diamond;
		private RatingBar rb_star_level_king;
	}	
}
