/*
 * Binds an Alipay account to the logged-in user. When the submit view is clicked, the name,
 * account and password fields are read, the password is MD5-hashed with EncoderUtils, and the
 * values go to the bound-account endpoint with account type "1". The activity creates its own
 * LoadingDialog in initView and overrides showLoading and dismissLoading to drive it. A reply
 * whose body.resultCode is "1000" sets RESULT_OK and closes the screen. Any other code keeps the
 * screen open and shows the server's resultDesc.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.EncoderUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.LoadingDialog;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 添加支付宝
 * 
 *
 */
@ContentView(R.layout.activity_add_alipay_account_second)
public class AddAlipayAccountSecond extends V1BaseActivity {
	@ViewInject(R.id.second_wallet_add_title)
	private TitleLayout titleLayout;
	// 姓名
	@ViewInject(R.id.second_wallet_add_name)
	private EditText second_wallet_add_name;
	// 账号
	@ViewInject(R.id.second_wallet_add_account)
	private EditText second_wallet_add_account;
	// 密码
	@ViewInject(R.id.second_wallet_add_password)
	private EditText second_wallet_add_password;

	// 姓名
	private String accountName;
	// 账号
	private String accountCode;
	// 密码
	private String accountMm;
	/**
	 * This is the submit view; its click listener is attached in setListener, not through onClick.
	 */
	@ViewInject(R.id.second_wallet_add_submit)
	private TextView second_wallet_add_submit;
	/**
	 * The dialog is created in initView and is null until then, which showLoading and
	 * dismissLoading both check for.
	 */
	private LoadingDialog loadingDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so the layout and the @ViewInject fields are ready
		// before the base class's onCreate runs.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}

	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res
				.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void initView() {
		addTitleButton();
		loadingDialog = new LoadingDialog(mContext);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		second_wallet_add_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addAlipayAccount();
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void showLoading() {
		try {
			// The isShowing guard keeps repeated calls from showing the dialog twice; any
			// exception from show is printed and otherwise ignored.
			if (loadingDialog != null && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void dismissLoading() {
		try {
			// Only a dialog that is showing is dismissed, so calling this again after it has
			// closed does nothing.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加支付宝账号
	private void addAlipayAccount() {
		showLoading();
		accountCode = second_wallet_add_account.getText()
				.toString();
		accountName = second_wallet_add_name.getText().toString();
		accountMm = second_wallet_add_password.getText().toString();
		// The plain text is replaced by its MD5 hash, and that hash is what goes out as
		// loginPassword.
		accountMm = EncoderUtils.md5Encod(accountMm);

		// Checks run in the order name, account, password. The first empty one hides the loading
		// dialog and names the missing field in a toast.
		if (TextUtils.isEmpty(accountName)) {
			dismissLoading();
			ToastAlone.show(mContext, "姓名不能为空");
		} else if (TextUtils.isEmpty(accountCode)) {
			dismissLoading();
			ToastAlone.show(mContext, "账号不能为空");
		} else if (TextUtils.isEmpty(accountMm)) {
			dismissLoading();
			ToastAlone.show(mContext, "密码不能为空");
		} else {
			// The application context is used both for the request and to look up the user id.
			ApiUtils apiUtils = new ApiUtils(getApplicationContext());
			Map<String, Object> bodyParams = new HashMap<String, Object>();
			bodyParams.put("loginUserId",
					UserUtils.getUserInfoId(getApplicationContext()));
			// accountType is always "1" on this screen.
			bodyParams.put("accountType", "1");
			bodyParams.put("accountCode", accountCode);
			bodyParams.put("accountName", accountName);
			bodyParams.put("loginPassword", accountMm);
			apiUtils.sendRequetByResultCallBack(
					WSConfigs.SERVER_URL_ADDBOUNDACCOUNT, bodyParams,
					new OnRequestResultCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								// The reply is read as an object with a nested "body" holding
								// resultCode and resultDesc. optString gives an empty string for a
								// missing key, and that falls into the failure branch.
								JSONObject mJsonObject = new JSONObject(result);
								JSONObject mJsonObject2 = mJsonObject
										.getJSONObject("body");
								String resultCode = mJsonObject2
										.optString("resultCode");
								String resultDesc = mJsonObject2
										.optString("resultDesc");
								if (resultCode.equals("1000")) {
									// RESULT_OK is set before finish so the calling screen
									// receives it.
									setResult(RESULT_OK);
									dismissLoading();
									finish();
								} else {
									dismissLoading();
									ToastAlone.show(mContext, resultDesc);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

}
