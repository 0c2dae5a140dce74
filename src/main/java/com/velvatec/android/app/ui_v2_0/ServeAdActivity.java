/*
 * Shows the gift-package success screen with two exits, both of which close it. One empties the
 * stored user's industry list, saves the user and opens IndexActivity in a new task. The other
 * opens ServiceItemSecond.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;

import java.util.ArrayList;

/**
 * 服务管理领取大礼包成功
 */
public class ServeAdActivity extends V1BaseActivity {
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_serve_ad);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_personal_on_line_communication://立即体验
			//跳转到广场
			UserInfo userInfo = UserUtils.getUserInfo(this);
			userInfo.setIndustryList(new ArrayList<IndustryInfo>()); // 清空技能
			// Writing the user back through UserUtils is what makes the emptied industry list the
			// stored one before IndexActivity opens.
			UserUtils.saveLoginUser(mContext, userInfo);
			intent = new Intent(this, IndexActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			break;
		// Unlike the first exit, the stored user is left untouched and no task flag is added.
		case R.id.btn_act_personal_date://进入我的可服务
			intent = new Intent(this, ServiceItemSecond.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
