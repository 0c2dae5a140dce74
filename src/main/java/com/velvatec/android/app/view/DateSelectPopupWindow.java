/*
 * Pops up three wheels for year, month and day, and hands the chosen date to an OnDateTimeListener
 * as a yyyy-MM-dd string when the confirm button is tapped. The year wheel offers only the current
 * and the next year, and the month wheel's zero-based index matches Calendar.MONTH. Every wheel
 * change goes through one shared listener, which rebuilds the day wheel for the chosen month and
 * rewrites sDate, the string sent on confirm. showAtLocation moves the wheels back to the indexes
 * taken from the date at construction.
 */
package com.velvatec.android.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pridavio.widget.wheelview.NumericWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.R;

import java.util.Calendar;

public class DateSelectPopupWindow extends PopupWindow implements
		View.OnClickListener {

	private TextView btn_sure;
	private TextView btn_cancel; 
	private View mMenuView;
	private Activity mContext;
	private ViewFlipper viewFlipper;
	private WheelView wheelView_year; // 年
	private WheelView wheelView_month; // 月
	private WheelView wheelView_day; // 日
	private DateNumericAdapter yearAdapter;
	private DateNumericAdapter monthAdapter;
	private DateNumericAdapter dayAdapter;
	private int mCurYear, mCurMonth, mCurDay;
	/**
	 * The date that confirm will deliver; it is set at the end of the constructor and rewritten on
	 * each wheel change.
	 */
	private String sDate = "";

	public DateSelectPopupWindow(Activity context) {
		super(context);
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.pop_time_selecter, null);
		viewFlipper = new ViewFlipper(context);
		viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		wheelView_year = (WheelView) mMenuView.findViewById(R.id.wheelview_time_year);
		wheelView_month = (WheelView) mMenuView.findViewById(R.id.wheelview_time_month);
		wheelView_day = (WheelView) mMenuView.findViewById(R.id.wheelview_time_day);
		btn_cancel = (TextView) mMenuView.findViewById(R.id.tv_btn_wheel_view_cancel);
		btn_sure = (TextView) mMenuView.findViewById(R.id.tv_btn_wheel_view_sure);

		// 取消与确定按钮
		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);

		Calendar calendar = Calendar.getInstance(); // 取当前日期。
		mCurYear = calendar.get(Calendar.YEAR); 
		mCurMonth = calendar.get(Calendar.MONTH); // month从0开始
		// Stored as a wheel index, so day 1 is index 0.
		mCurDay = calendar.get(Calendar.DAY_OF_MONTH) - 1;
		int curYear = calendar.get(Calendar.YEAR);

		// Month
		monthAdapter = new DateNumericAdapter(context, 1, 12, mCurMonth);
		wheelView_month.setViewAdapter(monthAdapter);
		wheelView_month.setCurrentItem(mCurMonth);
		wheelView_month.addChangingListener(onWheelChangedListener); 

		// year
		yearAdapter = new DateNumericAdapter(context, curYear, curYear + 1, curYear);
		wheelView_year.setViewAdapter(yearAdapter);
		wheelView_year.setCurrentItem(mCurYear);
		wheelView_year.addChangingListener(onWheelChangedListener); 
		
		// day
		updateDays(wheelView_year, wheelView_month, wheelView_day);
		wheelView_day.setCurrentItem(mCurDay);
		updateDays(wheelView_year, wheelView_month, wheelView_day);
		wheelView_day.addChangingListener(onWheelChangedListener);

		viewFlipper.addView(mMenuView);
		viewFlipper.setFlipInterval(6000000);

		// 设置DateSelectPopupWindow的View
		this.setContentView(viewFlipper);
		// 设置DateSelectPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置DateSelectPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置DateSelectPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		// Transparent background; together with setFocusable(true), the popup takes focus and
		// touches while shown.
		this.setBackgroundDrawable(dw);

		this.update();

		// The initial date is built with zero padding, like dates rebuilt on wheel changes.
		sDate = yearAdapter.getItemText(wheelView_year.getCurrentItem()) + "-"
				+ (wheelView_month.getCurrentItem() < 9 ? "0" : "")
				+ monthAdapter.getItemText(wheelView_month.getCurrentItem())
				+ "-" + (wheelView_day.getCurrentItem() < 9 ? "0" : "")
				+ dayAdapter.getItemText(wheelView_day.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_btn_wheel_view_cancel:
			dismiss();
			break;
		case R.id.tv_btn_wheel_view_sure:
			// Expects setDateTimeListener to have been called before confirm is tapped.
			listener.onResultDate(sDate);
			dismiss();
			break;
		}
	}

	public void setDateTimeListener(OnDateTimeListener listener) {
		this.listener = listener;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewFlipper.startFlipping();
		// These indexes were captured in the constructor, so a popup shown on a later day still
		// opens on the day it was built.
		wheelView_year.setCurrentItem(mCurYear);
		wheelView_month.setCurrentItem(mCurMonth);
		wheelView_day.setCurrentItem(mCurDay);
	}

	public interface OnDateTimeListener {
		public void onResultDate(String date);
	}

	private OnDateTimeListener listener;
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			updateDays(wheelView_year, wheelView_month, wheelView_day);
			String year = yearAdapter.getItemText(wheelView_year.getCurrentItem())+ "";
			String month	= monthAdapter.getItemText(wheelView_month.getCurrentItem())+ "";
			String day	= dayAdapter.getItemText(wheelView_day.getCurrentItem())+ "";
			// Wheel text has no leading zero, so single-digit values are padded; month 3 and day 7
			// end as "-03-07".
			if( month.length() == 1 ){
				month = "0"+month;
			}
			if( day.length() == 1 ){
				day = "0"+day;
			}
			sDate = year+ "-"+ month+ "-"+ day;
		}
	};

	private void updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		// The day is set to 1 before year and month change, so moving the month cannot overflow
		// into the next one (for example, being on the 31st and picking February).
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year is today's year plus the year wheel index, which holds because the year wheel
		// starts at the current year.
		calendar.set(Calendar.YEAR, calendar.get(calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(calendar.DAY_OF_MONTH);
		dayAdapter = new DateNumericAdapter(mContext, 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1);
		day.setViewAdapter(dayAdapter);
		// Keeps the chosen day inside the new month: index 30 (day 31) moved to a 30-day month
		// becomes day 30, at index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
	}

	/**
	 * Numeric wheel adapter that draws its items in sans-serif and records in currentItem the last
	 * index whose text was requested.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of the last requested item
		int currentItem;
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);

		}

		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		public CharSequence getItemText(int index) {
			currentItem = index;
			return super.getItemText(index);
		}
	}

}
