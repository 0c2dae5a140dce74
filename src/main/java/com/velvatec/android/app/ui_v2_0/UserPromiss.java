/*
 * Shows the user agreement by loading a server URL into a WebView. initView looks up the WebView
 * and initData loads the page into it, so initView must run first.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;

public class UserPromiss extends V1BaseActivity {

	/**
	 * 用户协议
	 */
	private WebView web_user_promiss;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the WebView exists before any lookup of it.
		setContentView(R.layout.activity_user_promiss);
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initView() {

		web_user_promiss = (WebView) findViewById(R.id.web_user_promiss);
	}

	@Override
	protected void initData() {
		web_user_promiss.loadUrl(WSConfigs.SERVER_URL_USER_PROMISS);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}
}
