/*
 * Drives the "me" screen: a profile summary, the certification label, the share popup content, and
 * a menu whose entries each open another activity. Profile data comes from the locally stored user
 * info through loadData, which fills the views and the share configuration and caches userInfo for
 * the click handler. onStart also asks the server for certification status and rewrites the label
 * through myStatus when the reply arrives. The fragment registers with IndexActivity so that
 * onUpdate reloads the same local data.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.IndexActivity;
import com.velvatec.android.app.ui.MyWalletActivity;
import com.velvatec.android.app.ui.PersonalAboutActivity;
import com.velvatec.android.app.ui.UpdoorAddressActivity;
import com.velvatec.android.app.ui_v2_0.model.CertInfo;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ShareUtils.SHARE_PLATFORM;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.SharePopUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * “我”界面的Fragment
 * 
 *
 */
public class PersonalFragmentSecond extends V1BaseFragment implements
		IndexActivity.OnUpdateUIListener {

	@ViewInject(R.id.personal_second_info)
	private LinearLayout layout;// 点击区域

	@ViewInject(R.id.personal_second_info_icon)
	private ImageView personal_second_info_icon;// 头像

	@ViewInject(R.id.personal_second_info_name)
	private TextView personal_second_info_name;// 姓名

	@ViewInject(R.id.personal_second_info_age)
	private TextView personal_second_info_age;// 年龄

	@ViewInject(R.id.personal_second_info_price)
	private TextView personal_second_info_price;// 服务行业

	@ViewInject(R.id.personal_second_info_category)
	private TextView personal_second_info_category;// 个人介绍

	@ViewInject(R.id.personal_second_info_icon_V)
	private ImageView personal_second_info_icon_V;// v标识

	@ViewInject(R.id.personal_second_info_coupon)
	private ImageView personal_second_info_coupon;// 优惠券

	@ViewInject(R.id.personal_second_info_edit)
	private ImageButton personal_second_info_edit;// 编辑按钮

	@ViewInject(R.id.personal_second_tv_certification_mark)
	private TextView personal_second_tv_certification_mark;// 认证状态

	@ViewInject(R.id.personal_second_tv_certification)
	private TextView personal_second_tv_certification;// 我的认证

	TitleLayout titleLayout;

	@ViewInject(R.id.personal_second_tv_service)
	private TextView personal_second_tv_service;

	@ViewInject(R.id.personal_second_tv_wallet)
	private TextView personal_second_tv_wallet;

	@ViewInject(R.id.personal_second_tv_recommend)
	private TextView personal_second_tv_recommend;

	@ViewInject(R.id.personal_second_tv_coupon)
	private TextView personal_second_tv_coupon;

	@ViewInject(R.id.personal_second_tv_address)
	private TextView personal_second_tv_address;

	@ViewInject(R.id.personal_second_tv_set)
	private TextView personal_second_tv_set;

	@ViewInject(R.id.personal_second_tv_about)
	private TextView personal_second_tv_about;

	@ViewInject(R.id.second_my_tip)
	private TextView second_my_tip;

	@ViewInject(R.id.second_my_tip_close)
	private ImageView tipClose;

	@ViewInject(R.id.second_my_tip_layout)
	private LinearLayout tipLayout;

	/**
	 * Cached by loadData and read by the click handler to pick the service screen; stays null when
	 * no user info is stored.
	 */
	private UserInfo userInfo;

	/**
	 * Hold the latest statuses, set first from the cached user info and later replaced by the
	 * server reply in getCfStatus.
	 */
	private String flagPer;// 个人
	private String flagBus;// 企业
	private String myState;// 个人和企业的认证状态

	/**
	 * One listener serves all menu views and dispatches on view id. Ids without a case, such as
	 * the avatar icon registered in setListener, pass through the switch with no effect.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.second_my_tip: // Tip
				// The tip is hidden before the service-flow page opens.
				tipLayout.setVisibility(View.GONE);
				Intent tip = new Intent(activity, ServiceItemSecond.class);// "服务流程"页面
				startActivity(tip);
				break;

			case R.id.second_my_tip_close: // Tip关闭按钮
				tipLayout.setVisibility(View.GONE);
				break;

			case R.id.personal_second_info: // 信息块点击事件
				Intent myInfoSecond = new Intent(activity, MyInfoSecond.class);
				startActivity(myInfoSecond);
				break;

			case R.id.personal_second_info_edit: // 编辑按钮点击事件
				Intent myInfo = new Intent(activity, MyInfoSecond.class);// "我的资料"页面
				startActivity(myInfo);
				break;

			case R.id.personal_second_tv_service:// 我的服务
				// Only userType "0" (advertiser) opens the ad screen. A null userInfo or any other
				// type opens the ordinary service screen.
				if (userInfo != null && "0".equals(userInfo.getUserType())) {// 广告主
					Intent serveAd = new Intent(activity, ServeAdActivity.class);// 我的广告
					startActivity(serveAd);
				} else { // 普通用户
					Intent myService = new Intent(activity,
							ServiceInfoSecond.class);
					startActivity(myService);
				}
				break;

			case R.id.personal_second_tv_certification: // 我的认证
				Intent myCertification = new Intent(activity,
						MyCertificationSecond.class);
				startActivity(myCertification);
				break;

			case R.id.personal_second_tv_wallet: // 我的钱包
				Intent myWallet = new Intent(activity, MyWalletActivity.class);
				startActivity(myWallet);
				break;

			case R.id.personal_second_tv_recommend: // 推荐赚钱
				Intent recommend = new Intent(activity,
						RecommendSendCashActivity.class);
				startActivity(recommend);
				break;

			case R.id.personal_second_tv_coupon: // 我的优惠券
				Intent coupons = new Intent(activity,
						MyCouponActivitySecond.class);
				startActivity(coupons);
				break;

			case R.id.personal_second_tv_address: // 今日上门地址
				Intent address = new Intent(activity,
						UpdoorAddressActivity.class);
				startActivity(address);
				break;

			case R.id.personal_second_tv_set: // 设置
				Intent seting = new Intent(activity, SetSecond.class);
				startActivity(seting);
				break;

			case R.id.personal_second_tv_about: // 关于V1点
				Intent about = new Intent(activity, PersonalAboutActivity.class);
				startActivity(about);
				break;
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.fr_personal_second, container,
				false);
		// Fills every @ViewInject field and must run before any of those fields is used.
		ViewUtils.inject(this, view);// 注入view和事件
		FragmentTransaction transaction = getChildFragmentManager()
				.beginTransaction();
		new PhotoWallFragment();
		// replace, rather than add, keeps a single photo wall in R.id.photo_wall each time the
		// view is recreated; newInstance receives null.
		transaction.replace(R.id.photo_wall,
				PhotoWallFragment.newInstance(null)).commit();
		return view;
	}

	@Override
	protected void initView() {
		// The title bar is not injected; it is looked up from getView, so this works only after
		// onCreateView has returned a view.
		titleLayout = (TitleLayout) getView().findViewById(
				R.id.personal_second_title);
	}

	@Override
	public void onStart() {
		super.onStart();
		// loadData sets the label from cached data first, then getCfStatus may overwrite it once
		// the server answers.
		loadData();
		getCfStatus();
	}

	/**
	 * 获取个人完善状态和商户认证状态
	 */
	private void getCfStatus() {
		// Loading is shown before the id check, so each branch has to dismiss it.
		showLoading();
		if (!TextUtils.isEmpty(UserUtils.getUserInfoId(activity))) {
			ApiUtils apiUtils = new ApiUtils(activity);
			Map<String, Object> bodyParams = new HashMap<String, Object>();
			bodyParams.put("loginUserId", UserUtils.getUserInfoId(activity)); // 用户Id
			apiUtils.sendRequet(WSConfigs.SERVER_URL_GETCERTINFO, bodyParams,
					new OnRequestTCallBack<CertInfo>() {
						@Override
						public void onSuccess(CertInfo t) {
							// The server's statuses replace those set by loadData, and myStatus
							// redraws the label from them.
							flagPer = t.getPersonalStatus();// 个人状态
							flagBus = t.getMerchantStatus(); // 商户状态
							myStatus(flagPer, flagBus);
							dismissLoading();
						}
					});
		} else {
			dismissLoading();
		}

	}

	@Override
	protected void initData() {
		addTitleButton();
		// Registers this fragment so IndexActivity can trigger onUpdate.
		IndexActivity.setOnUpdateUIListener(this);
		// The popup is initialised before loadData, so setShareContent has a popup to fill.
		SharePopUtils.getInstance().initPop(getActivity());
		loadData();
	}

	/**
	 * 分享配置
	 */
	private void setShareContent() {
		// 为分享填充数据
		if (UserUtils.getUserInfo(activity) != null) {
			String nickName = getUserInfo().getNickName();
			// Drops the last two characters of the nickname, for example "Alice01" becomes
			// "Alice". A nickname shorter than two characters is kept as it is.
			if (nickName.length() >= 2) {
				nickName = nickName.substring(0, nickName.length() - 2);
			}
			// Only the first industry goes into the share text, and it stays "" when the list is
			// missing or empty.
			String industryName = "";
			if (getUserInfo().getIndustryList() != null
					&& getUserInfo().getIndustryList().size() != 0) {
				industryName = getUserInfo().getIndustryList().get(0)
						.getIndustryName();
			}
			String title = String.format(
					res.getString(R.string.str_share_title_me), nickName);
			String content = String.format(
					res.getString(R.string.str_share_content_me), industryName);
			String targetUrl = WSConfigs.SERVER_URL_REFERRER;
			String wjLogoUrl = getUserInfo().getSmallHeadIcon();
			// The bundled share icon is used when the user has no avatar URL; otherwise the avatar
			// URL becomes the share image on every platform.
			if (TextUtils.isEmpty(wjLogoUrl)) {
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_QQ, title, content, targetUrl,
						new UMImage(activity, R.drawable.icon_share),
						null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_QZONE, title, content, targetUrl,
						new UMImage(activity, R.drawable.icon_share),
						null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_WECHAT, title, content, targetUrl,
						new UMImage(activity, R.drawable.icon_share),
						null);
				// The circle entry takes title plus content as its title, with empty content.
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_CIRCLE, title + content, "",
						targetUrl,
						new UMImage(activity, R.drawable.icon_share),
						null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_SINA, title, content, targetUrl,
						new UMImage(activity, R.drawable.icon_share),
						null);
			} else {
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_QQ, title, content, targetUrl,
						new UMImage(activity, wjLogoUrl), null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_QZONE, title, content, targetUrl,
						new UMImage(activity, wjLogoUrl), null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_WECHAT, title, content, targetUrl,
						new UMImage(activity, wjLogoUrl), null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_CIRCLE, title + content, "",
						targetUrl, new UMImage(activity, wjLogoUrl), null);
				SharePopUtils.getInstance().setSharePlatformContent(
						SHARE_PLATFORM.SHARE_SINA, title, content, targetUrl,
						new UMImage(activity, wjLogoUrl), null);
			}

		}
	}

	/**
	 * 设置标题栏 分享按钮
	 */
	private void addTitleButton() {
		// Adds the share button to the title bar; tapping it shows the popup anchored to the
		// button.
		titleLayout.addRightButton(
				new TitleTextViewInfo("btn_fr_personal_share", res
						.getString(R.string.personal_second_str_share),
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 弹出分享窗口
								SharePopUtils.getInstance().showPop(v);
							}
						}), TitleLayout.Title_Gravity.DEFAULT);
	}

	/**
	 * 加载数据 将相关数据填到相应控件上
	 */
	private void loadData() {
		userInfo = UserUtils.getUserInfo(getActivity());
		// Runs before the null check below because setShareContent checks the stored user info
		// itself.
		setShareContent();
		if (userInfo != null) {
			// 广告主显示提示
			if ("0".equals(userInfo.getUserType())) { // 只有0为广告主界面
				tipLayout.setVisibility(View.VISIBLE);
			} else {
				tipLayout.setVisibility(View.GONE);
			}
			// 设置个人状态和商户状态,便于后面设置认证状态文字
			flagPer = userInfo.getPersonalStatus();
			flagBus = userInfo.getMerchantStatus();
			myStatus(flagPer, flagBus);

			// 设置大V标识
			if ("1".equals(userInfo.getCertLevel())) { // 个人认证
				personal_second_info_icon_V.setVisibility(View.VISIBLE);
				personal_second_info_icon_V
						.setImageResource(R.drawable.user_vip_personal);
			} else if ("2".equals(userInfo.getCertLevel())) { // 企业认证
				personal_second_info_icon_V.setVisibility(View.VISIBLE);
				personal_second_info_icon_V
						.setImageResource(R.drawable.user_vip_enterprise);
			} else {
				personal_second_info_icon_V.setVisibility(View.VISIBLE);
				personal_second_info_icon_V.setImageResource(-1);
			}

			// 设置是否有优惠券
			if ("0".equals(userInfo.getIfHaveCoupons())) { // 有优惠券,显示优惠券小图标
				personal_second_info_coupon.setVisibility(View.VISIBLE);
			} else if ("1".equals(userInfo.getIfHaveCoupons())) { // 没有优惠券
				personal_second_info_coupon.setVisibility(View.GONE);
			}

			// 设置昵称
			personal_second_info_name.setText(userInfo.getNickName());

			// 设置年龄段
			personal_second_info_age.setText(userInfo.getAgeGroup() + "后");

			// 设置年龄段文字的颜色
			if ("1".equals(userInfo.getSex())) { // 男性
				personal_second_info_age.setTextColor(res
						.getColor(R.color.age_man));
			} else if ("2".equals(userInfo.getSex())) { // 女性
				personal_second_info_age.setTextColor(res
						.getColor(R.color.age_woman));
			}

			// 设置服务行业
			List<IndustryInfo> industryList = userInfo.getIndustryList();
			String price = "";
			// Joins industry names with "/". For names A and B the loop builds "/A/B", and
			// substring(1) trims it to "A/B".
			if (industryList != null && industryList.size() > 0) {
				for (IndustryInfo industryInfo : industryList) {
					price += "/" + industryInfo.getIndustryName();
				}
				price = price.substring(1, price.length());
				personal_second_info_price.setText(price);
			} else {
				personal_second_info_price.setText("");
			}

			// 设置个人介绍
			personal_second_info_category
					.setText(userInfo.getPersonalDesc());

			// 设置头像
			if (TextUtils.isEmpty(userInfo.getSmallHeadIcon())) { // 头像路径为空
				// 根据性别设置头像
				if (TextUtils.isEmpty(userInfo.getSex())) {
					personal_second_info_icon
							.setImageResource(R.drawable.load_img_bg);
				}
				if ("1".equals(userInfo.getSex())) {
					personal_second_info_icon
							.setImageResource(R.drawable.man);
				}
				if ("2".equals(userInfo.getSex())) {
					personal_second_info_icon
							.setImageResource(R.drawable.woman);
				}
			} else {
				// The avatar is loaded asynchronously with the rounded display options.
				ImageLoader
						.getInstance()
						.displayImage(userInfo.getSmallHeadIcon(),
								personal_second_info_icon,
								BitmapUtils.getRoundOptions());
			}
		}
	}

	@Override
	protected void setListener() {
		// 设置监听
		personal_second_tv_service.setOnClickListener(onClickListener);
		personal_second_tv_certification.setOnClickListener(onClickListener);
		personal_second_tv_wallet.setOnClickListener(onClickListener);
		personal_second_tv_coupon.setOnClickListener(onClickListener);
		personal_second_tv_address.setOnClickListener(onClickListener);
		personal_second_tv_recommend.setOnClickListener(onClickListener);
		personal_second_tv_set.setOnClickListener(onClickListener);
		personal_second_tv_about.setOnClickListener(onClickListener);
		personal_second_info_edit.setOnClickListener(onClickListener);
		second_my_tip.setOnClickListener(onClickListener);
		layout.setOnClickListener(onClickListener);
		tipClose.setOnClickListener(onClickListener);
		personal_second_info_icon.setOnClickListener(onClickListener);
	}

	/**
	 * Re-reads only the locally stored user info; certification status is not fetched from the
	 * server here.
	 */
	@Override
	public void onUpdate() {
		// 界面更新时重新加载数据
		loadData();
	}

	/**
	 * 根据个人状态和商户状态来设置认证
	 * 
	 */
	private void myStatus(String flagPer, String flagBus) {
		// The label reads certified only when the personal status is "2" and the merchant status
		// is "5". For example "2" and "4" gives 未认证 in red, and a null status also gives 未认证.
		if ("2".equals(flagPer) && "5".equals(flagBus)) {
			myState = "已认证";
			personal_second_tv_certification_mark.setTextColor(getResources()
					.getColor(R.color.color_tv_5_ccc));
		} else {
			myState = "未认证";
			personal_second_tv_certification_mark.setTextColor(getResources()
					.getColor(R.color.color_ui_red));
		}
		personal_second_tv_certification_mark.setText(myState);
	}
}
