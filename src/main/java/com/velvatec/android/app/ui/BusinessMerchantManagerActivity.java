/*
 * Builds the merchant management screen. onCreate sets the layout, initView looks up the profile
 * header views and the photo grid, and initData adds a left return button to the title bar and
 * binds a PhotoWallShowAdapter to the grid. onClick dispatches by view id. The wallet, order,
 * coupon and release rows only show a toast. The staff management and enterprise upgrade rows show
 * a toast and then open their own activities.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 商家管理
 *
 */
public class BusinessMerchantManagerActivity extends V1BaseActivity{
	
	TitleLayout titleLayout;
	private ImageView iv_info_icon;// 我的/商家 单头像
	private TextView tv_info_name;// 我的/商家 单昵称
	private TextView tv_info_job;// 我的 单身份信息
	private TextView tv_info_sex;// 我的/商家 单性别年龄
	private ImageView iv_v;// 我的/商家 V
	private RatingBar rb_starLevel;
	private EditText edit_introduct;// 我的/商家 简介:
	
	private PhotoWallShowAdapter photoWallAdapter = null;
	GridView gv_fr_business_merchang_manager_photo_wall;
	
	/**
	 * Background strip above the merchant photos, looked up so its visibility can be switched.
	 */
	RelativeLayout rl_fr_business_merchang_manager_photo_wall_bg;// 商家照片之前的背景条，控制可见性。
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate so that the views initView looks up exist if the
		// base class calls it there.
		setContentView(R.layout.act_business_merchant_manager);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout  = (TitleLayout) findViewById(R.id.title);
		iv_info_icon = (ImageView) findViewById(R.id.iv_fr_business_merchang_manager_info_icon);
		tv_info_name = (TextView) findViewById(R.id.tv_fr_business_merchang_manager_info_name);
		tv_info_job = (TextView) findViewById(R.id.tv_fr_business_merchang_manager_info_jobtype);
		tv_info_sex = (TextView) findViewById(R.id.tv_fr_business_merchang_manager_info_lv_content_age);
		edit_introduct = (EditText) findViewById(R.id.edit_fr_business_merchang_manager_introduct);
		iv_v = (ImageView) findViewById(R.id.iv_fr_business_merchang_manager_info_lv_content_V);
		gv_fr_business_merchang_manager_photo_wall = (GridView) findViewById(R.id.gv_fr_business_merchang_manager_photo_wall);
		rl_fr_business_merchang_manager_photo_wall_bg = (RelativeLayout) findViewById(R.id.rl_fr_business_merchang_manager_photo_wall_bg);
	}

	@Override
	protected void initData() {
		
		// The return button goes on the left side of the title bar and, when clicked, shows a
		// toast and finishes this activity. Its label is read from the string resources through
		// res.
		titleLayout.addLeftButton(new TitleTextViewInfo("",
				res.getString(R.string.str_title_tv_return),R.drawable.return_icon,new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						
						ToastAlone.show(mActivity, "您点击了返回按钮！");
						finish();
					}
				}),TitleLayout.Title_Gravity.LEFT);
		// The adapter is built with the activity as its context and attached to the grid once.
		// Nothing in this class passes it any photos.
		photoWallAdapter = new PhotoWallShowAdapter(mActivity);
		gv_fr_business_merchang_manager_photo_wall.setAdapter(photoWallAdapter);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		
		// The cases that navigate share one Intent variable. Each of them creates a fresh Intent
		// before starting it, and the toast-only cases never touch it.
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_btn_business_merchang_manager_item_my_wallet:
			ToastAlone.show(mActivity, "您点击的我的钱包按钮！");
			break;
		case R.id.rl_btn_business_merchang_manager_item_my_order:
			ToastAlone.show(mActivity, "您点击的我的订单按钮！");
			break;
		case R.id.rl_btn_business_merchang_manager_item_my_coupon:
			ToastAlone.show(mActivity, "您点击的我的优惠券按钮！");
			break;
		case R.id.rl_btn_business_merchang_manager_item_my_release:
			ToastAlone.show(mActivity, "您点击的我的发布按钮！");
			break;
		case R.id.rl_btn_business_merchang_manager_item_manager_staff:// 员工管理按钮
			ToastAlone.show(mActivity, "您点击的员工管理按钮！");
			// startActivity runs without finish, so this screen stays on the back stack and Back
			// returns to it.
			intent = new Intent(mActivity,BusinessStaffManagementActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_btn_business_merchang_manager_item_upgrade_enterprise_merchant:// 升级到企业商户按钮
			ToastAlone.show(mActivity, "您点击的升级到企业商户按钮！");
			intent = new Intent(mActivity,BusinessUpgradeEnterpriseMerchantActivity.class);
			startActivity(intent);
			break;
		// Any other id is ignored.
		default:
			break;
		}
	}
	
	
}
