/*
 * Form for publishing coupons: the user types name, face value, usage limit, count and validity
 * days, and picks a send deadline from a date popup. The popup reports back through onResultDate,
 * which keeps the raw date in sendTimeEnd and shows it in year-month-day text. The create button
 * runs getParams_2, which checks the fields one by one, stopping with a toast at the first
 * failure, then posts them with the raw deadline. On result code 1000 it sets the stored user's
 * coupon flag to "0", saves the user and closes.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.DateSelectPopupWindow;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_publish_coupons_second)
public class PublishCouponsSecond extends V1BaseActivity implements DateSelectPopupWindow.OnDateTimeListener {

	/**
	 * Date picker whose picks arrive in onResultDate, because initView registers this activity as
	 * its listener.
	 */
	private DateSelectPopupWindow pop_date_selector;

	@ViewInject(R.id.second_publishCoupons_title)
	private TitleLayout titleLayout;

	@ViewInject(R.id.second_publishCoupons_couponsName)
	private EditText couponsNameEt; // 名称

	@ViewInject(R.id.second_publishCoupons_couponsPar)
	private EditText couponsParEt; // 面值

	@ViewInject(R.id.second_publishCoupons_amountLimit)
	private EditText amountLimitEt; // 使用限额

	@ViewInject(R.id.second_publishCoupons_couponsNum)
	private EditText couponsNumEt; // 发送数量

	@ViewInject(R.id.second_publishCoupons_sendTimeEnd)
	private TextView sendTimeEndTv;// 发送截止日期

	@ViewInject(R.id.second_publishCoupons_validityLimit)
	private EditText validityLimitEt; // 有效期

	/**
	 * Raw picker value sent to the server; stays null until a non-empty date is picked, which
	 * blocks submission.
	 */
	private String sendTimeEnd = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection sets the layout named in @ContentView and fills the @ViewInject fields before
		// the base onCreate runs.
		com.lidroid.xutils.ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * 标题及按钮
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
		pop_date_selector = new DateSelectPopupWindow(mActivity);
		pop_date_selector.setDateTimeListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_publishCoupons_time:
			// Anchored to the deadline text view and shown at the bottom of the window.
			pop_date_selector.showAtLocation(sendTimeEndTv, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.second_publishCoupons_create:
			getParams_2();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResultDate(String dateTime) {
		// An empty pick is ignored and keeps the earlier date; a value a-b-c with three
		// dash-separated parts is shown as a年b月c日, while the raw value is what gets sent.
		if (!TextUtils.isEmpty(dateTime)) {
			sendTimeEnd = dateTime;
			String[] split = dateTime.split("-");
			if (3 == split.length) {
				dateTime = split[0] + "年" + split[1] + "月" + split[2] + "日";
			}
			sendTimeEndTv.setText(dateTime);
		}
	}

	/**
	 * 获取接口网络请求的参数
	 */
	private void getParams_2() {
		String couponsName = couponsNameEt.getText().toString().trim();
		String couponsPar = couponsParEt.getText().toString().trim();
		String amountLimit = amountLimitEt.getText().toString().trim();
		String couponsNum = couponsNumEt.getText().toString().trim();
		String validityLimit = validityLimitEt.getText().toString().trim();

		// Checks run in a fixed order, name, face value, count, deadline, validity days, so only
		// the first missing or zero field is reported.
		if (TextUtils.isEmpty(couponsName)) {
			ToastAlone.show(mContext, "优惠券名称不能为空！");
			return;
		}

		if (TextUtils.isEmpty(couponsPar)) {
			ToastAlone.show(mContext, "优惠券面值不能为空！");
			return;
		}

		// Parsed numbers are used only for these checks; the trimmed strings are what get sent.
		if (Integer.parseInt(couponsPar) == 0) {
			ToastAlone.show(mContext, "优惠券面值必须大于 0 元！");
			return;
		}

		// A blank usage limit is sent as "0" instead of being rejected.
		if ("".equals(amountLimit)) {
			amountLimit = "0";
		}

		if (TextUtils.isEmpty(couponsNum)) {
			ToastAlone.show(mContext, "优惠券发送数量不能为空！");
			return;
		}

		if (Integer.parseInt(couponsNum) == 0) {
			ToastAlone.show(mContext, "优惠券发送数量必须大于 0 张！");
			return;
		}

		if (TextUtils.isEmpty(sendTimeEnd)) {
			ToastAlone.show(mContext, "优惠券发送截止日期不能为空！");
			return;
		}

		if (TextUtils.isEmpty(validityLimit)) {
			ToastAlone.show(mContext, "优惠券失效天数不能为空！");
			return;
		}

		// Zero validity days and values above 365 are both rejected.
		if (Integer.parseInt(validityLimit) == 0) {
			ToastAlone.show(mContext, "优惠券失效天数必须大于 0 天！");
			return;
		}

		if (Integer.parseInt(validityLimit) > 365) {
			ToastAlone.show(mContext, "优惠券有效期不能超过365天！");
			return;
		}

		// The loading view is dismissed on result code "1000"; other results dismiss it and show
		// resultDesc.
		showLoading();

		Map<String, Object> params = new HashMap<String, Object>();
		// The user id comes from the stored login user, not from the form.
		params.put("loginUserId", UserUtils.getUserInfoId(mContext));
		params.put("couponsName", couponsName);

		params.put("couponsPar", couponsPar); // 面值
		params.put("amountLimit", amountLimit); // 使用限额
		params.put("couponsNum", couponsNum); // 发送量
		params.put("sendTimeEnd", sendTimeEnd); // 发送截止时间
		params.put("validityLimit", validityLimit);
		ApiUtils apiUtils = new ApiUtils(this);
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_PUBLISHCOUPONS, params, new OnRequestResultCallBack() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject jsonObject = new JSONObject(result).getJSONObject("body");
					String resultCode = jsonObject.optString("resultCode");
					String resultDesc = jsonObject.optString("resultDesc");
					if (resultCode.equals("1000")) {
						dismissLoading();
						// The stored user is read, changed and saved again so the coupon flag
						// persists after this activity closes.
						UserInfo userInfo = UserUtils.getUserInfo(mContext);
						userInfo.setIfHaveCoupons("0");
						UserUtils.saveLoginUser(mContext, userInfo);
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
