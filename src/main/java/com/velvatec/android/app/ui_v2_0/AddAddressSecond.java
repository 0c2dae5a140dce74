/*
 * Collects a delivery address for the logged-in user and sends it to the server. The area text and
 * coordinates come back from MapChooseLocActivity through onActivityResult under request code 46.
 * The phone field is prefilled from the stored user. The submit button runs the checks in
 * getAddrParams, which passes valid input to addUserAddr. When the server answers, the screen
 * returns RESULT_OK to its caller and closes, and the submit branch also posts the string event
 * "updataAdapterAddress" on the default EventBus.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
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
import com.velvatec.android.app.ui.MapChooseLocActivity;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 添加地址展示页面
 *
 */
@ContentView(R.layout.activity_add_address_second)
public class AddAddressSecond extends V1BaseActivity {
	@ViewInject(R.id.second_address_add_title)
	private TitleLayout titleLayout;
	//区域
	@ViewInject(R.id.second_address_add_at)
	private TextView second_address_add_at;
	// 详细地址
	@ViewInject(R.id.second_address_add_detailed)
	private EditText second_address_add_detailed;
	// 手机号
	@ViewInject(R.id.second_address_add_phone)
	private EditText second_address_add_phone;

	// 区域
	private String strArea = "";
	// 地址
	private String strAddr = "";
	// 手机号
	private String strPhone = "";

	/**
	 * Coordinates stay 0 until a map pick fills them, so an address submitted without picking a
	 * point sends "0.0" for both.
	 */
	private double lat = 0;
	private double lng = 0;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate, so the @ContentView layout is set and the
		// @ViewInject fields are bound before the base class's onCreate runs.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}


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
		//填写默认的手机号
		second_address_add_phone.setText(UserUtils.getUserInfo(mContext).getUserPhone());
	}

	//添加监听
	@Override
	protected void setListener() {
		
	}
	
	@Override
	public void onClick(View view) {
		
		// Both the map button and the area field open the same picker with request code 46, and
		// onActivityResult matches on that code.
		switch (view.getId()) {
		
		//////////同一个意思///////////
		// 选择地图进入选区页面
		case R.id.second_address_add_map:
			Intent intent = new Intent(this, MapChooseLocActivity.class);
			startActivityForResult(intent, 46);
			break;

		case R.id.second_address_add_at:
			Intent intent1 = new Intent(this, MapChooseLocActivity.class);
			startActivityForResult(intent1, 46);
			break;
		/////////同一个意思//////////
		case R.id.second_address_add_submit:
			//校验并提交地址
			getAddrParams();
			//更新创建订单中的地址
			EventBus.getDefault().post("updataAdapterAddress");
			break;
		default:
			break;
		}
	}

	// 从地图选点页面返回后填入地址和经纬度
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return for request code 46 is used, so a cancelled pick leaves the
		// fields and coordinates as they were. The picker's "address" extra fills the area field
		// and its "name" extra fills the detailed-address field.
		if (resultCode == RESULT_OK && requestCode == 46) {
			second_address_add_at.setText(data.getStringExtra("address"));
			second_address_add_detailed.setText(data.getStringExtra("name"));
			// A missing extra reads as 0, which matches the starting value.
			lat = data.getDoubleExtra("lat", 0);
			lng = data.getDoubleExtra("lng", 0);
		}
	}

	// 获取地址
	// 添加地址页面
	private void getAddrParams() {
		// The loading indicator is shown first, so every rejecting branch below must dismiss it
		// before showing its toast.
		showLoading();
		strArea = second_address_add_at.getText().toString().trim();
		strAddr = second_address_add_detailed.getText()
				.toString().trim();
		strPhone = second_address_add_phone.getText()
				.toString().trim();

		if (strArea.equals("")) {
			dismissLoading();
			ToastAlone
					.show(mActivity, R.string.str_hint_address_input_ares);
		} else if (strAddr.equals("")) {
			dismissLoading();
			ToastAlone
					.show(mActivity, R.string.str_hint_address_input_addr);
		} else if (strPhone.equals("")) {
			dismissLoading();
			ToastAlone.show(mActivity,
					R.string.str_hint_address_input_phone);
		} else if (strPhone.length() < 11) {
			// Only the length is checked here. A trimmed number of 10 characters such as
			// 1380013800 is rejected, while 11 or more characters go on to the request.
			dismissLoading();
			ToastAlone.show(mActivity, "请输入正确的电话号码");
		} else {
			// Coordinates become strings by concatenation, so 31.2 is sent as "31.2" and an
			// unpicked 0 is sent as "0.0".
			addUserAddr(UserUtils.getUserInfoId(mContext), strArea,strAddr,strPhone,lat+"",lng+"");
		}
	}

	// 添加地址http请求方式
	private void addUserAddr(String loginUserId,String areaDesc,
					String addrDesc,String phone,String lat,String lng) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", loginUserId);
		params.put("areaDesc", areaDesc);
		params.put("addrDesc", addrDesc);
		params.put("phone", phone);
		params.put("lat", lat);
		params.put("lng", lng);
		// On success the caller receives RESULT_OK and the screen closes; the response text itself
		// is not read.
		new ApiUtils(this).sendRequetByResultCallBack(
				WSConfigs.SERVER_URL_USER_ADDADDRESS, params,
				new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						dismissLoading();
						setResult(RESULT_OK);
						finish();
					}
					
				}
				);
	}

}
