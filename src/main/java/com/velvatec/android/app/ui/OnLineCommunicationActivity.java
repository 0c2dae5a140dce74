/*
 * Builds a chat screen: initView finds the title bar, the text input and the message list, and
 * initData binds a ChatMsgLvContentAdapter to that list and reads the launching intent. The title
 * bar gets a return button that closes the activity and a right button that starts
 * QuickPlaceOrderActivity. The title text comes from the intent's "username" extra. The three icon
 * buttons handled in onClick only show toasts.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ChatMsgLvContentAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.OrderDetailInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 
 * 类功能说明:商家回复 的界面
 */

public class OnLineCommunicationActivity extends V1BaseActivity{

	TitleLayout titleLayout;
	
	TextView tv_btn_act_onlinecommunication_return;
	TextView tv_btn_act_onlinecommunication_order;
	
	EditText edit_act_online_text_input;
	
	ListView lv_act_online_content;
	
	// 详单详情的实体对象
	private OrderDetailInfo.OrderInfo mOrderInfo = null;
	/**
	 * Holds the "requestCode" intent extra, or -1 when the launcher passed none; only the value 36
	 * causes the order info to be read.
	 */
	private int mRequestCode;
	ChatMsgLvContentAdapter adapter ;
	
	
	/** 消息类型：1-文本消息；2-图片消息；3-语音消息 */
	private static final int MSG_TYPE_TEXT = 1;
	private static final int MSG_TYPE_IMAGE = 2;
	private static final int MSG_TYPE_VOICE = 3;
	
	/**
	 * 用于消息的发送、接收和显示
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views are already inflated when the base
		// class's onCreate runs.
		setContentView(R.layout.activity_online_communication);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		edit_act_online_text_input = (EditText) findViewById(R.id.edit_act_online_text_input);
		lv_act_online_content = (ListView) findViewById(R.id.lv_act_online_content);
		
	}

	@Override
	protected void initData() {
		// Runs first in initData because it uses titleLayout, which initView must already have
		// found; the adapter line below likewise needs lv_act_online_content from initView.
		addTitleButton();
		adapter = new ChatMsgLvContentAdapter(this);
		lv_act_online_content.setAdapter(adapter);
		
		
		// 区分请求码
		mRequestCode = getIntent().getIntExtra("requestCode", -1);
		// Any other code, including the -1 default, leaves mOrderInfo null, so any later reader of
		// it has to handle a missing order.
		if (mRequestCode == 36) {
			// 请求码为订单详情时
			mOrderInfo = (OrderDetailInfo.OrderInfo) getIntent().getSerializableExtra("orderInfo");
		}
	}

	@Override
	protected void setListener() {
		// 监听发送键
        edit_act_online_text_input.setOnEditorActionListener(onEditorActionListener);
	}

	/**
	 * Returning false leaves the editor action unconsumed, so the editor's default handling for
	 * that action still runs.
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			
			
			// TODO 发送消息
			
			
			
			
			return false;
		}
	};
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_btn_act_online_smile:		//表情按钮
			ToastAlone.show(mActivity, "您点击了表情按钮！");
			break;
		case R.id.iv_btn_act_online_switch_voice_or_text:	//文字、语音切换按钮
			ToastAlone.show(mActivity, "您点击了文字、语音切换按钮！");
			break;
		case R.id.iv_btn_act_online_add:	//更多按钮
			ToastAlone.show(mActivity, "您点击了更多按钮！");
			break;
		default:
			break;
		}
	}

	/** 头部按钮布局 */
	private void addTitleButton() {
		// 头部左侧
		titleLayout.addLeftButton(new TitleTextViewInfo("btn_act_onlinecommunication_return", res.getString(R.string.str_title_tv_return), R.drawable.return_icon , 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
		// The lookup uses the same key string that registered the button just above, so the two
		// strings must be changed together.
		tv_btn_act_onlinecommunication_return = titleLayout.getTitleTextView("btn_act_onlinecommunication_return");
		tv_btn_act_onlinecommunication_return.setTextColor(res.getColor(R.color.color_tv_color_orange));
		
		// 头部右侧
		titleLayout.addRightButton(new TitleTextViewInfo("btn_act_onlinecommunication_order", res.getString(R.string.str_act_place_order_chat_quick_place_order), 
				R.drawable.pay_icon, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(mActivity, QuickPlaceOrderActivity.class);
						startActivity(intent);
						
					}
				}), TitleLayout.Title_Gravity.RIGHT);
		// Fetched by the same key as the right button's TitleTextViewInfo so it can be recolored
		// orange like the return button.
		tv_btn_act_onlinecommunication_order = titleLayout.getTitleTextView("btn_act_onlinecommunication_order");
		tv_btn_act_onlinecommunication_order.setTextColor(res.getColor(R.color.color_tv_color_orange));
		
		//设置标题
		String username = getIntent().getStringExtra("username");
		titleLayout.setTitleName(username);
	}
}
