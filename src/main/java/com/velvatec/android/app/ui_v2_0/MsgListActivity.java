/*
 * Shows a message list whose title depends on the "bigType" intent extra, with a back button. The
 * same extra is handed to a ListViewFragment placed in chat_layout. The class extends
 * FragmentActivity directly rather than the app's base activity, so all the work happens in
 * onCreate.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 消息列表页面
 * 
 */
public class MsgListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.conversation);
		TitleLayout titleLayout = (TitleLayout) findViewById(R.id.second_certification_title);
		String bigType = getIntent().getStringExtra("bigType");
		// A missing or unknown type keeps the system-messages title, so "1", null and "7" all show
		// the same text. "2" gives account messages and "3" activity notices.
		String titleName = "系统消息";
		if ("1".equals(bigType)) {
			titleName = "系统消息";
		} else if ("2".equals(bigType)) {
			titleName = "账户消息";
		} else if ("3".equals(bigType)) {
			titleName = "活动通知";
		}
		titleLayout.setTitleName(titleName);
		TitleTextViewInfo inf1 = new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleLayout.addLeftButton(inf1, TitleLayout.Title_Gravity.LEFT);
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The raw extra is passed on unchanged, null included.
		transaction.add(R.id.chat_layout, ListViewFragment.newInstance(bigType));
		transaction.commit();
	}

}
