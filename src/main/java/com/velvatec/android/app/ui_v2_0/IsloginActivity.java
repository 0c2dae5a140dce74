/*
 * Entry screen for users who are not logged in. The login and register buttons each open their
 * screen and close this one. initData fetches a user count and a background image from the server,
 * showing the count in a highlighted sentence and the image through Glide. The back key needs two
 * presses: the first sets isCanExit and shows a hint, and the second exits the whole app.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui.LoginActivity;
import com.velvatec.android.app.ui.QuickRegistrationActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断是否登录界面 
 *
 */
public class IsloginActivity extends V1BaseActivity {

	private ImageView iv_act_index_no_login;
	private TextView tv_act_index_always_join;
	private TextView tv_act_index_login;// 登录
	private TextView tv_act_index_register;// 注册

	SpannableString ss = null;
	boolean isCanExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_islogin);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		// Views are looked up by hand after setContentView in onCreate, and the click listeners
		// are attached here rather than in setListener.
		tv_act_index_always_join = (TextView) findViewById(R.id.tv_act_index_always_join);// 已有...人已加入
		tv_act_index_login = (TextView) findViewById(R.id.tv_act_index_login);
		tv_act_index_register = (TextView) findViewById(R.id.tv_act_index_register);
		iv_act_index_no_login = (ImageView) findViewById(R.id.iv_act_index_no_login);
		
		tv_act_index_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(IsloginActivity.this, LoginActivity.class));
				IsloginActivity.this.finish();
			}
		});
		
		tv_act_index_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(IsloginActivity.this, QuickRegistrationActivity.class));
				IsloginActivity.this.finish();

			}
		});
	}

	@Override
	protected void initData() {
		getUserCount(tv_act_index_always_join,iv_act_index_no_login);
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * 设置字体颜色和粗体
	 */
	private void setColorAndType(SpannableString ss, int bf, int af, String colorString) {
		ss.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)), bf, af,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new StyleSpan(Typeface.BOLD), bf, af, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * 获取参数数据
	 */
	private void getUserCount(final TextView tv, final ImageView iv) {
		// Sent with no parameters. Only a reply body whose resultCode is "1000" updates the views;
		// any other code shows resultDesc in a toast.
		new ApiUtils(mContext).sendRequetByResultCallBack(WSConfigs.SERVER_URL_GET_SERVICERCOUNT, null,
				new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String resultInfo) {
						try {
							// A missing "body" object or malformed JSON throws JSONException,
							// which is printed and leaves the views unchanged.
							JSONObject jsonObject = new JSONObject(resultInfo).getJSONObject("body");
							String resultCode = jsonObject.optString("resultCode");
							String resultDesc = jsonObject.optString("resultDesc");
							if (resultCode.equals("1000")) {
								String ssString = "已有 " + jsonObject.optJSONObject("data").optString("userCount")
										+ " 人加入叮当mall";
								ss = new SpannableString(ssString);
								// The span starts at index 3, just after "已有 ", and ends at the
								// count's length plus 4. For userCount "250" it covers indices 3
								// to 7, which is the digits plus the following space.
								setColorAndType(ss, 3,
										jsonObject.optJSONObject("data").optString("userCount").length() + 4, "#ff6f4a");
								tv.setText(ss);

								// 图片路径
								String pathString = jsonObject.optJSONObject("data").optString("loginImg");

								// The image path from the reply is appended to the server base
								// URL. The placeholder shows until loading finishes, and both the
								// source and the resized image are cached on disk.
								Glide.with(mContext)
										.load(WSConfigs.SERVER_URL + pathString)
										.crossFade()
										.placeholder(R.drawable.new_imgs)
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.into(iv);
							} else {
								ToastAlone.show(mContext, resultDesc);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 判断登录
		if (requestCode == 1 && resultCode == RESULT_OK) {
			this.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press only sets the flag and shows the hint. Any later press calls
			// V1Application.exitAPP and then lets the default back handling run.
			if (isCanExit) {
				V1Application.exitAPP();
				return super.onKeyDown(keyCode, event);
			} else {
				// 提示再点一次退出
				isCanExit = true;
				ToastAlone.show(mActivity, res.getString(R.string.str_toast_click_agen_exit));
				return true;
			}
		}
		// Keys other than back get the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
