/*
 * Shows one staff member's orders split across four status tabs. Each tab is backed by a
 * BusinessStaffOrderContentFragment that receives its tab index under the "staffstepbar" argument.
 * initData builds the tab bar and registers the four fragments with a FragmentChangeManager under
 * string keys. The tab listener then maps each tab's string resource id back to its key to switch
 * the content. The title comes from the "username" intent extra, and a toggle button slides the
 * income panel and flips its own icon.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.MyOrderTabInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.FragmentChangeManager;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.MyOrderTabView;
import com.velvatec.android.app.view.TitleLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 商家单个员工详情
 * @description 单个员工详情
 */

public class BusinessSingleStaffActivity extends V1BaseActivity {

	TitleLayout titleLayout;
	MyOrderTabView tab_act_bus_single_staff_stepbar;
	RelativeLayout rl_act_bus_single_staff_income;//收入面板集合
	/**
	 * Created during field initialisation with fl_staff_content as its container, so every
	 * fragment it switches to is placed in that frame.
	 */
	FragmentChangeManager manager = new FragmentChangeManager(this,R.id.fl_staff_content);//fragment管理类
	private RelativeLayout rl_act_bus_single_staff_content;//上拉下拉面板
	TextView btn_act_bus_single_staff_putaway;//收起
	private TextView tv_calendar;//月份
	/**
	 * Starts true, matching the collapse icon; each tap of the toggle button flips it.
	 */
	private boolean isBtnShow = true;//收起面板按钮是否显示
	/**
	 * 获取xml
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before calling super.onCreate, so the views already exist
		// whatever the superclass does during its own onCreate.
		setContentView(R.layout.act_bus_single_staff);
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * 获取界面组件: 标题，订单tab，tab内容，月份
	 */
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		tv_calendar = (TextView) findViewById(R.id.tv_act_bus_single_staff_income_calendar);
		rl_act_bus_single_staff_income = (RelativeLayout) findViewById(R.id.rl_act_bus_single_staff_income);
		btn_act_bus_single_staff_putaway = (TextView) findViewById(R.id.btn_act_bus_single_staff_putaway);
		rl_act_bus_single_staff_content = (RelativeLayout) findViewById(R.id.rl_act_bus_single_staff_content);
		tab_act_bus_single_staff_stepbar = (MyOrderTabView) findViewById(R.id.tab_act_bus_single_staff_stepbar);
	}

	/**
	 * 获取前一个界面姓名传值
	 * 设置tab卡数据
	 * 设置内容
	 * 设置月份
	 */
	@Override
	protected void initData() {
		this.titleLayout.addLeftButton(new TitleTextViewInfo("", this.res
				.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastAlone.show(mActivity, "您点击了返回按钮！");
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
		// A missing "username" extra yields null, which is passed to setTitleName.
		this.titleLayout.setTitleName(getIntent().getStringExtra("username"));
		//设置tab数据
		ArrayList<MyOrderTabInfo> tabInfos = new ArrayList<MyOrderTabInfo>();
		tabInfos.add(new MyOrderTabInfo(
				R.string.str_act_bus_single_staff_wait_sure));
		tabInfos.add(new MyOrderTabInfo(
				R.string.str_act_bus_single_staff_wait_payment));
		tabInfos.add(new MyOrderTabInfo(
				R.string.str_act_bus_single_staff_wait_updoor));
		tabInfos.add(new MyOrderTabInfo(
				R.string.str_act_bus_single_staff_wait_finished));
		// Four tabs, listed in the same order as the fragment indices 0 to 3 below.
		tab_act_bus_single_staff_stepbar.setData(tabInfos, 0);

		// Index per bundle under "staffstepbar": wait_sure 0, wait_payment 1, wait_updoor 2,
		// wait_finished 3, matching the tab string resources.
		Bundle wait_sure_staff = new Bundle();
		wait_sure_staff.putInt("staffstepbar", 0);
		Bundle wait_payment_staff = new Bundle();
		wait_payment_staff.putInt("staffstepbar", 1);
		Bundle wait_updoor_staff = new Bundle();
		wait_updoor_staff.putInt("staffstepbar", 2);
		Bundle already_finished_staff = new Bundle();
		already_finished_staff.putInt("staffstepbar", 3);
		
		// These keys must match the ones used in the tab listener, or a tab tap switches to
		// nothing.
		manager.addFragment("waitsurestaff",
				BusinessStaffOrderContentFragment.class, wait_sure_staff);
		manager.addFragment("waitpaystaff",
				BusinessStaffOrderContentFragment.class, wait_payment_staff);
		manager.addFragment("waitupdoorstaff",
				BusinessStaffOrderContentFragment.class, wait_updoor_staff);
		manager.addFragment("waitfinishedstaff",
				BusinessStaffOrderContentFragment.class, already_finished_staff);
		// Shows the first tab's content before any tab is tapped.
		manager.onFragmentChanged("waitsurestaff");
		
		// Pattern "MM" formats the current month as two digits in the default time zone, so March
		// shows "03".
		SimpleDateFormat df = new SimpleDateFormat("MM");// 设置日期格式
		Calendar a = Calendar.getInstance();
		String begin = df.format(a.getTime());
		tv_calendar.setText(begin);
	}

	/**
	 * 设置tab点击事件
	 */
	@Override
	protected void setListener() {
		tab_act_bus_single_staff_stepbar.setOnCheckedChangeListener(this.onChechkedChangeListener);
	}
	
	/**
	 * 界面动画
	 */
	@Override
	public void onClick(View view) {
		// Only the collapse button's id is handled; other views reach default and do nothing.
		switch (view.getId()) {
		case R.id.btn_act_bus_single_staff_putaway:
			ToastAlone.show(mActivity, "您点击了下拉、收起按钮！");
			// Toggles the income panel's visibility with a translate animation, passing the
			// content panel to the helper as well.
			ViewUtils.viewVisibility(rl_act_bus_single_staff_income, ViewUtils.AnimationType.TRANSLATE, rl_act_bus_single_staff_content);
			// isBtnShow tells which icon is showing. True means the collapse icon, so the tap
			// switches to the drop-down icon and clears the flag, and the next tap reverses both.
			if (isBtnShow) {
				btn_act_bus_single_staff_putaway
						.setBackgroundResource(R.drawable.drop_down_but);
				isBtnShow = false;
			} else {
				btn_act_bus_single_staff_putaway
						.setBackgroundResource(R.drawable.put_away_but);
				isBtnShow = true;
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 界面tab点击
	 */
	private MyOrderTabView.onCheckedChangeListener onChechkedChangeListener = new MyOrderTabView.onCheckedChangeListener() {
		@Override
		public void onCheckedChanged(int strResID) {
			// Tabs report their string resource id, so the case labels must match the ids given to
			// MyOrderTabInfo in initData. An unmatched id changes nothing.
			switch (strResID) {
			case R.string.str_act_bus_single_staff_wait_sure:
				manager.onFragmentChanged("waitsurestaff");
				break;
			case R.string.str_act_bus_single_staff_wait_payment:
				manager.onFragmentChanged("waitpaystaff");
				break;
			case R.string.str_act_bus_single_staff_wait_updoor:
				manager.onFragmentChanged("waitupdoorstaff");
				break;
			case R.string.str_act_bus_single_staff_wait_finished:
				manager.onFragmentChanged("waitfinishedstaff");
				break;
			}
		}
	};
	
}
