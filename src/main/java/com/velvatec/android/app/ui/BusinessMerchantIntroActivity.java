/*
 * Shows the merchant intro screen: it sets the layout, finds the title bar and gives it a left
 * close button that shows a toast and finishes the activity. onClick handles the submit button id
 * in the same way.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 商家主页简介
 *
 */
public class BusinessMerchantIntroActivity extends V1BaseActivity{
	
	TitleLayout titleLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate so that the views initView looks up are already
		// in place if the base class calls it from there.
		setContentView(R.layout.act_business_merchant_intro);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout  = (TitleLayout) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		
		titleLayout.addLeftButton(new TitleButtonInfo("",
				R.drawable.close_icon,new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						
						ToastAlone.show(mActivity, "您点击了取消按钮！");
						finish();
					}
				}));
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_act_bus_merchant_intro_submit:
			ToastAlone.show(mActivity, "您点击了提交按钮！");
			finish();
			break;

		// Any other view id is ignored.
		default:
			break;
		}
	}
	
}
