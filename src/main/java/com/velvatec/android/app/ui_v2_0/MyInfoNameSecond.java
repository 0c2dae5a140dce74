/*
 * Screen for editing the user's nickname and sex. initData fills the text field and radio buttons
 * from the stored user. Clicks either update sex or send the form, and getParams_2 posts both
 * values to the update endpoint. On result code "1000", the values the server returns in data are
 * saved over the stored user and the screen closes. Any other code shows resultDesc in a toast.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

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
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_my_info_name_second)
public class MyInfoNameSecond extends V1BaseActivity{
	
	@ViewInject(R.id.second_myinfo_edit_name)
	private EditText second_myinfo_edit_name;
	@ViewInject(R.id.second_myinfo_sex_man)
	private RadioButton second_myinfo_sex_man;
	@ViewInject(R.id.second_myinfo_sex_woman)
	private RadioButton second_myinfo_sex_woman;
	
	@ViewInject(R.id.second_myinfo_basename_title)
	private TitleLayout titleLayout;
	
	private String nickName;
	
	private String sex;
	
	/**
	 * Read at save time, so the copy saved holds the current stored user.
	 */
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ViewUtils.inject(this) sets the layout named by @ContentView and fills the @ViewInject
		// fields. It runs before super.onCreate, so those fields are already set while the base
		// class onCreate runs.
		ViewUtils.inject(this);

		super.onCreate(savedInstanceState);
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
	protected void initView() {
		addTitleButton();
	}

	@Override
	protected void initData() {
		String name = UserUtils.getUserInfo(mContext).getNickName();
		// Cuts off the last two characters of the stored nickname before editing; a name shorter
		// than two characters is kept as it is.
		if (name.length() >= 2) {
			name = name.substring(0, name.length() -2);
		}
		
		second_myinfo_edit_name.setText(name);
		
		sex = UserUtils.getUserInfo(mContext).getSex();
		if("1".equals(sex)){
			second_myinfo_sex_man.setChecked(true);
			
		}else{
			// Any stored sex other than "1", null included, becomes "2" with the woman button
			// checked, so the request always carries "1" or "2".
			sex = "2";
			second_myinfo_sex_woman.setChecked(true);
		}
		
		
	}

	@Override
	protected void setListener() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_myinfo_sex_man:
			// sex is set when a radio button is clicked; initData sets it to match the box it
			// checks, so a save without a click sends the stored sex.
			sex = "1";
			break;
		case R.id.second_myinfo_sex_woman:
			sex = "2";
			break;
		case R.id.second_myinfo_edit_name_confirm:
			getParams_2();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * 发送完善信息请求
	 */
	private void getParams_2(){
		
		// The name is sent as typed, with no trimming or empty check here.
		nickName = second_myinfo_edit_name.getText().toString();
		
		Map<String, String> bodyParams = new HashMap<String, String>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(getApplicationContext()));
		bodyParams.put("nickName", nickName);
		bodyParams.put("sex", sex);

		// The fields go as a string map through the file-params request, with null in the file
		// argument.
		new ApiUtils(this).sendRequetByFileParams(WSConfigs.SERVER_URL_UPDATEUSERINFO, bodyParams, null, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(result).getJSONObject("body");
					String resultCode = jsonObject.optString("resultCode");
					String resultDesc = jsonObject.optString("resultDesc");
					
					
					// What gets stored comes from the response's data object, not from the typed
					// values, so the server decides the saved nickname and sex.
					if(resultCode.equals("1000")){
						String nickName = jsonObject.optJSONObject("data").optString("nickName");
						String sex = jsonObject.optJSONObject("data").optString("sex");
						
						
						userInfo = UserUtils.getUserInfo(mContext);
						userInfo.setNickName(nickName);
						userInfo.setSex(sex);
						
						UserUtils.saveLoginUser(mContext, userInfo);
						
						finish();
						
					} else {
						ToastAlone.show(mContext, resultDesc);
					}
				} catch (JSONException e) {
					// A body that is not the expected JSON is only logged; the screen stays open
					// and shows no message.
					e.printStackTrace();
				}
			}
		});
	}
}
