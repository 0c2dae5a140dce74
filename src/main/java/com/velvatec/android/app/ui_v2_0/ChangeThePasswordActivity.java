/*
 * Changes the logged-in user's password. The layout is set in onCreate and the views are looked up
 * in initView. Pressing the submit view routes through onClick to updateNewPwd, which hashes the
 * old, new and repeated passwords with MD5, checks them, and passes the old and new hashes with
 * the stored phone number to checkpass. checkpass posts these to the change-password endpoint. A
 * body.resultCode of "1000" opens LoginActivity and closes this screen, while any other code shows
 * the server's resultDesc.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.EncoderUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.AmendPasswordDialog;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeThePasswordActivity extends V1BaseActivity {
	//标题
	private TitleLayout titleLayout;
	//新密码
    private EditText edit_act_change_password_new;
    //确认密码
    private EditText edit_act_login_password_verify;
    /**
     * This is the original-password field, looked up in initView.
     */
    private EditText edit_act_change_pass_word;
    //提交
    private TextView btn_act_change_submit;
	private Context context;
	private RequestQueue requestQueue = null;
	private AmendPasswordDialog.OnAmendPasswordListener listener = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views are inflated before the base
		// class's onCreate runs.
		setContentView(R.layout.activity_change_the_password);
		requestQueue = Volley.newRequestQueue(this);
		super.onCreate(savedInstanceState);
		}
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		// 新密码
		edit_act_change_password_new = (EditText)findViewById(R.id.edit_act_change_password_new);
		// 确认新密码
		edit_act_login_password_verify = (EditText)findViewById(R.id.edit_act_login_password_verify);
		//原密码
		edit_act_change_pass_word = (EditText)findViewById(R.id.edit_act_change_pass_word);
		// 提交信息
		btn_act_change_submit = (TextView)findViewById(R.id.btn_act_change_submit);
		addTitleButton();
	}

	@Override
	protected void initData() {
	}

	/**
	 * 添加标题栏按钮
	 */
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void setListener() {
	}
	//密码无误后更新新密码
	protected void updateNewPwd() {
		// 原密码
				String password = edit_act_change_pass_word.getText().toString().trim();
				// MD5加密
				final String pas = EncoderUtils.md5Encod(password);
				// 新密码
				final String passwordnew = edit_act_change_password_new.getText().toString().trim();
				// MD5加密
				final String pasnew = EncoderUtils.md5Encod(passwordnew);
				// 再次输入新密码
				String pass_verify = edit_act_login_password_verify.getText().toString().trim();
				// MD5加密
				final String verString = EncoderUtils.md5Encod(pass_verify);
				// 获取用户信息
				UserInfo userInfo = UserUtils.getUserInfo(getApplicationContext());
				// The phone number from the stored user info identifies the account to the server.
				final String phone = userInfo.getUserPhone();
				
				if (TextUtils.isEmpty(pas)) {
					ToastAlone.show(this,R.string.str_hint_password_null);
					return;
				}
				if (TextUtils.isEmpty(pasnew)) {
					ToastAlone.show(this,R.string.str_hint_password_new_null);
					return;
				}
				// Length is measured on the trimmed plain text, not on the hash, so "abc12" (5
				// characters) is rejected and "abc123" passes.
				if (passwordnew.length()<6) {
					ToastAlone.show(this,R.string.str_act_registration_password_hint);
					return;
				}
				if (TextUtils.isEmpty(verString)) {
					ToastAlone.show(this,R.string.str_hint_amend_password_again);
					return;
				}
				// Equal hashes mean the two plain entries matched, since the same input always
				// gives the same MD5; only then is the request sent.
				if (pasnew.equals(verString)) {
					checkpass(phone,pas,pasnew);
				} else {
					ToastAlone.show(this, R.string.str_hint_passwprd_sure_not);
				}
			}
	
	/**
	 * The old password is not compared here. It is sent hashed along with the new one, and the
	 * reply's resultCode decides the outcome.
	 */
	private void checkpass(String userPhone, String oldPwd, String newPwd) {
		//传后台
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("userPhone", userPhone);
		bodyParams.put("oldPwd", oldPwd);
		bodyParams.put("newPwd", newPwd);
		ApiUtils apiUtils = new ApiUtils(this);
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_CHANGEPSD,
				bodyParams, new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						showLoading();
						try {
							JSONObject mJsonObject = new JSONObject(result);
							JSONObject mJsonObject2 = mJsonObject
									.getJSONObject("body");
							String resultCode = mJsonObject2
									.optString("resultCode");
							String resultDesc = mJsonObject2
									.optString("resultDesc");
							// On "1000" the user is sent to LoginActivity and this screen is
							// finished, so pressing back does not return to it.
							if (resultCode.equals("1000")) {
								dismissLoading();
								Intent intent = new Intent(ChangeThePasswordActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
							} else {
								dismissLoading();
								ToastAlone.show(
										ChangeThePasswordActivity.this,
										resultDesc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	
	}

	
	@Override
	public void onClick(View view) {
		// Only the submit view's id is acted on; every other click falls to default.
		switch (view.getId()) {
		// 提交修改密码
		case R.id.btn_act_change_submit:
			updateNewPwd();
		    break;
		default:
			break;
	     }
	}
}
