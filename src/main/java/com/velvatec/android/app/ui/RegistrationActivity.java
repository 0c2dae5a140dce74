/*
 * Placeholder registration screen whose only behaviour is a title back button. That button shows a
 * toast and closes the activity.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

public class RegistrationActivity extends V1BaseActivity {
	
	TitleLayout titleLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_registration);
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void initView() {
		
		titleLayout = (TitleLayout) findViewById(R.id.title);
	}

	@Override
	protected void initData() {
		// Adds the return button on the left, using the shared title layout, with a click listener
		// that shows a toast and then finishes.
		titleLayout.addLeftButton(
				new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						ToastAlone.show(mActivity, "您点击了标题栏返回按钮！");
						finish();
					}
				}), 
				TitleLayout.Title_Gravity.LEFT);
		
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		
	}


}
