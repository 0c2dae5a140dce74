/*
 * Settings screen for message alerts, with a master switch plus vibration and sound switches.
 * initData sets the switches and fields from the warnFlag and warnType cached on the user. The
 * master switch's listener keeps warnFlag in step with it. Pressing the title's return button
 * calls getParams_2, which encodes the switches into a warnType code and posts both values to the
 * server. On result code 1000 it saves them to the cached user and posts an EventBus event. The
 * request is asynchronous, so finish() goes ahead without waiting for it.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.pridavio.widget.switchbutton.SwitchButton;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_message_remind_second)
public class MessageRemindSecond extends V1BaseActivity{
	@ViewInject(R.id.second_message_remind_title)
	private TitleLayout titleLayout;
	@ViewInject(R.id.second_message_remind_state)
	private SwitchButton SbMessageRemind;
	@ViewInject(R.id.second_message_remind_shock_state)
	private SwitchButton SbMessageRemindShock;
	@ViewInject(R.id.second_message_remind_sound_state)
	private SwitchButton SbMessageRemindSound;
	/**
	 * "0" means alerts on and "1" off; it stays null until initData finds cached values or the
	 * master switch changes.
	 */
	private String warnFlag;
	private String warnType;
	/**
	 * Read once when the activity object is built; on a successful update it is changed and saved
	 * back.
	 */
	private UserInfo userInfo = UserUtils.getUserInfo(mContext);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injects the layout and the @ViewInject fields before the base onCreate runs, so the
		// switch fields are already bound when it starts.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}
	
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("",res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the settings before finishing, so leaving by the title button is what
				// saves them.
				getParams_2();
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}
	
	protected void getParams_2() {
		// With alerts on, the two sub-switches select the code. For example, vibration on and
		// sound off gives "3", and both on gives "7". With alerts off or the flag unset, the code
		// is "1" whatever the sub-switches show.
		if ("0".equals(warnFlag)) {
			if (SbMessageRemindShock.isChecked() && SbMessageRemindSound.isChecked()) {
				warnType = "7";
			} else if (!SbMessageRemindShock.isChecked() && !SbMessageRemindSound.isChecked()) {
				warnType = "1";
			} else if (SbMessageRemindShock.isChecked() && !SbMessageRemindSound.isChecked()) {
				warnType = "3";
			} else if (!SbMessageRemindShock.isChecked() && SbMessageRemindSound.isChecked()) {
				warnType = "5";
			}
		} else {
			warnType = "1";
		}

		Map<String, Object> params = new HashMap<String, Object>();
		// Nothing is sent if warnFlag was never set, meaning the cached user had no values and the
		// master switch was never touched.
		if (TextUtils.isEmpty(warnFlag)||TextUtils.isEmpty(warnType)) {
			return;
		}
		params.put("loginUserId", UserUtils.getUserInfoId(mContext));
		params.put("workStatus", "");// 上班状态
		params.put("warnFlag", warnFlag);// 消息提醒:0开启，1关闭
		params.put("warnType", warnType);// 消息提醒类型:1无,3震动,5铃声,7铃声加震动
		ApiUtils apiUtils = new ApiUtils(mContext);
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_UPDATESYSCONFIG, params, new OnRequestResultCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
					String resultCode = jsonObject.optString("resultCode");
					String resultDesc = jsonObject.optString("resultDesc");
					// Only "1000" counts as success; any other code shows the server's
					// description, and a response that fails JSON parsing is only logged.
					if (resultCode.equals("1000")) {
						userInfo.setWarnFlag(warnFlag);
						userInfo.setWarnType(warnType);
						UserUtils.saveLoginUser(mContext, userInfo);
						EventBus.getDefault().post("updataCacheSize");
					}else{
						ToastAlone.show(mContext, resultDesc);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void initView() {
		addTitleButton();
	}

	@Override
	protected void initData() {
		// Runs only when both cached values are present; otherwise the switches keep their layout
		// defaults.
		if (!(TextUtils.isEmpty(userInfo.getWarnFlag())||TextUtils.isEmpty(userInfo.getWarnType()))) {
			if ("0".equals(userInfo.getWarnFlag())) {
				warnFlag="0";
				SbMessageRemind.setChecked(true);
				if ("3".equals(userInfo.getWarnType())) {
					warnType="3";
					SbMessageRemindShock.setChecked(true);
					SbMessageRemindSound.setChecked(false);
				} else if ("5".equals(userInfo.getWarnType())) {
					warnType="5";
					SbMessageRemindShock.setChecked(false);
					SbMessageRemindSound.setChecked(true);
				} else if ("7".equals(userInfo.getWarnType())) {
					warnType="7";
					SbMessageRemindShock.setChecked(true);
					SbMessageRemindSound.setChecked(true);
				} else {
					warnType="1";
					SbMessageRemindShock.setChecked(false);
					SbMessageRemindSound.setChecked(false);
				}
			} else {
				warnFlag="1";
				warnType="1";
				SbMessageRemind.setChecked(false);
				SbMessageRemindShock.setChecked(false);
				SbMessageRemindSound.setChecked(false);
			}
		}
		
	}

	@Override
	protected void setListener() {
		SbMessageRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Turning the master switch off also clears both sub-switches, but turning it back
				// on does not restore them.
				if (!SbMessageRemind.isChecked()) {
					SbMessageRemindShock.setChecked(false);
					SbMessageRemindSound.setChecked(false);
					warnFlag="1";
				}
				if (SbMessageRemind.isChecked()) {
					warnFlag="0";
				}
			}
		});
		
		// The sub-switch states are read only in getParams_2, so changing them on their own sends
		// nothing until the screen is left through the title button.
		SbMessageRemindShock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (SbMessageRemindShock.isChecked()) {
					SbMessageRemindShock.setChecked(true);
				}
			}
		});
		
		SbMessageRemindSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (SbMessageRemindSound.isChecked()) {
					SbMessageRemindSound.setChecked(true);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		
	}
}
