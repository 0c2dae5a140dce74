/*
 * Login screen. It reads the phone number and password, rejects either one if empty after
 * trimming, and MD5-hashes the password. It then sends the hash together with the push channel id
 * and the stored coordinates through ApiUtils. On success it sets RESULT_OK, opens IndexActivity,
 * saves the user through UserUtils, posts "login" on EventBus and finishes. Both the title's
 * return button and the hardware back key leave for IsloginActivity instead of simply closing.
 * Retrieve-password and registration each open their own screen from onClick.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.elrono.android.sdk.utils.SPManagement;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.OptInfo;
import com.velvatec.android.app.model.ResultUserInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.model.UserInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.ui_v2_0.IsloginActivity;
import com.velvatec.android.app.utils.EncoderUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends V1BaseActivity {
	private static final String TAG = " ** LoginActivity ** ";

	TitleLayout titleLayout;
	TextView tv_act_login_retrieve_password;
	EditText edit_phone_number;
	EditText edit_password;

	private UserInfo mUserInfo = null;
	private String userName;
	private String password;
	private int requestCode = -1;

	/**
	 * Handles a raw JSON login response. Only retCode "1000" counts as success, which stores the
	 * user and closes the screen. Otherwise it shows the server's description, or a generic
	 * failure text when no OptInfo is present.
	 */
	private V1OTORequest.CallBackListener loginCallBackListener = new V1OTORequest.CallBackListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ToastAlone.show(mContext, R.string.str_hint_login_failed);
			dismissLoading();
		}

		@Override
		public void onResponse(String response) {
			dismissLoading();
			if (!TextUtils.isEmpty(response)) {
				try {
					ResultUserInfo userInfo = ParserJsonUtils.json2Model(response, ResultUserInfo.class);
					if (userInfo != null && userInfo.getOptInfo().getRetCode().equals("1000")) {
						mUserInfo = userInfo.getUserInfo();
						OptInfo optInfo = userInfo.getOptInfo();
						String code = optInfo.getRetCode();
						String str = optInfo.getRetDesc();
						if (code.equals("1000")) {
							ToastAlone.show(mActivity, R.string.str_hint_login_success);
							finish();
						} else {
							ToastAlone.show(mActivity, str);
						}
					} else {
						// The server's own message is preferred. The stock failure string is used
						// only when the parse failed or carried no OptInfo.
						ToastAlone.show(mActivity,
								userInfo != null && userInfo.getOptInfo() != null ? userInfo.getOptInfo().getRetDesc()
								: res.getString(R.string.str_hint_login_failed));
					}
				} catch (Exception e) {
					// Parse errors are only printed, so a malformed response shows no message to
					// the user.
					e.printStackTrace();
				}
			}
		}

		@Override
		public void returnUrl(String url) {
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initView() {

		// The caller may pass "requestCode" in the intent; -1 is the value when it is absent.
		requestCode = (getIntent().getIntExtra("requestCode", -1));
		titleLayout = (TitleLayout) findViewById(R.id.title);
		tv_act_login_retrieve_password = (TextView) findViewById(R.id.tv_act_login_retrieve_password);
		// Setting the paint flag underlines the retrieve-password text so it reads as a link.
		tv_act_login_retrieve_password.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_act_login_retrieve_password.getPaint().setAntiAlias(true);
		edit_phone_number = (EditText) findViewById(R.id.edit_act_login_phone_number);
		edit_password = (EditText) findViewById(R.id.edit_act_login_password);
	}


	@Override
	protected void initData() {

		titleLayout.addLeftButton(new TitleTextViewInfo(
				"", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returning opens IsloginActivity rather than going back to whatever screen is
				// underneath.
				startActivity(new Intent(mContext, IsloginActivity.class));
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);

	}


	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {

			case R.id.tv_act_login_retrieve_password://找回密码
				intent = new Intent(mActivity, RetrievePasswordActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_act_login_login://登陆
				userName = edit_phone_number.getText().toString().trim();
				password = edit_password.getText().toString().trim();
		     //MD5 加密
        String pas = EncoderUtils.md5Encod(password);
				// The push channel id is read from the "sp_oto_push" store, with an empty string
				// when none has been saved. It is sent to the server as deviceId.
				SPManagement.SPUtil spUtilInstance = SPManagement.getSPUtilInstance("sp_oto_push");
				String channelId = spUtilInstance.getString("channelId", "");
				// The empty checks run on the trimmed input, so whitespace-only input is rejected.
				// The hash above is computed before this check either way.
				if (TextUtils.isEmpty(userName)) {
					ToastAlone.show(mActivity, R.string.str_hint_not_username);
					break;
				}else if(TextUtils.isEmpty(password)){
					ToastAlone.show(mActivity, R.string.str_hint_not_password);
					break;
				}
				//	开始登陆
				login(userName, pas, channelId, Constants.LAT+"", Constants.LNG+"");
				break;
			case R.id.btn_act_login_regis_newuser:
				intent = new Intent(mActivity, QuickRegistrationActivity.class);
				startActivity(intent);
				break;
		}
	}

	/**
	 * Builds the login form. The password argument here is the MD5 hash passed from onClick, which
	 * shadows the plain-text field. Latitude and longitude arrive as strings made from
	 * Constants.LAT and Constants.LNG.
	 */
	private void login(final String userPhone, final String password, String deviceId, String lat, String lng) {

		Map<String, Object> params = new HashMap<>();

		params.put("userPhone", userPhone);
		params.put("password", password);
		params.put("deviceId", deviceId);
		params.put("lat", lat + "");
		params.put("lng", lng + "");
	      // Only onSuccess is handled here; no failure branch is defined in this callback.
	      new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_LOGIN, params, new OnRequestTCallBack<com.velvatec.android.app.ui_v2_0.model.UserInfo>() {
              @Override
              public void onSuccess(com.velvatec.android.app.ui_v2_0.model.UserInfo t) {
                  setResult(RESULT_OK);
                  startActivity(new Intent(mContext, IndexActivity.class));
                  /*保存数据*/
                  UserUtils.saveLoginUser(mContext, t, userPhone, password);
                  // Components subscribed to String events on the default EventBus receive "login"
                  // and can refresh for the new user.
                  EventBus.getDefault().post("login");
                  dismissLoading();
                  finish();
              }
          });
	}


	private void login() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key is consumed and behaves like the title's return button, sending
		// the user to IsloginActivity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			startActivity(new Intent(mContext, IsloginActivity.class));
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
