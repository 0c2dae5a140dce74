/*
 * Hosts two coupon list fragments behind a pair of tab labels, swapping them in one container:
 * index 0 for the usable tab and index 1 for the all tab. Tab taps and a couponFragmentChange
 * string posted on EventBus both restyle the labels and call fragmentChange. That method stops the
 * current fragment, then starts or adds the target, then shows it, hides the other and updates
 * currentTab. On the all tab, a title-bar add button that opens the coupon publishing screen is
 * shown for users whose type is 1.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 卡券页面第二个版本
 */
@ContentView(R.layout.activity_mycoupon_activity_second)
public class MyCouponActivitySecond extends V1BaseActivity {

	@ViewInject(R.id.second_my_coupon_title)
	private TitleLayout titleLayout;

	@ViewInject(R.id.second_my_coupon_can)
	private TextView couponCan;

	@ViewInject(R.id.second_my_coupon_all)
	private TextView couponAll;

	@ViewInject(R.id.second_my_coupon_can_line)
	private TextView couponCanLine;

	@ViewInject(R.id.second_my_coupon_all_line)
	private TextView couponAllLine;
	/**
	 * Index into fragments of the visible tab. It starts at 0, matching the fragment that initView
	 * adds.
	 */
	private int currentTab;
	// 页面列表
	private ArrayList<Fragment> fragments;
	// 内容视图ID
	private int fragmentContentId = R.id.second_my_coupon_hold;
	/**
	 * Null until addRightTitleButton first runs, which is why the usable tab checks it before
	 * hiding it.
	 */
	private TextView addButtonTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events stop arriving once the activity
		// is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers posted String events here on the main thread. Only couponFragmentChange is
	 * acted on, and it switches to the all tab without touching the add button.
	 */
	public void onEventMainThread(String paramString) {
		if ("couponFragmentChange".equals(paramString)) {
			couponAll.setTextColor(getResources().getColor(R.color.color_ui_4_f76d02));
			couponAllLine.setBackgroundColor(getResources().getColor(R.color.color_ui_4_f76d02));
			couponCan.setTextColor(getResources().getColor(R.color.color_tv_2_999999));
			couponCanLine.setBackgroundColor(getResources().getColor(R.color.white));
			fragmentChange(1);
		}
	}

	/**
	 * 设置左边标题
	 */
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {

					@Override
					public void onClick(View paramView) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	/**
	 * 添加右边标题
	 */
	private void addRightTitleButton() {

		titleLayout.addRightButton(new TitleTextViewInfo("mycoupon_add", res.getString(R.string.str_dia_btn_add), 0,
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						Intent in = new Intent(MyCouponActivitySecond.this, PublishCouponsSecond.class);
						startActivity(in);

					}
				}), TitleLayout.Title_Gravity.DEFAULT);
		addButtonTv = titleLayout.getTitleTextView("mycoupon_add");
	}

	@Override
	protected void initView() {
		addTitleButton();
		fragments = new ArrayList<Fragment>();
		fragments.add(MyCouponCanFragment.newInstance());
		fragments.add(MyCouponAllFragment.newInstance());
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Only the first fragment is added up front; the second is added by fragmentChange the
		// first time it is shown.
		ft.add(fragmentContentId, fragments.get(0));
		ft.commit();
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {

		case R.id.second_my_coupon_can:
			couponCan.setTextColor(getResources().getColor(R.color.color_ui_4_f76d02));
			couponCanLine.setBackgroundColor(getResources().getColor(R.color.color_ui_4_f76d02));
			couponAll.setTextColor(getResources().getColor(R.color.color_tv_2_999999));
			couponAllLine.setBackgroundColor(getResources().getColor(R.color.white));
			fragmentChange(0);
			if (addButtonTv != null) {
				addButtonTv.setVisibility(View.GONE);
			}
			break;
		case R.id.second_my_coupon_all:
			couponAll.setTextColor(getResources().getColor(R.color.color_ui_4_f76d02));
			couponAllLine.setBackgroundColor(getResources().getColor(R.color.color_ui_4_f76d02));
			couponCan.setTextColor(getResources().getColor(R.color.color_tv_2_999999));
			couponCanLine.setBackgroundColor(getResources().getColor(R.color.white));
			fragmentChange(1);
			// The add button is added and shown only for user type 1; for other users it is left
			// as it was.
			if ("1".equals(UserUtils.getUserInfo(mContext).getUserType())) {
				addRightTitleButton();
				addButtonTv.setVisibility(View.VISIBLE);
			}
			break;
		default:

			break;
		}
	}

	/**
	 * fragment之间的切换，隐藏掉初始化的加载
	 * 
	 * @param n
	 */
	private void fragmentChange(int n) {
		Fragment to = fragments.get(n);
		FragmentTransaction ft = obtainFragmentTransaction(n);
		// The lifecycle methods are called directly to notify the outgoing and incoming fragments,
		// because hide and show alone do not call onStop or onStart.
		getCurrentFragment().onStop(); // 停掉当前的
		if (to.isAdded()) {
			to.onStart(); // 假设已经添加过了则启动
		} else {
			// A fragment that has not been added yet is added and committed here, and showTab then
			// hides the other one.
			ft.add(fragmentContentId, to);
			ft.commit();
		}
		showTab(n); // 显示目标tab
	}

	/**
	 * 获取当前的fragment
	 * 
	 * @return
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	private FragmentTransaction obtainFragmentTransaction(int index) {

		// Returns a fresh transaction on each call, because a committed transaction cannot be
		// reused.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		return ft;
	}

	/**
	 * 显示页面
	 * 
	 * @param idx
	 */
	private void showTab(int idx) {
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			// Uses one transaction per fragment, showing the one at idx and hiding each other one.
			// For example, idx 1 shows the all fragment and hides the usable one.
			FragmentTransaction ft = obtainFragmentTransaction(idx);
			if (idx == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentTab = idx; // 更新目标tab为当前tab
	}

}
