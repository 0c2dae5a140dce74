/*
 * Shows the add-bank-card screen. initView looks up the title bar, and initData then adds a return
 * button that shows a toast and closes the screen. onClick picks a toast by the clicked view's id
 * for the cardholder, card number and add views.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 添加银行卡页面
 */
public class AddBankCardActivity extends V1BaseActivity {

	TitleLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that findViewById in initView can find the
		// title bar; without the layout in place the lookup returns null.
		setContentView(R.layout.activity_add_bank_card);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		// The return button shows a toast first and then finishes the activity. No result is set
		// here.
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastAlone.show(mActivity, "您点击了返回按钮！");
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_act_addbankcard_cardholder:
				ToastAlone.show(mActivity, "您点击了持卡人Image！");
				break;
			case R.id.v_act_addbankcard_cardnumber:
				ToastAlone.show(mActivity, "您点击了卡号Image！");
				break;
			case R.id.btn_act_addbankcard_add:
				ToastAlone.show(mActivity, "您点击了添加按钮！");
				break;
		}
	}
}
