package com.velvatec.android.app.ui_v2_0;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 我的聊天消息列表
 */
public class MsgChatListActivity extends V1BaseActivity {

	private TitleLayout titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_msg_chat_list);
		
		super.onCreate(savedInstanceState);
	}

	private void addTitleButton() {
		// The title is a fixed Chinese string ("chat message list") rather than a string resource.
		titleLayout.setTitleName("聊天消息列表");
		TitleTextViewInfo inf1 = new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleLayout.addLeftButton(inf1, TitleLayout.Title_Gravity.LEFT);
	}
	
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.second_address_edit_title);
		
		ConversationListFragment fragment = new ConversationListFragment();
		// The URI's host is this app's package name, and its conversationlist path and
		// conversation-type query parameter are what setUri hands to the fragment.
		Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
                .buildUpon()
                .appendPath("conversationlist")
                //设置会话列表界面中对单聊显示聚合形式（若想使单聊也显示为非聚合形式，则将属性值设为false即可）
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "true")
                .build();
		fragment.setUri(uri);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The fragment is added, not replaced, into the container, and commit schedules the
		// transaction instead of running it immediately.
		transaction.add(R.id.content_msg_chat_list, fragment);
		transaction.commit();
	}

	@Override
	protected void initData() {
		addTitleButton();
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	
}
