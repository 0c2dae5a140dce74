/*
 * Shows the logged-in user's phone number and offers two actions: changing the password through a
 * dialog and logging out through a network request. initData must run before setListener, because
 * setListener registers its listener on the dialog that initData creates. A successful password
 * change sends the user to LoginActivity and closes this screen. A logout reply with return code
 * "1000" clears the cached user and opens IndexActivity.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.AmendPasswordDialog;
import com.velvatec.android.app.view.TitleLayout;

public class MyAccountActivity extends V1BaseActivity{
	private TitleLayout titleLayout;
	private TextView tv_phone_number;
	
	private AmendPasswordDialog amendPasswordDialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that any view lookups made while the base
		// class creates the activity can find these views.
		setContentView(R.layout.act_my_account);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		tv_phone_number = (TextView) findViewById(R.id.tv_act_account_phone_number);
	}

	@Override
	protected void initData() {
		addTitleButton();
		tv_phone_number.setText(mUserInfo.getUserPhone());
		amendPasswordDialog = new AmendPasswordDialog(this);
	}

	@Override
	protected void setListener() {
		amendPasswordDialog.setOnAmendPasswordListener(onAmendPasswordListener);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//修改密码
		case R.id.btn_act_account_rl_amend_password:
			amendPasswordDialog.show();
			break;
		//退出登录
		case R.id.btn_act_account_exit_login:
			loginOut();
			break;
		default:
			break;
		}
	}
	
	private void addTitleButton() {
	    //标题左上角
	    TitleTextViewInfo leftButtonInfo = new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.addLeftButton(leftButtonInfo, TitleLayout.Title_Gravity.LEFT);
    }
	
	/**
	 * 密码修改成功回调接口
	 */
	private AmendPasswordDialog.OnAmendPasswordListener onAmendPasswordListener = new AmendPasswordDialog.OnAmendPasswordListener() {
		
		@Override
		public void onSuccess() {
			// Once the password is changed the user is sent to log in again, and this screen
			// finishes so Back does not return to it.
			Intent intent = new Intent(MyAccountActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
	};
	
	/**
	 * 请求退出登录回调接口
	 */
	private V1OTORequest.CallBackListener loginOutCallBackListener = new V1OTORequest.CallBackListener() {
			
			@Override
			public void onResponse(String response) {
				dismissLoading();
				// An empty body shows no toast at all; the loading indicator was already dismissed
				// just above.
				if(!TextUtils.isEmpty(response)) {
					OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
					// Success needs a parsed body, a non-null OptInfo and return code "1000";
					// anything else, including JSON that does not parse, shows the failure toast.
					// This activity is not finished on success.
					if (optInfo != null && optInfo.getOptInfo() != null && optInfo.getOptInfo().getRetCode().equals("1000")) {
						//清除本地用户缓存信息
						UserUtils.exitLoginUser(mContext);
						//跳转到首页
						Intent intent = new Intent(MyAccountActivity.this, IndexActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //重要!!!
						startActivity(intent);
						ToastAlone.show(mContext, R.string.str_hint_loginout_success);
					}else {
						ToastAlone.show(mContext, R.string.str_hint_loginout_failed);
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissLoading();
				ToastAlone.show(mContext, R.string.str_hint_loginout_failed);
			}

			@Override
			public void returnUrl(String Url_JD) {}
	};
	
	/**
	 * 请求退出登录
	 */
	private void loginOut(){
		showLoading();
		// The callback above handles both outcomes and dismisses the loading indicator shown just
		// before the request.
		RequestNetDataUtils.requestLoginOut(getRequestQueue(), mUserInfo.getLoginUserId(), loginOutCallBackListener);
	}
	
}
