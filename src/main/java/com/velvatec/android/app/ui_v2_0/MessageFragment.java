/*
 * Drives the message hub screen: three server-side categories (system, account, activity), each
 * summarised by its latest message, plus a chat row backed by the RongIM SDK. onCreate registers
 * the receive and unread-count listeners, requests each category's latest message, and then either
 * connects RongIM with the stored token or, if it is already connected, refreshes the SDK's
 * user-info cache for each conversation. initView binds the views and restores the last chat
 * preview from shared preferences. Incoming messages are written to those same preferences and
 * passed through MessageHandler, which updates the preview. Clicking a row opens the RongIM
 * conversation list or MsgListActivity with a category code.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.ToastUtils;
import com.elrono.android.sdk.utils.SPManagement;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.MsgInfo;
import com.velvatec.android.app.ui_v2_0.model.MsgListInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.DateUtils;
import com.velvatec.android.app.utils.UserUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageFragment<T> extends V1BaseFragment {

	private ImageView icon_msg_chatimageView;
	private TextView msg_system_contentTextView,msg_system_timeTextView;
	private TextView msg_account_contentTextView,msg_account_timeTextView;
	private TextView msg_activity_contentTextView,msg_activity_timeTextView;
	private TextView msg_chat_personal_countTextView,msg_chat_timeTextView,msg_chat_contentTextView;
	/**
	 * Assigned in initView and also written by MyReceiveMessageListener. Both use the keys
	 * msg_chat_time and msg_chat_content, which is how the last chat preview survives the view
	 * being rebuilt.
	 */
	private SPManagement.SPUtil spUtil;
	private Handler handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册消息接受监听
		RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
		//注册消息更新监听
		RongIM.getInstance().setOnReceiveUnreadCountChangedListener(mCountListener, Conversation.ConversationType.PRIVATE);
		
		// The handler is created on the thread that runs onCreate, and handleMessage runs on that
		// thread too. That is why view updates are routed through it instead of being made in the
		// receive listener.
		handler = new MessageHandler();
		// 加载最新的消息列表
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(activity));
		ApiUtils apiUtils = new ApiUtils(activity);
		apiUtils.sendRequet(WSConfigs.SERVER_URL_GET_NEWMSG_INFO, bodyParams,
				new OnRequestTCallBack<MsgListInfo>() {
					@Override
					public void onSuccess(MsgListInfo t) {
						// The callback writes into TextViews that initView assigns, and it
						// dereferences all three category entries without null checks. So it
						// relies on the view being bound first and on the response carrying every
						// category.
						MsgInfo sys_msg=t.getSystemMsgInfo();
						MsgInfo accont_msg=t.getAccountMsgInfo();
						MsgInfo activity_msg=t.getActivityMsgInfo();
						msg_system_contentTextView.setText(sys_msg.getContent());
						msg_system_timeTextView.setText(sys_msg.getShowTime());
						msg_account_contentTextView.setText(accont_msg.getContent());
						msg_account_timeTextView.setText(accont_msg.getShowTime());
						msg_activity_contentTextView.setText(activity_msg.getContent());
						msg_activity_timeTextView.setText(activity_msg.getShowTime());
					}
				});
		
		//加载融云当前的会话列表
		RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus = null;
		// When the SDK has no client wrapper the status stays null, and null is handled the same
		// as any state other than CONNECTED.
		RongIMClientWrapper wrapper = RongIM.getInstance().getRongIMClient();
		if(wrapper != null){
			connectionStatus = wrapper.getCurrentConnectionStatus();
		}
		
		if (connectionStatus == null || connectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
			//融云服务器没有连接成功——1、检查是否又token 2、申请链接
			String rongyunToken = UserUtils.getUserInfo(activity).getRongYunToken();
			// With no token the user only sees a toast and no connection is attempted.
			if(TextUtils.isEmpty(rongyunToken)){
				ToastUtils.showToastContent(getActivity(), "\u878d\u4e91token\u4e3a\u7a7a\uff0c\u65e0\u6cd5\u8fdb\u884c\u804a\u5929");
			}else{
				ToastUtils.showToastContent(getActivity(), "\u878d\u4e91\u670d\u52a1\u5668\u8fd8\u6ca1\u6709\u8fde\u63a5\u6210\u529f");
				// The success callback does nothing, so the user-info refresh in the else branch
				// only happens on a later onCreate that finds the client already connected.
				RongIM.getInstance().connect(rongyunToken, new RongIMClient.ConnectCallback() {
					
					@Override
					public void onSuccess(String arg0) {
					}
					
					@Override
					public void onError(RongIMClient.ErrorCode arg0) {
						ToastUtils.showToastContent(getActivity(), "\u878d\u4e91\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25");
					}
					
					@Override
					public void onTokenIncorrect() {
						ToastUtils.showToastContent(getActivity(), "\u878d\u4e91\u670d\u52a1\u5668\u8fde\u63a5token\u4e0d\u6b63\u786e");
					}
				});
			}
			
			
		}else{
			List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
			if(conversations != null && conversations.size() > 0){
				// 获取会话中的用户信息
				for(final Conversation conversation : conversations){
					Map<String, Object> bodyParams1 = new HashMap<String, Object>();
					bodyParams1.put("phone", conversation.getTargetId());
					apiUtils.sendRequet(WSConfigs.SERVER_URL_GET_USERINFO_BYPHONE, bodyParams1, new OnRequestTCallBack<UserInfo>() {
						@Override
						public void onSuccess(UserInfo userInfo) {
							if(userInfo != null){
								String id = userInfo.getUserPhone();
								String name = userInfo.getNickName();
								String headIcon = userInfo.getSmallHeadIcon();
								// The SDK user is keyed by the phone number, which is the same
								// value the conversation uses as its target id. This lets the SDK
								// match the nickname and avatar to the conversation.
								io.rong.imlib.model.UserInfo rUserInfo = new io.rong.imlib.model.UserInfo(id, name, Uri.parse(headIcon));
								RongIM.getInstance().refreshUserInfoCache(rUserInfo);
							}
						}
					});
				}
			}
		
		}
	}
	
	//融云消息更新监听
	public RongIM.OnReceiveUnreadCountChangedListener mCountListener = new RongIM.OnReceiveUnreadCountChangedListener() {
		// Changes the chat icon: any positive unread count shows the unread variant, and zero or
		// less shows the plain one.
		@Override
		public void onMessageIncreased(int count) {
			if(count > 0){
				icon_msg_chatimageView.setImageResource(R.drawable.list_chat_icon_unread);
			}else{
				icon_msg_chatimageView.setImageResource(R.drawable.list_chat_icon);
			}
		}
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates the layout; views are bound afterwards in initView, which reads them
		// through getView().
		return inflater.inflate(R.layout.frag_message, container, false);
	}

	/**
	 * View的初始化
	 */
	@Override
	protected void initView() {
		View view = getView();
		icon_msg_chatimageView=(ImageView) view.findViewById(R.id.icon_msg_chat);
		msg_system_contentTextView=(TextView) view.findViewById(R.id.msg_system_content);
		msg_system_timeTextView=(TextView) view.findViewById(R.id.msg_system_time);
		msg_account_contentTextView=(TextView) view.findViewById(R.id.msg_account_content);
		msg_account_timeTextView=(TextView) view.findViewById(R.id.msg_account_time);
		msg_activity_contentTextView=(TextView) view.findViewById(R.id.msg_activity_content);
		msg_activity_timeTextView=(TextView) view.findViewById(R.id.msg_activity_time);
		
		msg_chat_personal_countTextView = (TextView) view.findViewById(R.id.msg_chat_personal_count);
		msg_chat_timeTextView=(TextView) view.findViewById(R.id.msg_chat_time);
		msg_chat_contentTextView=(TextView) view.findViewById(R.id.msg_chat_content);
		
		// The header count is conversations.size(); a null list and an empty list both show zero.
		List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
		if(conversations == null || conversations.size() == 0){
			msg_chat_personal_countTextView.setText("\u6709 0 \u4e2a\u4eba\u8ddf\u4f60\u804a\u5929");
		}else{
			msg_chat_personal_countTextView.setText("\u6709 "+conversations.size()+" \u4e2a\u4eba\u8ddf\u4f60\u804a\u5929");
		}
		
		// This is the same preference file the receive listener writes to, so the preview shows
		// the last message received, even one that arrived while this view was gone.
		spUtil = SPManagement.getSPUtilInstance("sp_oto_phone_information");
		// -1 is the marker for "no chat message stored yet"; the time text is then cleared.
		long msg_chat_time = spUtil.getLong("msg_chat_time", -1);
		 String  content = spUtil.getString("msg_chat_content", "");
		 if(msg_chat_time != -1){
			 Date date = DateUtils.transferLongToDate("yyyy-MM-dd", msg_chat_time);
			 String timestr =  DateUtils.getMsgTimeDiff(date);
			 msg_chat_timeTextView.setText(timestr);
		 }else{
			 msg_chat_timeTextView.setText("");
		 }
		// If no content is stored, a placeholder text is shown instead of an empty line.
		if(!TextUtils.isEmpty(content)){
			 msg_chat_contentTextView.setText(content);
		}else{
			msg_chat_contentTextView.setText("\u6682\u65e0\u804a\u5929\u6d88\u606f");
		}
	}

	/**
	 * 数据的初始化
	 */
	@Override
	protected void initData() {
	}

	/**
	 * 监听的初始化
	 */
	@Override
	protected void setListener() {

		// All four rows share one listener, which tells them apart by view id.
		getView().findViewById(R.id.msg_chat_layout).setOnClickListener(onClickListener);//融云聊天
		getView().findViewById(R.id.msg_accont_layout).setOnClickListener(onClickListener);//账户相关
		getView().findViewById(R.id.msg_sys_layout).setOnClickListener(onClickListener);//系统信息
		getView().findViewById(R.id.msg_activity_layout).setOnClickListener(onClickListener);// 活动通知
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The chat row goes to the SDK's conversation list and returns before any Intent is
			// built.
			if (v.getId() == R.id.msg_chat_layout) {
				//进入融云聊天列表
				RongIM.getInstance().startConversationList(activity);
				return;
			}
			Intent intent = new Intent(activity, MsgListActivity.class);
			// Starts at "1" so any other id opens the system category. The codes match the ones
			// ListViewFragment maps to icons: 1 system, 2 account, 3 activity.
			String bigType = "1";
			switch (v.getId()) {
			case R.id.msg_accont_layout:
				bigType = "2";
				break;
			case R.id.msg_sys_layout:
				bigType = "1";
				break;
			case R.id.msg_activity_layout:
				bigType = "3";
				break;
			}
			intent.putExtra("bigType", bigType);
			activity.startActivity(intent);
		}
	};
	
	 /**
	  * Only stores the message and forwards it; all view changes are left to MessageHandler.
	  */
	 private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

	        @Override
	        public boolean onReceived(io.rong.imlib.model.Message message, int nLeft) {
	        	Message msg = Message.obtain();
	        	Bundle data = new Bundle();
	        	
	        	// The message's extra field is the fallback text, and a TextMessage's own content
	        	// replaces it.
	        	String content = message.getExtra();
	        	if(message.getContent() instanceof TextMessage){
	        		TextMessage textMessage = (TextMessage)message.getContent();
	        		content = textMessage.getContent();
	        	}
	        	long time = message.getReceivedTime();
	        	// Saved before the handler is notified, so initView finds the same values if the
	        	// view is rebuilt later.
	        	spUtil.putLong("msg_chat_time", time);
				spUtil.putString("msg_chat_content", content);
				data.putLong("time", time);
				data.putString("extra", content);
				
	        	msg.setData(data);
	            handler.sendMessage(msg);
	            return false;
	        }
	    }
	 
	 /**
	  * Reads the "extra" and "time" keys that MyReceiveMessageListener puts in the Bundle.
	  */
	 class MessageHandler extends Handler{

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String content = msg.getData().getString("extra");
			Date date = DateUtils.transferLongToDate("yyyy-MM-dd", msg.getData().getLong("time"));
			String timestr =  DateUtils.getMsgTimeDiff(date);
			
			msg_chat_timeTextView.setText(timestr);
			msg_chat_contentTextView.setText(content);
			
			// The count is read again because a new message may have started a new conversation.
			List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
			if(conversations != null && conversations.size() > 0){
				msg_chat_personal_countTextView.setText("\u6709 "+conversations.size()+" \u4e2a\u4eba\u8ddf\u4f60\u804a\u5929");
			}else{
				msg_chat_personal_countTextView.setText("\u6709 0 \u4e2a\u4eba\u8ddf\u4f60\u804a\u5929");
			}
		}
		 
	 }
	
}
