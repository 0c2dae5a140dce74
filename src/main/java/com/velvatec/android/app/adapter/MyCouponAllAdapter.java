/*
 * Shows a list of ServiceCoupons, splitting rows into three view types by coupon status and
 * shelves flag, so the ListView recycles a row only into a row of the same type. getView inflates
 * and caches views through ViewHolder and writes the status label. It grays the card for any
 * status other than "0", then fills the face value, name, amount limit, validity and counts. The
 * no-argument constructor leaves the list, inflater and context null, and getCount then reports
 * zero rows.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.ServiceCoupons;

import java.util.ArrayList;

public class MyCouponAllAdapter extends BaseAdapter {

	private ArrayList<ServiceCoupons> datas;
	private LayoutInflater inflater;
	private Context context;

	public MyCouponAllAdapter() {
	}

	public MyCouponAllAdapter(Context context, ArrayList<ServiceCoupons> datas) {
		this.context = context;
		this.datas = datas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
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
	public int getViewTypeCount() {
		// Must stay one above the largest value getItemViewType returns, since the list uses these
		// types as indexes into its recycle bins.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Status "0" with flag "1" gives type 1, and with flag "2" gives type 0; every other
		// combination, such as status "1", gives type 2. Only type 2 rows are grayed in getView,
		// and a grayed view is never reused for types 0 or 1. That is why the active branch there
		// does not reset colors or background.
		ServiceCoupons info = datas.get(position);
		if ("0".equals(info.getCouponStatus())
				&& "1".equals(info.getShelvesFlag())) { // 发放中
			return 1;
		} else if ("0".equals(info.getCouponStatus())
				&& "2".equals(info.getShelvesFlag())) { // 已停止
			return 0;
		} else { // 过期已领完
			return 2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.second_fragment_coupons_item_service, parent,
					false);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		ServiceCoupons info = datas.get(position);

		if ("0".equals(info.getCouponStatus())) {

			// Within status "0", flag "1" shows the in-progress label and any other flag shows the
			// stopped label.
			if ("1".equals(info.getShelvesFlag())) {
				vHolder.leftStatus.setText("发放中");
			} else {
				vHolder.leftStatus.setText("已停止");
			}

		} else {
			// Any status other than "0" switches the background and every listed text view to the
			// gray color.
			vHolder.layout.setBackgroundResource(R.drawable.user_coupon_on);
			vHolder.type.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.couponsPar.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.couponsName.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.amountLimit.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.validityLimit.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.actualNum.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.useNum.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.one.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));
			vHolder.two.setTextColor(context.getResources().getColor(
					R.color.color_tv_2_999999));

			// Status "1" shows the expired label; any other non-"0" status shows the fully-claimed
			// label.
			if ("1".equals(info.getCouponStatus())) {
				vHolder.leftStatus.setText("已过期");
			} else {
				vHolder.leftStatus.setText("已领完");
			}
		}

		// Keeps only the integer part of the face value: "20.00" has its dot at index 2, so
		// substring(0, 2) gives "20". The value must be non-null and contain a dot, since indexOf
		// returns -1 otherwise and substring(0, -1) throws.
		int indexOf = info.getCouponsPar().indexOf(".");
		vHolder.couponsPar.setText(info.getCouponsPar().substring(0, indexOf));
		vHolder.couponsName.setText(info.getCouponsName());
		// The amount limit is placed between fixed prefix and suffix text, with no check for a
		// null or empty value.
		vHolder.amountLimit.setText("订单满 " + info.getAmountLimit() + " 元可使用");
		vHolder.validityLimit.setText(info.getValidityLimit());
		vHolder.actualNum.setText(info.getActualNum());
		vHolder.useNum.setText(info.getUseNum());

		return convertView;
	}

	/**
	 * Looks up each child view once from the inflated row; type, one and two only receive colors
	 * in getView, never text.
	 */
	public static class ViewHolder {
		private TextView leftStatus;
		private TextView couponsPar;// 面值
		private TextView type;
		private LinearLayout layout;
		private TextView couponsName;// 优惠券名称
		private TextView amountLimit;// 金额限制
		private TextView validityLimit;// 有效期限制
		private TextView actualNum;// 发放数量
		private TextView useNum;// 已领取数量
		private TextView one;
		private TextView two;

		public ViewHolder(View itemView) {
			leftStatus = (TextView) itemView
					.findViewById(R.id.second_coupons_item_left);
			couponsPar = (TextView) itemView
					.findViewById(R.id.second_coupons_item_money);
			couponsName = (TextView) itemView
					.findViewById(R.id.second_coupons_item_couponsName);
			amountLimit = (TextView) itemView
					.findViewById(R.id.second_coupons_item_amountLimit);
			validityLimit = (TextView) itemView
					.findViewById(R.id.second_coupons_item_validityLimit);
			actualNum = (TextView) itemView
					.findViewById(R.id.second_coupons_item_couponsNum);
			useNum = (TextView) itemView
					.findViewById(R.id.second_coupons_item_actualNum);
			type = (TextView) itemView
					.findViewById(R.id.second_coupons_item_type);
			layout = (LinearLayout) itemView
					.findViewById(R.id.second_coupons_item_all_layout);
			one = (TextView) itemView
					.findViewById(R.id.second_coupons_item_one);
			two = (TextView) itemView
					.findViewById(R.id.second_coupons_item_two);
		}
	}

}
