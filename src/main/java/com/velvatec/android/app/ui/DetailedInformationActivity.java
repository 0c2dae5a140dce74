/*
 * Shows the detail page of one merchant passed in through the launching Intent. initData reads the
 * MerchantInfo and PersonalMerchantInfo extras, fills the profile and contact views through
 * setViewData, and lists the service projects in a grid through ServiceProjectAdapter.
 * mMerchantInfo is shared state. Its if_focus flag decides whether the attention button shows, the
 * follow callback flips it after a successful request, and it is returned to the caller when the
 * screen is left by the back key or the title button. The date button loads a DetailInfo for the
 * merchant's user and opens QuickPlaceOrderActivity with it.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.MerchantInfo;
import com.velvatec.android.app.model.PersonalMerchantInfo;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.model.ServicePorjectInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CallUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RegexUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.StrUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.PlazaGridView;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 项目名称：V1品APP 类名称：DetailedInformationActivity
 */
public class DetailedInformationActivity extends V1BaseActivity {
	TitleLayout titleLayout;// 标题公共部分
	/* 标题 */
	TextView tv_btn_act_detailedinformation_return;// 返回

	/* 服务类型 */
	TextView btn_act_personal_date;// 约会
	TextView btn_act_personal_on_line_communication;// 在线沟通
	TextView btn_act_personal_attention;// 关注

	/**
	 * Row holding the date action; initData hides it only when the logged-in user is the
	 * merchant's own user.
	 */
	private LinearLayout ll_act_detailed_information_date;

	/* 个人信息 */
	ImageView iv_icon;// 头像
	TextView tv_name;// 姓名
	ImageView tv_v_type;// V图样式
	TextView tv_age;// 年龄
	ImageView iv_coupon;// 优惠券
	ImageView iv_pay;// 面对面付款
	TextView tv_jobtype;// 行业类型

	/* 公司相关 */
	TextView tv_company_name;// 公司名称
	RelativeLayout rl_company;

	/* 商家信息 */
	TextView tv_address_content;// 地址
	TextView tv_phone_content;// 联系电话
	TextView tv_opening_time_content;// 营业时间
	TextView tv_introduction_content;// 个人简介

	/* 商家提供项目列表 */
	PlazaGridView gv_act_detailed_information_serviceproject;

	/**
	 * Merchant shown on this screen, read from the "merchantInfo" extra. It stays null when that
	 * extra is absent, and the follow callback changes its if_focus value in place.
	 */
	private MerchantInfo mMerchantInfo = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so any view lookups the base class triggers
		// while creating already find these views.
		setContentView(R.layout.activity_detailed_information);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		ll_act_detailed_information_date = (LinearLayout) findViewById(R.id.ll_act_detailed_information_date);
		findView();
	}

	@Override
	protected void initData() {
		addTitleButton();
		mMerchantInfo = (MerchantInfo) getIntent().getSerializableExtra("merchantInfo");
		// Only the service project list of this second extra is read, and only when the
		// merchantInfo extra is present.
		PersonalMerchantInfo personalMerchantInfo = (PersonalMerchantInfo) getIntent().getSerializableExtra(
				"personalMerchantInfo");
		if (mMerchantInfo != null) {
			// With no logged-in user or an empty login id the date row stays visible. It is hidden
			// only when the merchant's user id equals the login id, so a visitor can book but the
			// merchant cannot book themself.
			if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getLoginUserId())) {
				if (StrUtil.isEquals(mMerchantInfo.getUser_id(), mUserInfo.getLoginUserId())) {
					ViewUtils.viewVisibility(ll_act_detailed_information_date, View.GONE);
				} else {
					ViewUtils.viewVisibility(ll_act_detailed_information_date, View.VISIBLE);
				}
			} else {
				ViewUtils.viewVisibility(ll_act_detailed_information_date, View.VISIBLE);
			}
			setViewData(mMerchantInfo);
			// isAttention calls equals on the flag, so the merchant's if_focus must not be null
			// here.
			isAttention(mMerchantInfo.getIf_focus());
			adapter = new ServiceProjectAdapter(this);
			adapter.setDatas((ArrayList) personalMerchantInfo.getServicePorjectList());
			gv_act_detailed_information_serviceproject.setAdapter(adapter);
		} else {
			// Without the merchant extra nothing is filled and only the failure toast appears. The
			// title back button still works because addTitleButton ran first.
			ToastAlone.show(mActivity, R.string.str_hint_getdata_failed);
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_act_detailed_information_info_phone_call:
			// Dials the full number from the model, not the masked text shown in tv_phone_content.
			CallUtils.callPhone(mContext, mMerchantInfo.getMerchant_phone());
			break;

		case R.id.btn_act_personal_date:// 立即约会
			// Ordering is allowed only when service_status is "1"; any other value shows the
			// service-type hint instead.
			if (StrUtil.isEquals("1", mMerchantInfo.getService_status())) {
				if (V1Application.isLogin(mActivity)) {
					// The order screen reads the merchant as a DetailInfo, so it is loaded by the
					// merchant's user id (user/getServiceInfo, as PersonalActivity does) and handed on.
					Map<String, Object> params = new HashMap<String, Object>();
					// Coordinates are sent as strings by concatenating them with an empty string.
					params.put("lat", Constants.LAT + "");
					params.put("lng", Constants.LNG + "");
					params.put("loginUserId", mUserInfo.getLoginUserId());
					params.put("serviceUserId", mMerchantInfo.getUser_id());
					new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_GET_SERVICE_INFO, params, new OnRequestTCallBack<DetailInfo>() {

						@Override
						public void onSuccess(DetailInfo t) {
							Intent intent = new Intent(mActivity, QuickPlaceOrderActivity.class);
							// The extra key is the same one this screen reads, but the value
							// passed on is a DetailInfo rather than a MerchantInfo.
							intent.putExtra("merchantInfo", t);
							startActivity(intent);
						}
					});
				}
			} else {
				ToastAlone.show(mContext, R.string.str_hint_service_type);
			}
			break;
		case R.id.btn_act_personal_on_line_communication:
			UserUtils.getUserInfo(mContext);

			if (V1Application.isLogin(mActivity)) {
				String userToken = "";
				if (TextUtils.isEmpty(userToken)) {
					Toast.makeText(this, "获取token为空", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_act_personal_attention:// 关注
			// optFocus shows the loading indicator only when it sends a request. Both callback
			// paths dismiss it.
			optFocus();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			Intent intent = new Intent();
			if (mMerchantInfo != null) {
				intent.putExtra("if_focus", mMerchantInfo.getIf_focus());
			}
			// Sets the same cancelled result as the title back button, carrying the current
			// if_focus so the caller sees any follow change made here. Closing is left to
			// super.onKeyDown, which handles the back key as usual.
			setResult(Activity.RESULT_CANCELED, intent);
		}

			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加标题栏返回按钮
	 */
	private void addTitleButton() {
		// The click handler returns the follow flag the same way onKeyDown does and then finishes
		// the activity itself.
		titleLayout.addLeftButton(

				new TitleTextViewInfo("btn_act_detailedinformation_return", res.getString(R.string.str_title_tv_return),
						R.drawable.return_icon, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								if (mMerchantInfo != null) {
									intent.putExtra("if_focus", mMerchantInfo.getIf_focus());
								}
								setResult(Activity.RESULT_CANCELED, intent);
								finish();
							}
						}), TitleLayout.Title_Gravity.LEFT);
		// The button is looked up by the same tag string passed to TitleTextViewInfo, so the two
		// strings must stay equal.
		tv_btn_act_detailedinformation_return = titleLayout.getTitleTextView("btn_act_detailedinformation_return");
		tv_btn_act_detailedinformation_return.setTextColor(res.getColor(R.color.color_tv_color_orange));
	}

	private void findView() {
		btn_act_personal_date = (TextView) findViewById(R.id.btn_act_personal_date);
		btn_act_personal_on_line_communication = (TextView) findViewById(R.id.btn_act_personal_on_line_communication);
		btn_act_personal_attention = (TextView) findViewById(R.id.btn_act_personal_attention);
		/* 个人信息 */
		iv_icon = (ImageView) findViewById(R.id.iv_act_detailed_information_personal_info_icon);
		tv_name = (TextView) findViewById(R.id.tv_act_detailed_information_personal_info_name);
		tv_v_type = (ImageView) findViewById(R.id.tv_act_detailed_information_personal_info_v_type);
		tv_age = (TextView) findViewById(R.id.tv_act_detailed_information_personal_info_age);
		iv_coupon = (ImageView) findViewById(R.id.iv_act_detailed_information_personal_info_coupon);
		iv_pay = (ImageView) findViewById(R.id.iv_act_detailed_information_personal_info_pay);
		tv_company_name = (TextView) findViewById(R.id.tv_act_detailed_information_personal_info_company_name);
		rl_company = (RelativeLayout) findViewById(R.id.rl_act_detailed_information_personal_info_company);

		/* 商家信息 */
		tv_address_content = (TextView) findViewById(R.id.tv_act_detailed_information_info_address_content);// 地址
		tv_phone_content = (TextView) findViewById(R.id.tv_act_detailed_information_info_phone_content);// 联系电话
		tv_opening_time_content = (TextView) findViewById(R.id.tv_act_detailed_information_info_opening_time_content);// 营业时间
		tv_introduction_content = (TextView) findViewById(R.id.tv_act_detailed_information_detailed_introduction_content);// 个人简介

		tv_jobtype = (TextView) findViewById(R.id.tv_act_detailed_information_personal_info_jobtype);// 行业
		gv_act_detailed_information_serviceproject = (PlazaGridView) findViewById(R.id.gv_act_detailed_information_serviceproject);// 商家提供项目列表
	}

	private void setViewData(MerchantInfo mi) {
		if (mi != null) {
			/* 个人信息 */
			ImageLoader.getInstance().displayImage(mi.getHead_icon(), iv_icon, BitmapUtils.getRoundOptions());// 头像
			// Falls back to user_name only when nick_name is exactly the empty string. Because
			// equals is called on nick_name, it must not be null.
			tv_name.setText(mi.getNick_name().equals("") ? mi.getUser_name() : mi.getNick_name());// 姓名
			tv_jobtype.setText(mi.getIndustry_name());// 行业类型
			// Type "1" gets the personal badge and "2" the business badge. Any other value leaves
			// the image as the layout set it.
			if (mi.getUser_type().equals("1")) {
				tv_v_type.setImageResource(R.drawable.vip_personal);
			} else if (mi.getUser_type().equals("2")) {
				tv_v_type.setImageResource(R.drawable.vip_business);
			}

			// Only sex "1" gets the male background; every other value, including an empty string,
			// gets the female one.
			if (mi.getSex().equals("1")) {
				tv_age.setBackgroundResource(R.drawable.sex_male_icon);
			} else {
				tv_age.setBackgroundResource(R.drawable.sex_female_icon);
			}

			tv_age.setText(mi.getAge());// 年纪
			// The coupon icon shows when the flag is "0" and is hidden for any other value.
			if (mi.getIf_have_coupons().equals("0")) {
				ViewUtils.viewVisibility(iv_coupon, View.VISIBLE);
			} else {
				ViewUtils.viewVisibility(iv_coupon, View.GONE);
			}

			if (mi.getIf_face_pay().equals("0")) {
				ViewUtils.viewVisibility(iv_pay, View.GONE);
			} else {
				ViewUtils.viewVisibility(iv_pay, View.GONE);
			}

			/* 公司名称 */
			if (mi.getUser_type().equals("1")) { // 个人
				ViewUtils.viewVisibility(rl_company, View.GONE);
			} else { // 企业
				// For non-personal users only the text is set, and the company row keeps whatever
				// visibility the layout gives it.
				tv_company_name.setText(mi.getCompany_name());
			}

			/* 商家信息 */
			tv_address_content.setText(mi.getMerchant_addr());// 地址
			String mobile = mi.getMerchant_phone();
			// Only numbers that pass checkMobileNO are masked; anything else, including an empty
			// value, is shown unchanged.
			if (!TextUtils.isEmpty(mobile) && RegexUtils.checkMobileNO(mobile)) {
				// 手机号中间四位以*号遮挡
				StringBuilder sb = new StringBuilder();
				// Keeps the first three and everything from index 7, replacing four characters
				// with asterisks. For example, "13800001111" becomes "138****1111". substring(7)
				// needs at least seven characters, which this branch expects checkMobileNO to
				// guarantee.
				sb.append(mobile.substring(0, 3));
				sb.append("****");
				sb.append(mobile.substring(7, mobile.length()));
				mobile = sb.toString();
				tv_phone_content.setText(mobile);
			} else {
				tv_phone_content.setText(mobile);
			}
			tv_opening_time_content.setText("此参数暂缺！");
			tv_introduction_content.setText(mi.getIntroduction());
		}
	}

	/**
	 * A flag of "0" hides the attention button and any other value shows it. The communication
	 * button is passed along to viewVisibilityAndSet in both cases.
	 */
	private void isAttention(String isFocus) {
		if (isFocus.equals("0")) {
			ViewUtils.viewVisibilityAndSet(mActivity, btn_act_personal_attention, View.GONE,
					btn_act_personal_on_line_communication);
		} else {
			ViewUtils.viewVisibilityAndSet(mActivity, btn_act_personal_attention, View.VISIBLE,
					btn_act_personal_on_line_communication);
		}
	}

	/**
	 * 关注(取消关注)
	 */
	private void optFocus() {
		// When isLogin returns false, no request is sent and no loading indicator is shown.
		if (V1Application.isLogin(this)) {
			if (mMerchantInfo != null) {
				MerchantInfo mi = mMerchantInfo;
				if (mi != null) {
					showLoading();
					// Requests the opposite of the current flag: a flag of "0" sends "1", and any
					// other value sends "0". The local flag is not changed until the callback
					// reports a success.
					if (mi.getIf_focus().equals("0")) {
						RequestNetDataUtils.requestOptFocus(getRequestQueue(), mUserInfo.getLoginUserId(),
								mi.getMerchant_id(), "1", optFocusCallBackListener);
					} else {
						RequestNetDataUtils.requestOptFocus(getRequestQueue(), mUserInfo.getLoginUserId(),
								mi.getMerchant_id(), "0", optFocusCallBackListener);
					}

				} else {
					ToastAlone.show(mActivity, R.string.str_hint_getdata_failed);
				}
			} else {
				ToastAlone.show(mActivity, R.string.str_hint_getdata_failed);
			}
		}
	}

	/**
	 * Shared by both follow requests. It reads mMerchantInfo at response time to decide which
	 * toast to show and whether to flip the flag.
	 */
	private V1OTORequest.CallBackListener optFocusCallBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void returnUrl(String url) {

		}

		@Override
		public void onResponse(String response) {
			dismissLoading();
			if (response != null && !response.equals("")) {
				ResultOptInfo resultOptInfo = ParserJsonUtils.json2Model(response, ResultOptInfo.class);
				// Only a retCode of "1000" flips the local flag. Any other code leaves the flag as
				// it was and shows the failure toast for the current state.
				if (resultOptInfo.getOptInfo().getRetCode().equals("1000")) {
					// Traced case: the flag is "0", so the cancel-ok toast shows, the flag becomes
					// "1", and isAttention("1") makes the attention button visible. The next tap
					// will then send "0".
					if (mMerchantInfo.getIf_focus().equals("0")) {
						ToastAlone.show(mActivity, R.string.str_hint_attention_cancel_ok);
						mMerchantInfo.setIf_focus("1");
						isAttention("1");
					} else {
						ToastAlone.show(mActivity, R.string.str_hint_attention_ok);
						mMerchantInfo.setIf_focus("0");
						isAttention("0");
					}
				} else {
					if (mMerchantInfo.getIf_focus().equals("0")) {
						ToastAlone.show(mActivity, R.string.str_hint_attention_cancel_no);
					} else {
						ToastAlone.show(mActivity, R.string.str_hint_attention_no);
					}
				}
			} else {
				// An empty or null response is treated like a failed code: the flag is kept and
				// the failure toast matching the current flag is shown.
				if (mMerchantInfo.getIf_focus().equals("0")) {
					ToastAlone.show(mActivity, R.string.str_hint_attention_cancel_no);
				} else {
					ToastAlone.show(mActivity, R.string.str_hint_attention_no);
				}
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// Network errors follow the same path as a failed code, so the flag stays unchanged
			// and the result returned on exit still reflects the last confirmed state.
			dismissLoading();
			if (mMerchantInfo.getIf_focus().equals("0")) {
				ToastAlone.show(mActivity, R.string.str_hint_attention_cancel_no);
			} else {
				ToastAlone.show(mActivity, R.string.str_hint_attention_no);
			}
		}
	};

	/**
	 * Created in initData only when the merchant extra is present; it holds the service project
	 * list shown in the grid.
	 */
	ServiceProjectAdapter adapter;

	/**
	 * 项目名称：V1品APP 类名称：ServiceProjectAdapter
	 */
	private class ServiceProjectAdapter extends V1BaseAdapter<ServicePorjectInfo> {

		public ServiceProjectAdapter(Context context) {
			super(context);
		}

		/**
		 * Reuses a recycled cell when one is given and its ViewHolder from the tag; otherwise it
		 * inflates a new cell and tags it. The text view is looked up on every call either way.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflated without a parent, so the item's root layout parameters are not applied
				// from the grid.
				convertView = mInflater.inflate(R.layout.item_tv_service_project, null);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_item_service_project = (TextView) convertView.findViewById(R.id.tv_item_service_project);
			// Each cell shows only the category_name of its ServicePorjectInfo at that position.
			viewHolder.tv_item_service_project.setText(getItem(position).category_name);

			return convertView;
		}

		private class ViewHolder {
			TextView tv_item_service_project;

		}
	}
}
