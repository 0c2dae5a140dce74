/*
 * Resets a password in two server round trips: a tap on the get-code button checks the phone and
 * requests a code with operation type 2, and only a success reply starts a 60-second countdown
 * that locks the button. The submit tap checks all four fields in order and posts the phone, code
 * and hashed password. Both replies are read from a JSON body in which resultCode "1000" marks
 * success; on any other code the server's resultDesc is shown. The timer is held in a field so
 * onDestroy can cancel it.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.view.CustomLengthFilter;
import com.velvatec.android.app.utils.EncoderUtils;
import com.velvatec.android.app.utils.RegexUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码：手机号 + 短信验证码 + 新密码（登录页"找回密码"进入，成功后回到登录页）
 */
public class RetrievePasswordActivity extends V1BaseActivity {

	/** 获取验证码的操作类型：1-注册，2-找回密码 */
	private static final String OPT_TYPE_RESET = "2";

	private TitleLayout titleLayout;
	private EditText edit_phone_number;
	private EditText edit_auth_code;
	private EditText edit_new_password;
	private EditText edit_password_again;
	private TextView btn_get_autocode;

	/**
	 * The running countdown, replaced on each successful code request; onDestroy cancels it so no
	 * tick touches the button after the screen is gone.
	 */
	private CountDownTimer countDownTimer;

	private ApiUtils apiUtils = new ApiUtils(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The findViewById lookups in initView need this layout, so it is set before
		// super.onCreate.
		setContentView(R.layout.activity_retrieve_password);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		edit_phone_number = (EditText) findViewById(R.id.edit_act_retrieve_phone_number);
		// setFilters replaces any filters from the layout with this one CustomLengthFilter of 11.
		edit_phone_number.setFilters(new InputFilter[] { new CustomLengthFilter(11) });
		edit_auth_code = (EditText) findViewById(R.id.edit_act_retrieve_auth_code);
		edit_new_password = (EditText) findViewById(R.id.edit_act_retrieve_new_password);
		edit_password_again = (EditText) findViewById(R.id.edit_act_retrieve_new_password_again);
		btn_get_autocode = (TextView) findViewById(R.id.btn_act_retrieve_get_autocode);
	}

	@Override
	protected void initData() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_act_retrieve_get_autocode:
				String phone = edit_phone_number.getText().toString().trim();
				if (RegexUtils.checkMobileNO(phone)) {
					requestAutoCode(phone);
				} else {
					ToastAlone.show(mActivity, R.string.str_hint_not_phone);
				}
				break;
			case R.id.btn_act_retrieve_submit:
				resetPassword();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Null when no code has been sent successfully, so there is nothing to cancel.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/** 验证码发送成功后按钮置灰，倒计时60秒后可重新发送 */
	private void startCountDown() {
		btn_get_autocode.setEnabled(false);
		btn_get_autocode.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_gray);
		countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division floors the remaining time, so 42,300 ms left shows "   42s   "
				// with the padding spaces.
				btn_get_autocode.setText("   " + (millisUntilFinished / 1000) + "s   ");
			}

			@Override
			public void onFinish() {
				// After 60 seconds the button shows the resend label and accepts taps again.
				btn_get_autocode.setText("重新发送");
				btn_get_autocode.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_orange);
				btn_get_autocode.setEnabled(true);
			}
		}.start();
	}

	private void requestAutoCode(String userPhone) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("userPhone", userPhone);
		bodyParams.put("optType", OPT_TYPE_RESET);

		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_GETCHECKCODE, bodyParams, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					// getJSONObject throws when body is missing, which lands in the catch;
					// optString yields an empty string for an absent resultCode, which counts as
					// failure.
					JSONObject body = new JSONObject(result).getJSONObject("body");
					if ("1000".equals(body.optString("resultCode"))) {
						ToastAlone.show(mActivity, R.string.str_hint_autocode_sended);
						// The countdown starts only after the server accepts the request, so a
						// failed send leaves the button enabled.
						startCountDown();
					} else {
						ToastAlone.show(mActivity, body.optString("resultDesc"));
					}
				} catch (JSONException e) {
					// A reply that cannot be parsed only prints a stack trace; no toast is shown.
					e.printStackTrace();
				}
			}
		});
	}

	private void resetPassword() {
		// Every field is trimmed, so "abc123 " and "abc123" count as the same password.
		String phone = edit_phone_number.getText().toString().trim();
		String autocode = edit_auth_code.getText().toString().trim();
		String password = edit_new_password.getText().toString().trim();
		String passwordAgain = edit_password_again.getText().toString().trim();

		// Checks run in order, and the first one that fails shows its message and stops, so the
		// request is sent only when all four pass.
		if (!RegexUtils.checkMobileNO(phone)) {
			ToastAlone.show(mActivity, R.string.str_hint_not_phone);
		} else if (TextUtils.isEmpty(autocode)) {
			ToastAlone.show(mActivity, R.string.str_hint_not_autocode);
		} else if (!RegexUtils.checkPassword(password)) {
			ToastAlone.show(mActivity, R.string.str_hint_not_password);
		} else if (!password.equals(passwordAgain)) {
			ToastAlone.show(mActivity, R.string.str_act_quick_registration_tv_password_wrong);
		} else {
			Map<String, Object> bodyParams = new HashMap<String, Object>();
			bodyParams.put("userPhone", phone);
			bodyParams.put("checkCode", autocode);
			// Only the hash from EncoderUtils.md5Encod goes into the request; the typed text is
			// not sent.
			bodyParams.put("password", EncoderUtils.md5Encod(password));
			showLoading();
			apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_RETRIEVE, bodyParams, new OnRequestResultCallBack() {

				@Override
				public void onSuccess(String result) {
					// Dismissed before parsing, so the loading view goes away even when the reply
					// cannot be parsed.
					dismissLoading();
					try {
						JSONObject body = new JSONObject(result).getJSONObject("body");
						String resultDesc = body.optString("resultDesc");
						if ("1000".equals(body.optString("resultCode"))) {
							// Falls back to a fixed success text when the server sends no
							// description, then finish closes this screen.
							ToastAlone.show(mActivity, TextUtils.isEmpty(resultDesc) ? "密码重置成功" : resultDesc);
							finish();
						} else {
							ToastAlone.show(mActivity, resultDesc);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
