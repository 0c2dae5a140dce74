/*
 * Shows the about page of the personal center. The page labels the app version name with a
 * build-stage tag taken from V1Application.isRelease. Tapping the version row runs an update check
 * whose result is reported by a listener. Tapping the help row opens HelpAndFeedbackActivity.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.elrono.android.sdk.utils.AppUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 
 * 类功能说明:个人中心-》关于 的界面
 */

public class PersonalAboutActivity extends V1BaseActivity{
	
	//头部按钮布局
	private TitleLayout titleLayoutp;
	
	private TextView tv_act_personal_about_versiona;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so its views already exist when the base class's
		// onCreate runs.
		setContentView(R.layout.act_personal_about);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		
		titleLayoutp = (TitleLayout) findViewById(R.id.title);
		tv_act_personal_about_versiona = (TextView) findViewById(R.id.tv_act_personal_about_versiona);
	}

	@Override
	protected void initData() {
		addTitleButton();
		// The build-stage tag chosen below is appended after this text, so the label reads as the
		// version name followed by a tag in parentheses.
		tv_act_personal_about_versiona.setText(
				AppUtil.getAppVersionName(this));
		String text = "";
		// isRelease 0 tags a development build, 1 an internal test build, and 2 or 4 through 14 a
		// public test build; 3 and any value outside 0 to 14 keep text empty, so only the version
		// name shows.
		switch(V1Application.isRelease) {
			case 0:
				text = " (开发版)";
				break;
			case 1:
				text = " (内测版)";
				break;
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				text = " (公测版)";
				break;
		}
		tv_act_personal_about_versiona.append(text);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_act_personal_about_version:	//版本更新
			
			// Starts an update check; its outcome arrives through the listener registered in
			// checkoutAppVersion.
			checkoutAppVersion();
			
			break;
		case R.id.rl_act_personal_about_help:	//帮助与反馈
			
			Intent intent = new Intent(PersonalAboutActivity.this,HelpAndFeedbackActivity.class);
			startActivity(intent);
			break;
		}
		
	}
	
	/** 头部按钮布局 */
	private void addTitleButton() {
		// 头部左侧
		titleLayoutp.addLeftButton(new TitleTextViewInfo("",res.getString(R.string.str_title_tv_return),R.drawable.return_icon,
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			}), TitleLayout.Title_Gravity.LEFT);
	}
	
	
	/**
	 * 监听umeng的更新
	 */
	private void checkoutAppVersion(){
		UmengUpdateAgent.update(mContext);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Only statuses 0 to 3 get a reaction; any other status is ignored without
				// feedback.
				switch (updateStatus) {
				case 0: // has update
					// The dialog is built from the returned UpdateResponse, so it is only shown
					// for the status that reports a newer version.
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					break;
				case 1: // has no update
					ToastAlone.show(mContext, "已是最新版本");
					break;
				case 2: // none wifi
					ToastAlone.show(mContext, "没有wifi连接， 只在wifi下更新");
					break;
				case 3: // time out
					ToastAlone.show(mContext, "超时");
					break;
				}
			}
		});
	}
}
