/*
 * Shows the user's MyCoupons in a list with a single view type, so any recycled row can be reused
 * for any coupon. To make that work, ViewHolder records the inflated layout's original background
 * and text colors. getView restores them for status "0" rows, which may have been grayed earlier
 * for a used or expired coupon. Each bind then sets the status label, the integer part of the face
 * value, the optional amount-limit line and the validity date part. It also shows either the
 * provider's avatar block or the system block, depending on the publish type.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.MyCoupons;
import com.velvatec.android.app.utils.BitmapUtils;

import java.util.ArrayList;

public class MyCouponCanAdapter extends BaseAdapter {

	private ArrayList<MyCoupons> datas;
	private LayoutInflater inflater;
	private Context context;

	public MyCouponCanAdapter() {
	}

	public MyCouponCanAdapter(Context context, ArrayList<MyCoupons> datas) {
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows, which also covers the no-argument
		// constructor.
		return (datas == null || datas.isEmpty()) ? 0 : datas.size();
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
		ViewHolder vHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.second_fragment_coupons_item_my, parent, false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		MyCoupons info = datas.get(position);
		// Status "0" restores the defaults captured at inflation, undoing any gray styling left on
		// a recycled view.
		if ("0".equals(info.getStatus())) {
			vHolder.leftStatus.setText("已领取");
			vHolder.layout.setBackgroundDrawable(vHolder.defaultBackground);
			vHolder.type.setTextColor(vHolder.defaultTypeColor);
			vHolder.couponsPar.setTextColor(vHolder.defaultParColor);
			vHolder.serviceNickName.setTextColor(vHolder.defaultNickColor);
			vHolder.couponsName.setTextColor(vHolder.defaultNameColor);
			vHolder.amountLimit.setTextColor(vHolder.defaultLimitColor);
			vHolder.validityTimeEnd.setTextColor(vHolder.defaultEndColor);

		} else {
			// Every non-"0" status gets the gray background and gray text.
			vHolder.layout.setBackgroundResource(R.drawable.user_coupon_on);
			vHolder.type.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.couponsPar.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.serviceNickName.setTextColor(context.getResources()
					.getColor(R.color.color_tv_2_999999));
			vHolder.couponsName.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.amountLimit.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.validityTimeEnd.setTextColor(context.getResources()
					.getColor(R.color.color_tv_2_999999));

			// Status "1" shows the used label and "2" the expired label; any other value leaves
			// the label text the recycled view already had.
			if ("1".equals(info.getStatus())) {
				vHolder.leftStatus.setText("已使用");
			} else if ("2".equals(info.getStatus())) {
				vHolder.leftStatus.setText("已过期");
			}
		}
		// Keeps the face value's integer part, so "50.00" becomes "50". A value with no dot makes
		// substring(0, -1) throw.
		int indexOf = info.getCouponsPar().indexOf(".");
		vHolder.couponsPar.setText(info.getCouponsPar().substring(0, indexOf));
		vHolder.couponsName.setText(info.getCouponsName());

		// A null or empty limit clears the line, so a recycled view does not keep an older
		// coupon's limit text.
		if (TextUtils.isEmpty(info.getAmountLimit())) {
			vHolder.amountLimit.setText("");
		} else {
			vHolder.amountLimit.setText("订单满 " + info.getAmountLimit() + " 元可使用");
		}

		// Shows only the text before the first space of the end time, so a value of the form
		// "<date> <time>" keeps just the date part. A value with no space makes indexOf return -1,
		// and substring then throws.
		int n = info.getValidityTimeEnd().indexOf(" ");
		vHolder.validityTimeEnd.setText("使用有效期: "
				+ info.getValidityTimeEnd().substring(0, n));
		vHolder.serviceNickName.setText(info.getServiceNickName());

		// Publish type "2" shows the provider's avatar block and loads the small head icon; every
		// other value shows the system block. Both visibilities are set each time because the view
		// may be recycled from the other case.
		if ("2".equals(info.getCouponsPublishType())) {
			vHolder.myHeadLayout.setVisibility(View.VISIBLE);
			vHolder.systemLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(
					info.getServiceSmallHeadIcon(), vHolder.headIcon,
					BitmapUtils.getOptions());

		} else {
			vHolder.myHeadLayout.setVisibility(View.GONE);
			vHolder.systemLayout.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Besides the child views, keeps the background and text colors exactly as inflated. They are
	 * read in the constructor before any bind changes them, so getView can restore them.
	 */
	public static class ViewHolder {
		private TextView leftStatus;
		private TextView couponsPar;
		private TextView type;
		private ImageView headIcon;
		private TextView serviceNickName;
		private TextView couponsName;// 优惠券名称
		private TextView amountLimit;// 金额限制
		private TextView validityTimeEnd;// 有效期限制
		private LinearLayout layout;// 可用/已用/过期
		private RelativeLayout myHeadLayout;// 头像布局
		private RelativeLayout systemLayout;// 系统消息
		private Drawable defaultBackground;
		private ColorStateList defaultTypeColor;
		private ColorStateList defaultParColor;
		private ColorStateList defaultNickColor;
		private ColorStateList defaultNameColor;
		private ColorStateList defaultLimitColor;
		private ColorStateList defaultEndColor;

		public ViewHolder(View itemView) {
			leftStatus = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_left);
			couponsPar = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_money);
			type = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_type);
			headIcon = (ImageView) itemView
					.findViewById(R.id.second_coupons_my_item_headImage);
			serviceNickName = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_provide_name);
			couponsName = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_couponsName);
			amountLimit = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_amountLimit);
			validityTimeEnd = (TextView) itemView
					.findViewById(R.id.second_coupons_my_item_validityTimeEnd);
			myHeadLayout = (RelativeLayout) itemView
					.findViewById(R.id.second_coupons_my_item_my);
			systemLayout = (RelativeLayout) itemView
					.findViewById(R.id.second_coupons_my_item_system);
			layout = (LinearLayout) itemView
					.findViewById(R.id.second_coupons_my_item_linearLayout);
			// These reads must happen here, right after inflation; read later, they would capture
			// a previous bind's gray styling instead of the layout's own values.
			defaultBackground = layout.getBackground();
			defaultTypeColor = type.getTextColors();
			defaultParColor = couponsPar.getTextColors();
			defaultNickColor = serviceNickName.getTextColors();
			defaultNameColor = couponsName.getTextColors();
			defaultLimitColor = amountLimit.getTextColors();
			defaultEndColor = validityTimeEnd.getTextColors();

		}

	}

}
