/*
 * Runs the quick sign-up screen, which collects a phone number, SMS code, password entered twice,
 * nickname, sex and a referrer phone, then registers them with the server. Typing the eleventh
 * phone digit triggers a server check, and only a success code there sets isUsed, which the submit
 * button needs before registerUser runs. The code button asks the server to send an SMS and, on
 * success, starts a Timer whose ticks post to the Handler, which counts the button down and
 * re-enables it at the end. registerUser validates the fields locally, then registerForCheck posts
 * them and opens the age screen with the returned user.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.elrono.android.sdk.utils.SPManagement;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.ui_v2_0.IsloginActivity;
import com.velvatec.android.app.ui_v2_0.QuickRegisterLoginAgeActivity;
import com.velvatec.android.app.ui_v2_0.UserPromiss;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.ui_v2_0.view.CustomLengthFilter;
import com.velvatec.android.app.utils.EncoderUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RegexUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速注册页面
 *
 */
public class QuickRegistrationActivity extends V1BaseActivity
{

	TitleLayout titleLayout;

	/**
	 * 输入手机号码
	 */
	private EditText edit_phone_number;

	/**
	 * 验证码
	 */
	private EditText edit_auth_code;

	/**
	 * 新密码
	 */
	private EditText edit_new_password;

	/**
	 * 推荐码
	 */
	private EditText edit_recommend_code;

	/**
	 * 再次输入密码
	 */
	private EditText edit_password_again;

	/**
	 * 获取验证码
	 */
	private TextView btn_get_autocode;

	/**
	 * 用户使用条文和隐私政策按钮
	 */
	private TextView tv_act_quick_regis_userpromiss;

	private EditText edit_act_quick_regis_called;

	private RadioButton second_myinfo_sex_man;
	private RadioButton second_myinfo_sex_girl;

	private TextView tv_act_quick_regis_userpromiss_second;

	private RelativeLayout rl_act_register_already_registered;

	/**
	 * 是否可以请求验证码
	 */
	private boolean isAutoCode = true;

	private String user_phone;
	/**
	 * Created in timer60 and cancelled and set to null by the handler once the countdown runs past
	 * zero.
	 */
	private Timer timer;

	/**
	 * Built in registerUser just before registerForCheck and read in that request's success
	 * callback, so it must be assigned before the request is sent.
	 */
	private Intent intent;

	private ApiUtils apiUtils = new ApiUtils(this);

	/**
	 * Submit gate: false until the phone check returns 1000, and nothing in this class sets it
	 * back to false.
	 */
	private Boolean isUsed = false;

	boolean isTrue = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups the base class makes during
		// that call find this layout.
		setContentView(R.layout.activity_quick_registration);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {

		titleLayout = (TitleLayout) findViewById(R.id.title);

		edit_phone_number = (EditText) findViewById(R.id.edit_act_quick_regis_phone_number);
		// Phone numbers are expected to be 11 digits, matching the length checks in
		// afterTextChanged and onClick.
		edit_phone_number.setFilters(new InputFilter[] { new CustomLengthFilter(11) });
		edit_auth_code = (EditText) findViewById(R.id.edit_act_quick_regis_auth_code);
		edit_new_password = (EditText) findViewById(R.id.edit_act_quick_regis_new_password);
		edit_recommend_code = (EditText) findViewById(R.id.edit_act_quick_regis_recommend_code);
		edit_password_again = (EditText) findViewById(R.id.edit_act_quick_regis_new_password_again);
		btn_get_autocode = (TextView) findViewById(R.id.btn_act_quick_regis_get_autocode);
		tv_act_quick_regis_userpromiss = (TextView) findViewById(R.id.tv_act_quick_regis_userpromiss);
		edit_act_quick_regis_called = (EditText) findViewById(R.id.edit_act_quick_regis_called);
		edit_act_quick_regis_called.setFilters(new InputFilter[] { new CustomLengthFilter(8) });

		second_myinfo_sex_man = (RadioButton) findViewById(R.id.second_myinfo_sex_man);
		second_myinfo_sex_girl = (RadioButton) findViewById(R.id.second_myinfo_sex_woman);

		tv_act_quick_regis_userpromiss_second = (TextView) findViewById(R.id.tv_act_quick_regis_userpromiss_second);

		rl_act_register_already_registered = (RelativeLayout) findViewById(R.id.rl_act_register_already_registered);
	}

	@Override
	protected void initData() {
		// The title back button and the hardware back key both return to IsloginActivity and close
		// this screen.
		titleLayout.addLeftButton(new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, IsloginActivity.class);
						startActivity(intent);
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);

	}

	@Override
	protected void setListener() {
		edit_phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Fires on every edit that leaves exactly 11 characters, so deleting and retyping
				// a digit sends the phone check again.
				if (edit_phone_number.getText().toString().length() == 11) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit_phone_number.getWindowToken(), 0);
					registerForPhoneNum(edit_phone_number.getText().toString());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_act_quick_regis_get_autocode:
				user_phone = edit_phone_number.getText().toString().trim();
				if (!user_phone.equals("") && user_phone.length() == 11) {
					// While the countdown runs, isAutoCode is false and no new SMS request is
					// sent.
					if (isAutoCode) {
						requestAutoCode(user_phone, "1");
					} else
						handler.sendEmptyMessage(600);
					ToastAlone.show(mActivity, R.string.str_hint_autocode_sended);
				} else {
					ToastAlone.show(mActivity, R.string.str_hint_not_phone);
				}

				break;
			case R.id.btn_act_quick_regis_submit:
				// Submit does nothing until the phone check has succeeded. The loading shown here
				// is dismissed by each validation failure in registerUser or by the registration
				// callback.
				if (isUsed) {
					showLoading();
					registerUser();
				}
				break;
			// 用户使用条文和隐私政策
			case R.id.tv_act_quick_regis_userpromiss_second:
				Intent intent = new Intent(this, UserPromiss.class);
				startActivity(intent);
				break;
			case R.id.rl_act_register_already_registered:
				rl_act_register_already_registered.setVisibility(View.GONE);
				break;
			case R.id.tv_act_quick_register_cancle:
				rl_act_register_already_registered.setVisibility(View.GONE);
				break;
			case R.id.tv_act_quick_register_go_login:
				rl_act_register_already_registered.setVisibility(View.GONE);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Seconds shown on the code button. timer60 resets it to 60 and each handler tick decrements
	 * it.
	 */
	private int nowTime = 60;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Example: from 60 the ticks show 60, 59 and so on down to 0, leaving nowTime at
				// -1. The next tick, about 61 seconds after the start, takes the reset branch.
				case 60:
					if (nowTime >= 0) {
						btn_get_autocode.setText("   " + nowTime-- + "s   ");
					} else {
						// Stops the ticks and re-enables the button so a new code can be
						// requested.
						timer.cancel();
						timer = null;
						btn_get_autocode.setText("重新发送");
						btn_get_autocode.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_orange);
						btn_get_autocode.setEnabled(true);
						setAutoCode(true);
					}
					break;
			}
		};
	};

	/**
	 * Parses the reply into ResultOptInfo. Only retCode 1000 counts as success. Other codes show
	 * the server's retDesc, and a reply that cannot be parsed shows the generic failure text.
	 */
	private V1OTORequest.CallBackListener registeredUserCallBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ToastAlone.show(mActivity, R.string.str_hint_register_failed);
			dismissLoading();
		}

		@Override
		public void onResponse(String response) {
			ResultOptInfo optInfo = ParserJsonUtils.json2Model(response, ResultOptInfo.class);
			if (optInfo != null) {
				if (optInfo.getOptInfo().getRetCode().equals("1000")) {
					ToastAlone.show(mActivity, R.string.str_hint_register_success);
					Intent intent = new Intent(QuickRegistrationActivity.this, QuickRegisterLoginAgeActivity.class);
					startActivity(intent);
					finish();
				} else {
					ToastAlone.show(mActivity, optInfo != null && optInfo.getOptInfo() != null ? optInfo.getOptInfo().getRetDesc()
							: res.getString(R.string.str_hint_register_failed));
				}
			} else {
				ToastAlone.show(mActivity, R.string.str_hint_register_failed);
			}
			dismissLoading();
		}

		@Override
		public void returnUrl(String url) {
		}
	};

	/**
	 * Disables the view and starts a Timer that posts message 60 to the handler, because the UI
	 * may only be changed on the main thread.
	 */
	private void timer60(final TextView tv) {
		nowTime = 60;
		tv.setEnabled(false);
		tv.setText(nowTime + "");
		TimerTask timerTask = new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(60);
			}
		};

		timer = new Timer();
		// First tick at once, then one every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * optType is sent as given. onClick passes "1".
	 */
	private void requestAutoCode(String userPhone, String optType) {

		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("userPhone", userPhone);
		bodyParams.put("optType", optType);

		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_GETCHECKCODE, bodyParams, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				showLoading();
				try {
					JSONObject jsonObject = new JSONObject(result);
					jsonObject = jsonObject.getJSONObject("body");
					String resultCode = jsonObject.optString("resultCode");
					String resultDesc = jsonObject.optString("resultDesc");
					// Only 1000 greys the button, blocks new requests and starts the countdown.
					// Any other code shows resultDesc and leaves the button usable.
					if (resultCode.equals("1000")) {
						dismissLoading();
						btn_get_autocode.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_gray);
						setAutoCode(false);
						timer60(btn_get_autocode);
					} else {
						dismissLoading();
						ToastAlone.show(mContext, resultDesc);
					}
				} catch (JSONException e) {
					dismissLoading();
					e.printStackTrace();
				}

			}
		});
	}

	private void registerUser() {

		String phone = edit_phone_number.getText().toString().trim();
		String autocode = edit_auth_code.getText().toString().trim();
		String password = edit_new_password.getText().toString().trim();

		// Both passwords are MD5-hashed, so the match check compares hashes. Equal inputs give
		// equal hashes, and the hash is what the server receives.
		String pas = EncoderUtils.md5Encod(password);
		String recommend = edit_recommend_code.getText().toString().trim();
		String password_again = edit_password_again.getText().toString().trim();
		String pas_again = EncoderUtils.md5Encod(password_again);
		String called = edit_act_quick_regis_called.getText().toString().trim();
		String sex = "";
		// Any state other than the man button being checked, including neither button checked,
		// sends "2".
		if (second_myinfo_sex_man.isChecked()) {
			sex = "1";
		} else {
			sex = "2";
		}
		/**
		 * 获取保存的推送 channelId
		 */
		String channelId = SPManagement.getSPUtilInstance("sp_oto_push").getString("channelId", "");

		// Checks run in order: phone format, non-empty code, password rule, matching passwords,
		// non-empty nickname, referrer format. The first failure hides the loading and shows its
		// message.
		if (RegexUtils.checkMobileNO(phone)) {
			if (!TextUtils.isEmpty(autocode)) {
				if (RegexUtils.checkPassword(password)) {
					if (pas.equals(pas_again)) {
						if (!TextUtils.isEmpty(called)) {
							if (RegexUtils.checkMobileNOForRecomment(recommend)) {

								intent = new Intent(this, QuickRegisterLoginAgeActivity.class);
								registerForCheck(phone, autocode, pas, called, sex, recommend, channelId);
							} else {
								dismissLoading();
								ToastAlone.show(mActivity, R.string.str_act_quick_register_recomment_wrong);
							}
						} else {
							dismissLoading();
							ToastAlone.show(mActivity, R.string.str_act_quick_registration_tv_called_not_null);
						}
					} else {
						dismissLoading();
						ToastAlone.show(mActivity, R.string.str_act_quick_registration_tv_password_wrong);
					}
				} else {
					dismissLoading();
					ToastAlone.show(mActivity, R.string.str_hint_not_password);
				}
			} else {
				dismissLoading();
				ToastAlone.show(mActivity, R.string.str_hint_not_autocode);
			}
		} else {
			dismissLoading();
			ToastAlone.show(mActivity, R.string.str_hint_not_phone);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * 注册检验验证码
	 * 
	 * @param userPhone
	 * @param checkCode
	 * @param password
	 * @param nickName
	 * @param deviceId
	 */
	private void registerForCheck(final String userPhone, final String checkCode, final String password, String nickName, String sex, String referrerPhone, String deviceId) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("userPhone", userPhone);
		bodyParams.put("checkCode", checkCode);
		bodyParams.put("password", password);
		bodyParams.put("nickName", nickName);
		bodyParams.put("sex", sex);
		bodyParams.put("referrerPhone", referrerPhone);
		bodyParams.put("deviceId", deviceId);

		// Sends the current Constants.LAT and LNG values as strings.
		bodyParams.put("lat", Constants.LAT + "");
		bodyParams.put("lng", Constants.LNG + "");

		apiUtils.sendRequet(WSConfigs.SERVER_URL_REGESTER, bodyParams, new OnRequestTCallBack<UserInfo>() {

			@Override
			public void onSuccess(UserInfo userInfo) {
				dismissLoading();
				// Passes the returned user's id, sex and nickname on to the age screen.
				intent.putExtra("userInfoId", userInfo.getLoginUserId());
				intent.putExtra("sex", userInfo.getSex());
				intent.putExtra("nickName", userInfo.getNickName());
				// Stores the returned user along with the phone and the MD5 password, not the
				// plain text.
				UserUtils.saveLoginUser(mContext, userInfo, userPhone, password);
				startActivity(intent);
			}
		});
	}

	/**
	 * 注册、检验手机号是否已经使注册过
	 * 
	 * @param userPhone
	 */
	private void registerForPhoneNum(final String userPhone) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("userPhone", userPhone);

		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_REGISTER_PHONEVALIDATOR, bodyParams, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					jsonObject = jsonObject.getJSONObject("body");
					String resultCode = jsonObject.optString("resultCode");
					String resultDesc = jsonObject.optString("resultDesc");
					// 1000 means the number is free and unlocks submit. 3003 shows the
					// already-registered overlay. Other codes change nothing.
					switch (Integer.parseInt(resultCode)) {
						case 1000:
							isUsed = true;
							break;
						// 已被注册
						case 3003:
							rl_act_register_already_registered.setVisibility(View.VISIBLE);
							break;
						default:
							break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the title back button: it opens the login choice screen instead of doing the
		// default back navigation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(mContext, IsloginActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean isAutoCode() {
		return isAutoCode;
	}

	public void setAutoCode(boolean isAutoCode) {
		this.isAutoCode = isAutoCode;
	}

}
