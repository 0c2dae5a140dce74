/*
 * Confirmation dialog for deleting a bound Alipay account. show(accountId) records the account and
 * opens the dialog. The left view dismisses it and sends the delete request with the logged-in
 * user's id, and the right view only dismisses. A successful reply posts the string event
 * "delAlipaySecond" on the default EventBus.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.utils.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class DelAlipayDialogSecond extends V1BaseDialog {
	private Context mContext;

	// 确认删除
	private TextView second_dialog_left;
	// 取消
	private TextView second_dialog_right;
	private String accountId;

	public DelAlipayDialogSecond(Context context) {
		super(context, R.layout.del_alipay_dialog_second);
		this.mContext = context;
	}

	@Override
	protected void initView() {
		second_dialog_left = (TextView) findViewById(R.id.del_alipay_dialog_left);
		second_dialog_right = (TextView) findViewById(R.id.del_alipay_dialog_right);
	}

	@Override
	protected void initData() {
	}

	/**
	 * Callers should use this overload instead of plain show(), so that accountId is set before
	 * the confirm click reads it. Plain show() would keep the previous id, or null.
	 */
	public void show(String accountId) {
		this.accountId = accountId;
		show();
	}

	@Override
	protected void setListener() {
		// 确认删除
		second_dialog_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog closes before the request is sent, so the outcome is reported only
				// through the event posted in delBoundAccountSecond.
				dismiss();
				//添加一条删除支付宝的请求
				delBoundAccountSecond(accountId,UserUtils.getUserInfoId(mContext));
			}

		});
		// 取消
		second_dialog_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
	}

	// 删除支付宝
	private void delBoundAccountSecond(String accountId,String loginUserId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("accountId", accountId);
		params.put("loginUserId", loginUserId);
		new ApiUtils(mContext).sendRequetByResultCallBack(
				WSConfigs.SERVER_URL_DELETEBOUNDACCOUNT, params, new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						//通知修改
						EventBus.getDefault().post("delAlipaySecond");
					}
				});
	}

}
