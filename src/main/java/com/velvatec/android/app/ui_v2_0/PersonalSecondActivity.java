/*
 * Shows one service provider's profile page, identified by the "merchant_id" intent extra. A
 * single request made from initData returns a DetailInfo. Its success callback then fills, in
 * order, the share content, the job and price list, the provider's plaza posts, the title-bar
 * button, the header and photo wall, and the coupon card. The posts list nests a comment adapter
 * per post. Likes and comments hand their target post, comment and reply user to callbacks through
 * shared activity fields rather than parameters. The comment pop-up is a shared CommentPop whose
 * send action is rewired on each tap, so its send handler acts on whatever row last opened it.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowPersonalAdapterSecond;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.EvaluateActivity;
import com.velvatec.android.app.ui.QuickPlaceOrderActivity;
import com.velvatec.android.app.ui.ReleasePlazaMessageActivity;
import com.velvatec.android.app.ui_v2_0.model.DetailInfo;
import com.velvatec.android.app.ui_v2_0.model.ImageInfo;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareListInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CommentPop;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.ShareUtils;
import com.velvatec.android.app.utils.StrUtil;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.ListeningScrollView;
import com.velvatec.android.app.view.ModifyRemarkDialog;
import com.velvatec.android.app.view.SharePopUtils;
import com.velvatec.android.app.view.TitleLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalSecondActivity extends V1BaseActivity {

	/**
	 * Created in onCreate after super.onCreate returns; it runs the coupon claim, post deletion,
	 * post refetch and like requests, each reporting back through a callback.
	 */
	private PersonalEngine personalEngine;
	/**
	 * Photo-wall adapter, created in initData right after the detail request is sent and filled in
	 * loadingData from the response.
	 */
	private PhotoWallShowPersonalAdapterSecond photoAdapterSecond = null;
	private ImageView iv_act_personal_info_icon;
	private FrameLayout fragmentlayout;// 动态
	FrameLayout fl_act_personal_wallphone_bottom_content;
	private GridView gv_act_personal_wallphone;
	TextView btn_act_personal_attention;
	TextView btn_act_personal_date, btn_act_personal_on_line_communication;
	private TextView tv_act_personal_info_name, tv_act_personal_info_age;
	private RatingBar rb_info_starLevel_heart;
	private RatingBar rb_info_starLevel_diamond;
	private RatingBar rb_info_starLevel_king;
	private LinearLayout ll_act_personal_date;
	RelativeLayout rl_act_personal_title_right_btn_show_new;// 用户登录了，主页右上角的信息
	RelativeLayout rl_act_personal_title_bg;
	RelativeLayout rl_act_personal_evaluate_and_coupon, rl_act_personal_job_range;
	ListView lv_act_personal_job_range;
	/**
	 * Adapter for the provider's plaza posts, shown in lv_act_personal_job_range; its data is
	 * replaced each time the posts are fetched.
	 */
	LvPersonalReleaseAdapter lvContentAdapter;

	// 优惠券最外层
	private RelativeLayout rl_act_personal_coupons_content;
	private TextView tv_act_personal_coupons_lv_content, tv_act_personal_coupons_lv_money_tag,
			tv_act_personal_coupons_lv_name, tv_act_personal_coupons_lv_money, tv_act_personal_coupons_lv_limit_time,
			tv_act_personal_coupons_get;
	private ImageView iv_act_personal_coupons_lv_user;
	private LinearLayout ll_act_personal_coupons_lv_limit_money;
	private TextView tv_act_personal_coupons_uselinebefore, tv_act_personal_coupons_uselineafter,
			tv_act_personal_coupons_usetimelimit, tv_act_personal_coupons_lv_limit_time_second,
			tv_act_personal_coupons_already_get_num, tv_act_personal_coupons_already_used_num;
	private LinearLayout ll_act_personal_coupon_myself_saw;// 当前用户自己看的布局&我已优惠券状态管理器；

	private ListView lv_act_personal_job;// 从事工作&价格
	private TextView tv_userinfo_distance;

	TitleLayout titleLayout;
	/**
	 * Holds the application context (set in onCreate), not this activity; it is used for toasts,
	 * Glide, intents and user lookups.
	 */
	private Context activity;
	TextView tv_btn_act_personal_return, tv_btn_act_personal_more;
	RelativeLayout rl_act_personal_title_right_btn_show;
	TextView tv_act_personal_title_right_btn_show_attention;
	private TextView tv_act_personal_title_right_btn_show_note;

	/**
	 * Id of the profile being viewed, read from the "merchant_id" intent extra; it is compared
	 * with the logged-in user's id to detect viewing one's own page.
	 */
	private String merchant_id = null;
	/**
	 * Last fetched list of the provider's plaza posts, replaced wholesale by each getReleasePlaza
	 * response.
	 */
	private List<SquareInfo> mList = new ArrayList<SquareInfo>();
	private ModifyRemarkDialog modifRemarkDialog = null;

	private TextView tv_act_personal_detail_describe, tv_act_personal_ll_order_num_num,
			tv_act_personal_ll_updoow_speed_num, tv_act_personal_ll_service_manner_num,
			tv_act_personal_ll_service_quality_num;
	private RelativeLayout ll_act_personal_job_add_detail;

	/**
	 * Copy of the personal description, set in loadingData.
	 */
	private String desString;

	/**
	 * The layout is set before super.onCreate runs, and personalEngine is assigned only after it
	 * returns, so any code reached during super.onCreate sees personalEngine as null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_personal);
		super.onCreate(savedInstanceState);
		// activity is the application context, not this Activity; anything needing a window takes
		// this or mActivity instead.
		activity = getApplicationContext();
		personalEngine = new PersonalEngine(PersonalSecondActivity.this);
	}

	/**
	 * Binds the coupon card, title, contact buttons and posts list, then calls findView for the
	 * header and rating views, and sets up the scroll view and the shared comment pop-up.
	 */
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		ll_act_personal_date = (LinearLayout) findViewById(R.id.ll_act_personal_date);

		fragmentlayout = (FrameLayout) findViewById(R.id.frame_content);

		lv_act_personal_job_range = (ListView) findViewById(R.id.lv_act_personal_job_range);

		btn_act_personal_date = (TextView) findViewById(R.id.btn_act_personal_date);

		btn_act_personal_on_line_communication = (TextView) findViewById(R.id.btn_act_personal_on_line_communication);

		rl_act_personal_title_right_btn_show = (RelativeLayout) findViewById(R.id.rl_act_personal_title_right_btn_show);
		rl_act_personal_title_right_btn_show_new = (RelativeLayout) findViewById(
				R.id.rl_act_personal_title_right_btn_show_new);
		tv_act_personal_title_right_btn_show_attention = (TextView) findViewById(
				R.id.tv_act_personal_title_right_btn_show_attention);
		// 显示照片的gridview
		gv_act_personal_wallphone = (GridView) findViewById(R.id.gv_act_personal_wallphone);

		rl_act_personal_title_bg = (RelativeLayout) findViewById(R.id.rl_act_personal_title_bg);
		rl_act_personal_evaluate_and_coupon = (RelativeLayout) findViewById(R.id.rl_act_personal_evaluate_and_coupon);
		rl_act_personal_job_range = (RelativeLayout) findViewById(R.id.rl_act_personal_job_range);
		// 优惠券
		tv_act_personal_coupons_lv_money_tag = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_money_tag);

		rl_act_personal_coupons_content = (RelativeLayout) findViewById(R.id.rl_act_personal_coupons_content);
		tv_act_personal_coupons_lv_content = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_content);
		tv_act_personal_coupons_lv_name = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_name);
		tv_act_personal_coupons_lv_money = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_money);
		tv_act_personal_coupons_lv_limit_time = (TextView) findViewById(R.id.tv_act_personal_coupons_lv_limit_time);
		tv_act_personal_coupons_get = (TextView) findViewById(R.id.tv_act_personal_coupons_get);
		iv_act_personal_coupons_lv_user = (ImageView) findViewById(R.id.iv_act_personal_coupons_lv_user);
		ll_act_personal_coupons_lv_limit_money = (LinearLayout) findViewById(R.id.ll_act_personal_coupons_lv_limit_money);
		tv_act_personal_coupons_uselinebefore = (TextView) findViewById(R.id.tv_act_personal_coupons_uselinebefore);
		tv_act_personal_coupons_uselineafter = (TextView) findViewById(R.id.tv_act_personal_coupons_uselineafter);
		tv_act_personal_coupons_usetimelimit = (TextView) findViewById(R.id.tv_act_personal_coupons_usetimelimit);
		tv_act_personal_coupons_lv_limit_time_second = (TextView) findViewById(
				R.id.tv_act_personal_coupons_lv_limit_time_second);

		tv_act_personal_coupons_already_get_num = (TextView) findViewById(R.id.tv_act_personal_coupons_already_get_num);
		tv_act_personal_coupons_already_used_num = (TextView) findViewById(
				R.id.tv_act_personal_coupons_already_used_num);
		ll_act_personal_coupon_myself_saw = (LinearLayout) findViewById(R.id.ll_act_personal_coupon_myself_saw);
		lv_act_personal_job = (ListView) findViewById(R.id.lv_act_personal_job_detail);
		// Binds the header, rating and description views that loadingData and
		// loadingJobTypeAndPrice write to.
		findView();

		LinearLayout vLayout = (LinearLayout) findViewById(R.id.vLayout);
		findViewById(R.id.rl_act_personal_wallphone_bottom_content);
		LinearLayout layout = (LinearLayout) findViewById(R.id.aa);
		// The scroll view is initialised with the inner vertical layout; loadingData later zeroes
		// its margins when the viewer is the profile owner.
		myScrollView = (ListeningScrollView) findViewById(R.id.scrollview);
		myScrollView.initView(vLayout);
		// A single CommentPop obtained for this activity serves every comment and reply box in the
		// posts list; each tap re-installs its editor listener.
		popComment = CommentPop.getInstance(this);
	}

	/**
	 * Binds header views; the note entry in the title pop-up starts hidden.
	 */
	private void findView() {
		tv_act_personal_title_right_btn_show_note = (TextView) findViewById(R.id.tv_act_personal_title_right_btn_show_note);
		tv_act_personal_title_right_btn_show_note.setVisibility(View.GONE);
		iv_act_personal_info_icon = (ImageView) findViewById(R.id.iv_act_personal_info_icon);
		tv_act_personal_info_name = (TextView) findViewById(R.id.tv_act_personal_info_name);
		tv_userinfo_distance = (TextView) findViewById(R.id.tv_userinfo_distance);
		tv_act_personal_info_age = (TextView) findViewById(R.id.tv_act_personal_info_age);
		rb_info_starLevel_heart = (RatingBar) findViewById(R.id.rb_act_personal_info_starLevel_heart);
		rb_info_starLevel_diamond = (RatingBar) findViewById(R.id.rb_act_personal_info_starLevel_diamond);
		rb_info_starLevel_king = (RatingBar) findViewById(R.id.rb_act_personal_info_starLevel_king);

		tv_act_personal_detail_describe = (TextView) findViewById(R.id.tv_act_personal_detail_describe);
		tv_act_personal_ll_order_num_num = (TextView) findViewById(R.id.tv_act_personal_ll_order_num_num);
		tv_act_personal_ll_updoow_speed_num = (TextView) findViewById(R.id.tv_act_personal_ll_updoow_speed_num);
		tv_act_personal_ll_service_manner_num = (TextView) findViewById(R.id.tv_act_personal_ll_service_manner_num);
		tv_act_personal_ll_service_quality_num = (TextView) findViewById(R.id.tv_act_personal_ll_service_quality_num);

		ll_act_personal_job_add_detail = (RelativeLayout) findViewById(R.id.ll_act_personal_job_add_detail);
	}

	private ListeningScrollView myScrollView;

	/**
	 * Sets up the title, share pop-up and adapters, reads the profile id, then sends the detail
	 * request with the stored coordinates, the profile id and the login id when one exists.
	 */
	@Override
	protected void initData() {
		titleAddView();
		SharePopUtils.getInstance().initPop(mActivity);
		lvContentAdapter = new LvPersonalReleaseAdapter(PersonalSecondActivity.this);
		modifRemarkDialog = new ModifyRemarkDialog(PersonalSecondActivity.this);
		// merchant_id comes only from this extra; later code compares it with the login id by
		// calling equals on it, so the extra must be present.
		merchant_id = getIntent().getStringExtra("merchant_id");
		// mUser_id stays null for a guest; getServiceInfo then leaves "loginUserId" out of the
		// request.
		if (mUserInfo != null) {
			mUser_id = getUserInfo().getLoginUserId();
		}
		// 这个用户详情
		getServiceInfo(Constants.LAT + "", Constants.LNG + "", merchant_id, mUser_id);

		// loadingData uses this adapter, and loadingData is reached only from the detail response.
		photoAdapterSecond = new PhotoWallShowPersonalAdapterSecond(PersonalSecondActivity.this);
	}

	/**
	 * 分享设置
	 */
	private void setShareContent() {
		// Builds one share message and registers it on five platforms with the same text and link;
		// only the image varies, depending on whether the provider has a small head icon.
		if (mDetailInfo != null) {
			String skill = "";
			// A provider with no industries contributes an empty skill, so the message ends with
			// the pronoun alone.
			if (mDetailInfo.getIndustryInfoList() == null || mDetailInfo.getIndustryInfoList().size() == 0) {
				skill = "";
			} else {
				skill = mDetailInfo.getIndustryInfoList().get(0).getIndustryName();
			}
			// The format argument is the pronoun 他 when sex is "1" and 她 otherwise, followed by
			// the first industry name, e.g. "他" + "Plumbing".
			String content = String.format(res.getString(R.string.str_share_content_other),
					(mDetailInfo.getSex().equals("1") ? "他" : "她") + skill);
			String targerUrl = WSConfigs.SERVER_URL_REFERRER;
			String icon = mDetailInfo.getSmallHeadIcon();
			// With no icon URL each platform gets the bundled share drawable; otherwise each gets
			// an image built from the icon URL.
			if (TextUtils.isEmpty(icon)) {
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, "", content,
						targerUrl, new UMImage(activity, R.drawable.icon_share), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, "", content,
						targerUrl, new UMImage(activity, R.drawable.icon_share), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, "", content,
						targerUrl, new UMImage(activity, R.drawable.icon_share), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, "", content,
						targerUrl, new UMImage(activity, R.drawable.icon_share), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, "", content,
						targerUrl, new UMImage(activity, R.drawable.icon_share), null);
			} else {
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QQ, "", content,
						targerUrl, new UMImage(activity, icon), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_QZONE, "", content,
						targerUrl, new UMImage(activity, icon), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_WECHAT, "", content,
						targerUrl, new UMImage(activity, icon), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_CIRCLE, "", content,
						targerUrl, new UMImage(activity, icon), null);
				SharePopUtils.getInstance().setSharePlatformContent(ShareUtils.SHARE_PLATFORM.SHARE_SINA, "", content,
						targerUrl, new UMImage(activity, icon), null);
			}
		}
	}

	@Override
	protected void setListener() {
	}

	/**
	 * Click handler for the page's own views; the chat, booking and coupon actions run only when
	 * V1Application.isLogin reports a logged-in user.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// Booking passes the whole DetailInfo on; request code 21 makes onActivityResult close
		// this page once the order screen returns RESULT_OK.
		case R.id.btn_act_personal_date: // 预约
			if (V1Application.isLogin(mActivity)) {
				intent = new Intent(mActivity, QuickPlaceOrderActivity.class);
				intent.putExtra("merchantInfo", mDetailInfo);
				startActivityForResult(intent, 21);
			}
			break;
		case R.id.btn_act_personal_on_line_communication: // 在线聊天
			if (V1Application.isLogin(mActivity)) {

				// The chat target is the provider's phone number, kept in userPhone; it stays ""
				// when no detail has loaded.
				if (mDetailInfo != null) {
					userPhone = mDetailInfo.getUserPhone();
				}
				// A chat starts only when the logged-in user holds a non-empty chat token; an
				// empty token shows a toast and returns without starting a chat.
				String rongYuToken = UserUtils.getUserInfo(activity).getRongYunToken();
				if (TextUtils.isEmpty(rongYuToken)) {
					ToastUtils.showToastContent(mActivity, "融云token为空，无法进行聊天");
					return;
				} else {// 进行跳转
					RongIM.getInstance().startPrivateChat(PersonalSecondActivity.this, userPhone,
							mDetailInfo.getNickName());
				}
			}
			break;
		case R.id.rl_act_personal_btn_evaluate:
		case R.id.iv_act_personal_evaluate_arrow:// 评价
			Intent intentEvaluate = new Intent(mActivity, EvaluateActivity.class);
			// EvaluateActivity receives the whole DetailInfo under the key "serviceUserId".
			intentEvaluate.putExtra("serviceUserId", mDetailInfo);
			startActivity(intentEvaluate);
			break;
		case R.id.rl_act_personal_coupons_content: // 领取优惠券
			if (V1Application.isLogin(PersonalSecondActivity.this)) {
				// An ifReceiveCoupon value of "1" sends a claim for the shelved coupon; the
				// callback stores the returned flag and redraws the card, so a "0" result greys it
				// out. Any other value only shows the already-claimed hint.
				if (mDetailInfo.getIfReceiveCoupon().equals("1")) {
					personalEngine.getUserCoupons(mDetailInfo.getShelvesCouponInfo().getCouponsId(),
							new PersonalEngine.CallBack() {

								@Override
								public void finish(String result) {
									mDetailInfo.setIfReceiveCoupon(result);
									loadingCouponsData(mDetailInfo);
								}

							});
				} else {
					ToastAlone.show(mContext, R.string.str_hint_coupons_geted);// 已经领取了优惠券，不能再次领取
				}
			}
			break;

		case R.id.rl_act_personal_title_right_btn_show: // 给对方备注 点击消失，
			// This case and the inform and cancel cases below all just hide the title pop-up.
			ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show, View.GONE);
			break;
		case R.id.tv_act_personal_title_right_btn_show_note: // 给备注
			modifRemarkDialog.show();
			break;
		case R.id.tv_act_personal_title_right_btn_show_recommend_to_friend: // 推荐给朋友
			ToastAlone.show(mActivity, "您点击了推荐给朋友按钮！");
			break;
		case R.id.tv_act_personal_title_right_btn_show_inform: // 举报
			ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show, View.GONE);
			break;
		case R.id.tv_act_personal_title_right_btn_show_cancel: // 取消
			ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show, View.GONE);
			break;
		case R.id.rl_act_personal_title_right_btn_show_new:
			ViewUtils.viewVisibility(rl_act_personal_title_right_btn_show_new, View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Only RESULT_OK results with codes 31 and 21 act here; code 42 is handled only when
	 * cancelled.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 31 repeats the coupon claim and redraws the card from the returned flag, like
			// the coupon click in onClick.
			if (requestCode == 31) {
				personalEngine.getUserCoupons(mDetailInfo.getShelvesCouponInfo().getCouponsId(), new PersonalEngine.CallBack() {

					@Override
					public void finish(String result) {
						mDetailInfo.setIfReceiveCoupon(result);
						loadingCouponsData(mDetailInfo);
					}

				});
			} else if (requestCode == 32) {

			} else if (requestCode == 21) {
				// Code 21 is the order screen started from the booking button; success is passed
				// up to this page's caller and the page closes.
				setResult(RESULT_OK);
				finish();
			}
		} else if (resultCode == RESULT_CANCELED && requestCode == 42) {
			// This branch reads the "if_focus" extra from data, so it expects the cancelled result
			// to carry an Intent.
			String if_focus = data.getStringExtra("if_focus");
			isAttention(if_focus);
		}

	}

	private void isAttention(String if_focus) {
	}

	/**
	 * Adds the left back button, which only finishes the activity, and colours its text white.
	 */
	private void titleAddView() {

		titleLayout.addLeftButton(
				new TitleTextViewInfo("btn_act_personal_return",
						PersonalSecondActivity.this.getResources().getString(R.string.str_title_tv_return),
						R.drawable.return_icon, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}),
				TitleLayout.Title_Gravity.LEFT);
		// The button is looked up again by the key given to its TitleTextViewInfo, so the key
		// string must match.
		tv_btn_act_personal_return = titleLayout.getTitleTextView("btn_act_personal_return");
		tv_btn_act_personal_return.setTextColor(res.getColor(R.color.color_tv_3_ffffff));

	}

	/**
	 * Right title button for visitors; tapping it opens the share pop-up set up in initData and
	 * filled by setShareContent.
	 */
	private void addTitleRightView() {
		titleLayout.addRightButton(
				new TitleTextViewInfo("btn_act_personal_more",
						PersonalSecondActivity.this.getResources().getString(R.string.str_act_personal_inform),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The tapped view is passed to showPop as the anchor.
								SharePopUtils.getInstance().showPop(v);
							}
						}),
				TitleLayout.Title_Gravity.RIGHT);
		// Both right-button variants register under the key "btn_act_personal_more", and
		// getServiceInfo adds only one of them per response.
		tv_btn_act_personal_more = titleLayout.getTitleTextView("btn_act_personal_more");
		tv_btn_act_personal_more.setTextColor(res.getColor(R.color.white));
	}

	/**
	 * Right title button for the profile owner; it opens the screen for posting a new plaza
	 * message, but only for a logged-in user.
	 */
	private void addTitleRightviewForSelf() {
		titleLayout.addRightButton(
				new TitleTextViewInfo("btn_act_personal_more",
						PersonalSecondActivity.this.getResources().getString(R.string.personal_second_str_release),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (V1Application.isLogin(activity)) {
									Intent intent = new Intent(activity, ReleasePlazaMessageActivity.class);
									startActivity(intent);
								}
							}
						}),
				TitleLayout.Title_Gravity.RIGHT);
		tv_btn_act_personal_more = titleLayout.getTitleTextView("btn_act_personal_more");
		tv_btn_act_personal_more.setTextColor(res.getColor(R.color.white));
	}

	/**
	 * 这个用户所从事的工作种类和价格
	 * 
	 * @param detailInfo
	 */
	protected void loadingJobTypeAndPrice(final DetailInfo detailInfo) {
		// The posts adapter is attached here, before the posts request in getServiceInfo fills it.
		lv_act_personal_job_range.setAdapter(lvContentAdapter);
		ArrayList<IndustryInfo> mList_job = new ArrayList<>();
		// The adapter receives mList_job at construction and again through setDatas below, after
		// the industries have been copied in.
		LvPersonalForJobAdapter adapterForJob = new LvPersonalForJobAdapter(getApplicationContext(), mList_job);

		// detailInfo.getIndustryInfoList() must not be null here; an empty list leaves the job
		// rows empty.
		mList_job.addAll(detailInfo.getIndustryInfoList());

		// The job section is hidden only when there are no jobs and no description. The
		// description is read from detailInfo, because loadingData runs after this call.
		if (mList_job.size() == 0 && TextUtils.isEmpty(detailInfo.getPersonalDesc())) {
			ll_act_personal_job_add_detail.setVisibility(View.GONE);
			// 按照空处理
		}

		// Each industry becomes one row of LvPersonalForJobAdapter, showing its name and
		// whole-number price with unit.
		adapterForJob.setDatas(mList_job);
		lv_act_personal_job.setAdapter(adapterForJob);
	}

	/**
	 * 整个View页面初始化View
	 */
	private void loadingData(DetailInfo mDetailInfo) {

		// 判定是否是自己看自己
		if (UserUtils.isLogin(PersonalSecondActivity.this)) {
			// When the viewer is the provider, the booking bar and chat button are hidden and the
			// scroll view's margins drop to zero, so the content fills the space those views took.
			if (UserUtils.getUserInfoId(PersonalSecondActivity.this).equals(mDetailInfo.getUserId())) {
				ll_act_personal_date.setVisibility(View.GONE);
				btn_act_personal_on_line_communication.setVisibility(View.GONE);
				FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) myScrollView.getLayoutParams();
				layoutParams.setMargins(0, 0, 0, 0);
				myScrollView.setLayoutParams(layoutParams);
			}
		}

		// The image wall must be an ArrayList because of this cast; the same list feeds the grid,
		// while a parallel list of PictureInfo objects carrying only the big path feeds the image
		// browser.
		ArrayList<ImageInfo> datas = (ArrayList<ImageInfo>) mDetailInfo.getImgWallList();

		List<SquareInfo.PictureInfo> lists = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			final SquareInfo.PictureInfo pictureInfo = (new SquareInfo()).new PictureInfo();
			pictureInfo.setBigPicturePath(datas.get(i).getImgPath());
			lists.add(pictureInfo);
		}

		// Grid position i maps to lists entry i, so a tap opens the browser at the same image.
		photoAdapterSecond.setDatas(datas);
		gv_act_personal_wallphone.setAdapter(photoAdapterSecond);
		gv_act_personal_wallphone.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ViewUtils.showImageBrowerV2(mContext, position, lists);
			}
		});

		// 加载用户头像
		final String bigHeadString = mDetailInfo.getBigHeadIcon();
		// A non-empty big icon URL makes the header load the small icon, rounded; otherwise a man
		// or woman drawable is chosen by sex "1".
		if (!TextUtils.isEmpty(bigHeadString)) {
			ImageLoader.getInstance().displayImage(mDetailInfo.getSmallHeadIcon(), iv_act_personal_info_icon,
					BitmapUtils.getRoundOptions());
		} else {
			iv_act_personal_info_icon
					.setImageResource(mDetailInfo.getSex().equals("1") ? R.drawable.man : R.drawable.woman);
		}
		// Tapping the header opens the browser on a one-item list holding the big icon path,
		// whether or not that path is empty.
		iv_act_personal_info_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<SquareInfo.PictureInfo> lists = new ArrayList<>();
				final SquareInfo.PictureInfo pictureInfo = (new SquareInfo()).new PictureInfo();
				pictureInfo.setBigPicturePath(bigHeadString);
				lists.add(pictureInfo);
				ViewUtils.showImageBrowerV2(activity, 0, lists);
			}
		});
		// 用户名字
		tv_act_personal_info_name.setText(mDetailInfo.getNickName());
		// The age group gets the suffix 后, e.g. "90" shows as "90后", and its colour follows sex
		// "1".
		tv_act_personal_info_age.setText(mDetailInfo.getAgeGroup() + "后");// 年龄
		tv_act_personal_info_age.setTextColor(mDetailInfo.getSex().equals("1") ? res.getColor(R.color.age_man)
				: res.getColor(R.color.age_woman));

		// 距离
		if (merchant_id.equals(UserUtils.getUserInfoId(activity))) {
			// The distance text goes through DistanceUtils.convertDistance in both branches; when
			// merchant_id matches the login id the fixed value "50" is used instead of the
			// server's distance.
			tv_userinfo_distance.setText(DistanceUtils.convertDistance("50"));// 如果是自己的，直接设置距离为50m
		} else {
			tv_userinfo_distance.setText(DistanceUtils.convertDistance(mDetailInfo.getDistance()));
		}

		// 用户等级
		if (!TextUtils.isEmpty(mDetailInfo.getUserLevel())) {
			// The level must parse as an integer. Levels 1 to 5 fill the heart bar with the level
			// itself, 6 to 10 the diamond bar with level minus 5, and 11 to 15 the king bar with
			// level minus 10, e.g. level 8 shows 3 diamonds. Higher levels show no bar.
			int starLevel = Integer.parseInt(mDetailInfo.getUserLevel());
			if (starLevel <= 5) {
				ViewUtils.viewVisibility(rb_info_starLevel_heart, View.VISIBLE);
				rb_info_starLevel_heart.setRating(starLevel);
			} else if (starLevel <= 10) {
				ViewUtils.viewVisibility(rb_info_starLevel_diamond, View.VISIBLE);
				rb_info_starLevel_diamond.setRating(starLevel - 5);
			} else if (starLevel <= 15) {
				ViewUtils.viewVisibility(rb_info_starLevel_king, View.VISIBLE);
				rb_info_starLevel_king.setRating(starLevel - 10);
			}
		}

		// 个人描述信息
		desString = mDetailInfo.getPersonalDesc();
		// The order count and the speed, attitude and quality scores are set as text straight from
		// the server strings.
		tv_act_personal_detail_describe.setText(mDetailInfo.getPersonalDesc());
		tv_act_personal_ll_order_num_num.setText(mDetailInfo.getOrderNum());
		tv_act_personal_ll_updoow_speed_num.setText(mDetailInfo.getSpeedLevel());
		tv_act_personal_ll_service_manner_num.setText(mDetailInfo.getAttitudeLevel());
		tv_act_personal_ll_service_quality_num.setText(mDetailInfo.getQualityLevel());
	}

	/**
	 * 优惠券数据显示
	 */
	private void loadingCouponsData(DetailInfo mDetailInfo) {
		// Redraws the coupon card from DetailInfo; it runs after the detail loads and again after
		// each claim result.
		DetailInfo.ShelvesCouponInfo mInfo = mDetailInfo.getShelvesCouponInfo();
		if (mInfo == null || TextUtils.isEmpty(mInfo.getCouponsId())) {
			// No shelved coupon, or one with an empty id, hides the whole card and skips the rest.
			ViewUtils.viewVisibility(rl_act_personal_coupons_content, View.GONE);
			return;
		} else {
			ViewUtils.viewVisibility(rl_act_personal_coupons_content, View.VISIBLE);
		}
		if (mDetailInfo.getIfReceiveCoupon().equals("0")) {
			// An ifReceiveCoupon of "0" means the coupon is already held: the card switches to the
			// claimed background, grey text and the label 已领取. Nothing resets these views for
			// other values.
			rl_act_personal_coupons_content.setBackgroundResource(R.drawable.user_coupon_on);
			tv_act_personal_coupons_lv_money_tag.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_get.setText("已领取");

			tv_act_personal_coupons_lv_content.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_lv_name.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_lv_money.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_lv_limit_time.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_uselinebefore.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_uselineafter.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_usetimelimit.setTextColor(res.getColor(R.color.color_tv_color_999999));
			tv_act_personal_coupons_lv_limit_time_second.setTextColor(res.getColor(R.color.color_tv_color_999999));
		}

		// Only the integer part of the coupon value is shown, e.g. "20.00" splits on the dot into
		// "20".
		String[] strings = mInfo.getCouponsPar().split("\\.");
		tv_act_personal_coupons_lv_content.setText(strings[0]);// 优惠券**元(折)

		tv_act_personal_coupons_lv_name.setText(mInfo.getCouponsName());

		// An empty or "0" limit hides the minimum-spend row with INVISIBLE, so its space stays in
		// the layout.
		String amount_limit = mInfo.getAmountLimit();
		if (amount_limit.equals("") || amount_limit.equals("0")) {
			ViewUtils.viewVisibility(ll_act_personal_coupons_lv_limit_money, View.INVISIBLE);
		} else {
			tv_act_personal_coupons_lv_money.setText(mInfo.getAmountLimit());
		}

		String validityLimit = mInfo.getValidityLimit();
		tv_act_personal_coupons_lv_limit_time.setText(mInfo.getValidityLimit());

		// 判定是否是自己查看自己的优惠劵
		if (!merchant_id.equals(UserUtils.getUserInfoId(activity))) {
			// Visitors don't see the handed-out and used counts; the owner sees them and the label
			// 发放中 replaces the claim text.
			ll_act_personal_coupon_myself_saw.setVisibility(View.GONE);
		} else {
			ll_act_personal_coupon_myself_saw.setVisibility(View.VISIBLE);
			tv_act_personal_coupons_get.setText("发放中");
		}

		String couponsNum = mInfo.getCouponsNum();
		String useNum = mInfo.getUseNum();

		tv_act_personal_coupons_already_get_num.setText(couponsNum);
		tv_act_personal_coupons_already_used_num.setText(useNum);
	}

	/**
	 * Receives the comment object built in onEditorActionadapter after the server accepts a new
	 * comment or reply, so the caller can add it to its own lists.
	 */
	public interface CallbackPopComment {
		void finish(SquareInfo.CommentInfo mComment);
	}

	/** 内部类，评论数据适配器 **/
	private class LvCommentAdapter extends V1BaseAdapter<SquareInfo.CommentInfo> implements View.OnClickListener {
		/**
		 * Comment list for one post. It keeps the full list and a cache of at most five that is
		 * shown while collapsed, plus the post's position and its "show all" link.
		 */
		private int parentposision;
		private TextView textView;
		/**
		 * Number of comments the post had when the adapter was built; addComment compares and
		 * increments it to decide whether a new comment still fits the five-item cache.
		 */
		private int beforesize;
		private List<SquareInfo.CommentInfo> lists_coment;
		private List<SquareInfo.CommentInfo> lists_cache;
		private SquareInfo lsquareInfo;

		public LvCommentAdapter(Context context, SquareInfo squareInfo, int parentposision, TextView textView,
				int size, List<SquareInfo.CommentInfo> listcomment, List<SquareInfo.CommentInfo> listcache) {
			super(context);
			this.lsquareInfo = squareInfo;
			this.parentposision = parentposision;
			this.textView = textView;
			this.beforesize = size;
			this.lists_coment = listcomment;
			this.lists_cache = listcache;

		}

		/**
		 * The new comment always joins the full list. The cache grows only while the count before
		 * adding is under 5; from then on the "show all" link is shown instead. E.g. with 4
		 * comments, the fifth joins the cache and the count becomes 5; a sixth only reveals the
		 * link.
		 */
		public void addComment(int position, SquareInfo.CommentInfo mCommentInfo) {
			this.lists_coment.add(mCommentInfo);
			if (this.beforesize++ >= 5) {
				textView.setVisibility(View.VISIBLE);
			} else {
				this.lists_cache.add(mCommentInfo);
			}
			notifyDataSetChanged();
		}

		/**
		 * Opens the reply box for a tapped comment. The send handler is installed first, then the
		 * shared target fields are set, so onEditorActionadapter builds a reply to this comment.
		 */
		private void onCommentitemclick(SquareInfo.CommentInfo mCommentInfo, View v) {
			if (V1Application.isLogin(activity)) {
				popComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_SEND) {
							onEditorActionadapter(new CallbackPopComment() {
								@Override
								public void finish(SquareInfo.CommentInfo mComment) {
									addComment(getCount(), mComment);
								}
							});
						}
						return true;
					}
				});
				// false here selects the reply path in onEditorActionadapter, which copies the
				// replied comment's id, user, sex and nickname into the new comment.
				isReplyedComment = false;
				currentPosition = parentposision;
				currentSquareItem = lsquareInfo;
				currentCommentItem = mCommentInfo;
				// Replying to one's own comment is refused with a toast and the box is not shown,
				// although the send handler and target fields were already replaced.
				if (!currentCommentItem.getUserId().equals(UserUtils.getUserInfoId(getApplicationContext()))) {
					// 若评论的是自己，就不调用回复
					popComment.setHint("回复" + currentCommentItem.getUserNickName() + ":");
					popComment.showAtLocation(v);
					replayuserid = mCommentInfo.getUserId();
				} else {
					ToastAlone.show(getApplicationContext(), "不能评论自己哟");

				}
			}
		}

		/**
		 * Rows are recycled through ViewHolder. Each bind renders the comment as one styled string
		 * and tags the delete link and row with what onClick needs.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_fr_plaza_lv_evaluate, null, false);
				viewHolder.tv_evaluate_content = (TextView) convertView
						.findViewById(R.id.tv_fr_plaza_item_evaluate_content);

				// 删除 评論
				viewHolder.tv_fr_plaza_item_user_delete_comment = (TextView) convertView
						.findViewById(R.id.tv_fr_plaza_item_user_delete_comment);
				viewHolder.tv_fr_plaza_item_user_delete_comment.getPaint()
						.setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 下划線

				viewHolder.layout_fr_plaza_item_evaluate = (LinearLayout) convertView
						.findViewById(R.id.layout_fr_plaza_item_evaluate);
				viewHolder.tv_fr_plaza_item_user_delete_comment.setOnClickListener(this);
				viewHolder.layout_fr_plaza_item_evaluate.setOnClickListener(this);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SquareInfo.CommentInfo item = getItem(position);
			SpannableString ss = null;
			String replayString = "回复";
			// An empty replyed user id renders "nick：content" with the nickname orange and the
			// colon grey. E.g. "Ann：hi" styles 0..3 orange and 3..4 grey, both bold.
			if (item.getReplyedUserId().equals("")) {
				ss = new SpannableString(item.getUserNickName() + "：" + item.getContent());
				setColorAndType(ss, 0, item.getUserNickName().length(), "#ff6f4a");
				setColorAndType(ss, item.getUserNickName().length(), item.getUserNickName().length() + 1, "#999999");
			} else {
				ss = new SpannableString(item.getUserNickName() + replayString + item.getReplyedNickName() + " : "
						+ item.getContent());
				// A reply renders "nick回复replied : content", styled in four runs. E.g. "Ann回复Bob :
				// hi" gives 0..3 orange, 3..5 grey for 回复, 5..8 orange for Bob, and 8..11 grey for
				// " : ".
				int af = item.getUserNickName().length();
				setColorAndType(ss, 0, af, "#ff6f4a");
				int bf = af;
				af += replayString.length();
				setColorAndType(ss, bf, af, "#999999");
				bf = af;
				af += item.getReplyedNickName().length();
				setColorAndType(ss, bf, af, "#ff6f4a");
				setColorAndType(ss, af, af + 3, "#999999");
			}
			// Only the comment's author sees the delete link.
			if (item.getUserId().equals(UserUtils.getUserInfoId(getApplicationContext()))) {
				viewHolder.tv_fr_plaza_item_user_delete_comment.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tv_fr_plaza_item_user_delete_comment.setVisibility(View.GONE);
			}
			// The delete link carries reply id, user id and row position under three tag keys,
			// read back in onClick; the row carries the comment and its view, which serves as the
			// pop-up anchor.
			viewHolder.tv_fr_plaza_item_user_delete_comment.setTag(R.id.personal_second_act_one, item.getReplyId());
			viewHolder.tv_fr_plaza_item_user_delete_comment.setTag(R.id.personal_second_act_two, item.getUserId());
			viewHolder.tv_fr_plaza_item_user_delete_comment.setTag(R.id.personal_second_act_three, position);
			viewHolder.tv_evaluate_content.setText(ss);
			viewHolder.layout_fr_plaza_item_evaluate.setTag(R.id.personal_second_act_one, item);
			viewHolder.layout_fr_plaza_item_evaluate.setTag(R.id.personal_second_act_two, convertView);
			return convertView;
		}

		/**
		 * Applies both colour and bold to the half-open range [bf, af); color must be a string
		 * Color.parseColor accepts, such as "#ff6f4a".
		 */
		private void setColorAndType(SpannableString ss, int bf, int af, String color) {
			ss.setSpan(new ForegroundColorSpan(Color.parseColor(color)), bf, af,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(Typeface.BOLD), bf, af, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		/**
		 * Sends the delete request; a body resultCode of "1000" removes the row at the tagged
		 * position and refreshes, and any other code shows resultDesc. JSON errors are only
		 * printed.
		 */
		private void deleteComment(final String replyId, final String userId, final int position) {
			Map<String, Object> params = new HashMap<>();
			params.put("replyId", replyId);
			params.put("userId", userId);
			new ApiUtils(getApplicationContext()).sendRequetByResultCallBack(
					WSConfigs.SERVER_URL_COMMENT_DELETE, params, new OnRequestResultCallBack() {
						@Override
						public void onSuccess(String result) {
							try {
								JSONObject object = new JSONObject(result);
								JSONObject object2 = object.getJSONObject("body");
								String resultCode = object2.optString("resultCode");
								String resultDesc = object2.optString("resultDesc");

								if (resultCode.equals("1000")) {
									ToastAlone.show(getApplicationContext(), "删除成功");
									// The position comes from the tag set at bind time, so it
									// indexes the list this adapter currently shows.
									datas.remove(position);
									notifyDataSetChanged();
								} else {
									ToastAlone.show(getApplicationContext(), resultDesc);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}

		/**
		 * Row taps open the reply box, but only for a logged-in user; delete taps go straight to
		 * deleteComment with the tagged values.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_fr_plaza_item_evaluate:
				if (V1Application.isLogin(PersonalSecondActivity.this)) {
					onCommentitemclick((SquareInfo.CommentInfo) v.getTag(R.id.personal_second_act_one),
							(View) v.getTag(R.id.personal_second_act_two));
				}
				break;
			case R.id.tv_fr_plaza_item_user_delete_comment: // 删除评论
				deleteComment((String) v.getTag(R.id.personal_second_act_one),
						(String) v.getTag(R.id.personal_second_act_two),
						(Integer) v.getTag(R.id.personal_second_act_three));
				break;

			default:
				break;
			}

		}

		private class ViewHolder {
			TextView tv_evaluate_content;
			private TextView tv_fr_plaza_item_user_delete_comment;
			LinearLayout layout_fr_plaza_item_evaluate;
		}

	}

	/** 内部类，说说图片展示GridView数据适配器; **/
	private class GvImageShowAdapter extends V1BaseAdapter<SquareInfo.PictureInfo> {

		/**
		 * Grid adapter for a post with several pictures; each cell loads the small picture path
		 * through Glide with a placeholder and full disk caching.
		 */
		public GvImageShowAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_fr_plaza_gv_image_show, parent, false);
				viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SquareInfo.PictureInfo item = getItem(position);
			Glide.with(activity).load(item.getSmallPicturePath()).crossFade().placeholder(R.drawable.load_img_bg)
					.diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.iv_show);
			return convertView;
		}

		private class ViewHolder {
			ImageView iv_show;

		}

	}

	/** 内部类，我参与的广场数据适配器; **/
	public class LvPersonalReleaseAdapter extends V1BaseAdapter<SquareInfo> {

		/**
		 * Holds the row inflated most recently by getView; the comment pop-up for a new top-level
		 * comment is anchored to it.
		 */
		private View view;

		public LvPersonalReleaseAdapter(Context context) {
			super(context);
		}

		/**
		 * Stores the new like count on the post at position as a string; it does not refresh the
		 * list.
		 */
		public void updatePraise(int position, int praisesNum) {
			datas.get(position).setPraisesNum(praisesNum + "");
		}

		/**
		 * Appends to the post's own comment list and refreshes, which rebuilds that post's row and
		 * its comment adapter.
		 */
		public void addComment(int position, SquareInfo.CommentInfo mComment) {
			List<SquareInfo.CommentInfo> lcomment = datas.get(position).getCommentList();
			lcomment.add(mComment);
			notifyDataSetChanged();
		}

		private class ViewHolder {
			// 用户广场列表
			TextView tv_describe, tv_time, tv_user_support_num, et_fr_plaza_item_evaluate,
					tv_fr_plaza_item_user_delete;
			ImageView iv_user_support;
			GridView gv_image_show;
			ImageView lv_fr_plaza_image_show;// 当一张图片的时候显示
			ImageView iv_transpond;// 转发
			TextView tv_item_show_all;// 显示全部评价
			ListView lv_evaluate;
		}

		/**
		 * Inflates a new row on every call, without recycling. It builds the comment, picture,
		 * like, delete and show-all wiring around the post at position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Per-row lists: lists_comment is a copy of all the post's comments, and lists_cache
			// holds at most the first five, which the comment list shows first.
			final List<SquareInfo.CommentInfo> lists_comment = new ArrayList<>();
			final ArrayList<SquareInfo.CommentInfo> lists_cache = new ArrayList<>();

			final ViewHolder viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.item_act_personal_lv_content, null, false);
			viewHolder.tv_describe = (TextView) view.findViewById(R.id.tv_fr_plaza_item_user_describe);

			viewHolder.gv_image_show = (GridView) view.findViewById(R.id.gv_fr_plaza_item_image_show);

			viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_fr_plaza_item_user_time);

			viewHolder.iv_transpond = (ImageView) view.findViewById(R.id.iv_fr_plaza_item_user_transpond);
			// 删除
			viewHolder.tv_fr_plaza_item_user_delete = (TextView) view
					.findViewById(R.id.tv_fr_plaza_item_user_delete);
			viewHolder.tv_fr_plaza_item_user_delete.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线

			viewHolder.tv_user_support_num = (TextView) view.findViewById(R.id.tv_fr_plaza_item_user_support_num);
			viewHolder.iv_user_support = (ImageView) view.findViewById(R.id.iv_fr_plaza_item_user_support);
			viewHolder.et_fr_plaza_item_evaluate = (TextView) view.findViewById(R.id.et_fr_plaza_item_evaluate);

			viewHolder.lv_fr_plaza_image_show = (ImageView) view.findViewById(R.id.lv_fr_plaza_image_show);
			viewHolder.tv_item_show_all = (TextView) view.findViewById(R.id.tv_fr_plaza_item_show_all);
			viewHolder.tv_item_show_all.setVisibility(View.GONE);
			viewHolder.tv_item_show_all.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 下划线
			viewHolder.lv_evaluate = (ListView) view.findViewById(R.id.lv_fr_plaza_item_evaluate);
			final SquareInfo item = getItem(position);
			lists_comment.addAll(item.getCommentList());
			// With 5 or fewer comments the cache holds them all; with more it holds the first five
			// and the "show all" link is shown. E.g. 7 comments show 5 plus the link.
			int size = lists_comment.size();
			if (size <= 5) {
				lists_cache.addAll(lists_comment);
			} else if (size >= 5) {
				lists_cache.addAll(lists_comment.subList(0, 5));
			}

			if (lists_cache.size() == 0 || size <= 5) {
			} else {
				viewHolder.tv_item_show_all.setVisibility(View.VISIBLE);
			}
			// 评论 的适配器
			final LvCommentAdapter adapterComment = new LvCommentAdapter(activity, getItem(position),
					position, viewHolder.tv_item_show_all, size, lists_comment, lists_cache);
			// The comment adapter shares lists_comment and lists_cache with this row, so its
			// addComment and the show-all toggle work on the same lists.
			adapterComment.setDatas(lists_cache);
			viewHolder.lv_evaluate.setAdapter(adapterComment);
			// 文字描述
			viewHolder.tv_describe.setText(item.getContent());
			// 时间
			viewHolder.tv_time.setText(item.getReleaseTime());

			// 删除我发布的
			if (UserUtils.isLogin(activity)) {
				// The delete link for a post appears only when the logged-in user is the profile
				// owner.
				if (UserUtils.getUserInfoId(activity).equals(merchant_id)) {
					viewHolder.tv_fr_plaza_item_user_delete.setVisibility(View.VISIBLE);
				}
			}

			// Deleting a post shows the loader, asks the engine to delete it, then refetches the
			// owner's posts and resets the adapter; the loader is dismissed only in that refetch
			// callback.
			viewHolder.tv_fr_plaza_item_user_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showLoading();
					personalEngine.deletePlaza(item.getInformationId(), merchant_id, new PersonalEngine.CallBack() {

						@Override
						public void finish(String result) {
							// 删除后重新查询一下
							personalEngine.getReleasePlaza(merchant_id, new PersonalEngine.CallBackForSquare() {

								@Override
								public void finish(SquareListInfo t) {
									mList = t.getData();
									lvContentAdapter.setDatas((ArrayList<SquareInfo>) mList);
									lv_act_personal_job_range.setAdapter(lvContentAdapter);
									dismissLoading();
								}

							});
						}

					});
				}
			});

			// A null or empty like count shows "0", so the text always parses as a number in the
			// like callback.
			String str_praisesNum = item.getPraisesNum();
			if (str_praisesNum == null || str_praisesNum.equals("")) {
				viewHolder.tv_user_support_num.setText("0");
			} else {
				viewHolder.tv_user_support_num.setText(str_praisesNum);
			}

			final GvImageShowAdapter adapter = new GvImageShowAdapter(mContext);
			final List<SquareInfo.PictureInfo> datas = item.getPictureList();
			// A single picture is shown in one ImageView sized from the screen; two or more use
			// the grid. The picture list must not be null.
			if (datas.size() == 1) {
				viewHolder.gv_image_show.setVisibility(View.GONE);
				viewHolder.lv_fr_plaza_image_show.setVisibility(View.VISIBLE);
				DisplayMetrics metric = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metric);
				int wwidth = metric.widthPixels; // 屏幕宽度（像素）
				int wheight = metric.heightPixels; // 屏幕高度（像素）

				Glide.with(activity).load(item.getPictureList().get(0).getBigPicturePath()).crossFade()
						.placeholder(R.drawable.load_img_bg).diskCacheStrategy(DiskCacheStrategy.ALL)
						.into(viewHolder.lv_fr_plaza_image_show);
				ViewGroup.LayoutParams layoutParams = viewHolder.lv_fr_plaza_image_show.getLayoutParams();
				// Height and width arrive as strings and must parse as integers. Portrait pictures
				// get half the screen height and three fifths of the width; others get the full
				// width and half of it as height. E.g. on a 1080x1920 screen a portrait picture is
				// 648 wide and 960 high, and a landscape one is 1080 by 540.
				if (Integer.parseInt(item.getPictureList().get(0).getHeight()) > Integer
						.parseInt(item.getPictureList().get(0).getWidth())) {
					layoutParams.height = wheight / 2;
					layoutParams.width = wwidth / 5 * 3;
				} else {
					layoutParams.height = wwidth / 2;
					layoutParams.width = wwidth;
				}
				viewHolder.lv_fr_plaza_image_show.setLayoutParams(layoutParams);
				viewHolder.lv_fr_plaza_image_show.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						List<SquareInfo.PictureInfo> lists = item.getPictureList();
						ViewUtils.showImageBrowerV2(mContext, 0, lists);
					}

				});
			} else {
				adapter.setDatas((ArrayList<SquareInfo.PictureInfo>) datas);
				viewHolder.gv_image_show.setAdapter(adapter);
				viewHolder.gv_image_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ViewUtils.showImageBrowerV2(mContext, position, datas);
					}
				});
			}

			// An ifHavePraised value of "0" shows square_like_icon; any other value shows
			// square_like_on_icon.
			viewHolder.iv_user_support.setImageResource(
					item.getIfHavePraised().equals("0") ? R.drawable.square_like_icon : R.drawable.square_like_on_icon);
			viewHolder.iv_user_support.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 添加点赞或取消点赞的 逻辑
					tv_square_parise = viewHolder.tv_user_support_num;
					// The row's count view, position and post go into activity fields before the
					// request, and the callback reads those fields, so it acts on the row tapped
					// most recently.
					iPosition = position;
					currentSquareItem = item;
					// isLogin receives request code 43 here, unlike the other login checks.
					if (V1Application.isLogin(PersonalSecondActivity.this, 43)) {
						personalEngine.squarePraise(item.getInformationId(), UserUtils.getUserInfoId(mContext),
								new PersonalEngine.CallBack() {

									@Override
									public void finish(String result) {
										// The new count is the displayed count plus one, e.g. "7"
										// becomes 8. It is written to the post, the text view and
										// the adapter's copy of the post.
										int praiseNum = Integer.parseInt(tv_square_parise.getText().toString().trim());
										praiseNum++;
										currentSquareItem.setPraisesNum(praiseNum + "");
										tv_square_parise.setText(praiseNum + "");
										viewHolder.iv_user_support.setImageResource(R.drawable.square_like_icon);
										ToastAlone.show(activity, R.string.str_hint_square_praise_ok);
										lvContentAdapter.updatePraise(iPosition, praiseNum);
									}

								});
					}
				}
			});
			// Opens the box for a new top-level comment on this post. The send handler appends the
			// result both to the post's list and, through the comment adapter, to this row's
			// lists.
			viewHolder.et_fr_plaza_item_evaluate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (V1Application.isLogin(activity)) {
						popComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
								if (actionId == EditorInfo.IME_ACTION_SEND) {
									onEditorActionadapter(new CallbackPopComment() {
										@Override
										public void finish(SquareInfo.CommentInfo mComment) {
											item.getCommentList().add(mComment);
											adapterComment.addComment(adapterComment.getCount(), mComment);
										}
									});
								}
								return true;
							}
						});
						// true here selects the top-level path, so onEditorActionadapter leaves
						// every reply field of the new comment empty; the reply user id is cleared
						// too.
						isReplyedComment = true;
						currentPosition = position;
						currentSquareItem = item;
						currentCommentItem = null;
						replayuserid = null;
						popComment.setHint("评论");
						popComment.showAtLocation(view);
					}
				}
			});

			// The toggle expands only when the link's text equals the literal "显示更多..."; any other
			// text collapses back to the five-item cache.
			viewHolder.tv_item_show_all.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewHolder.tv_item_show_all.getText().equals("显示更多...")) {
						adapterComment.setDatas((ArrayList<SquareInfo.CommentInfo>) lists_comment);
						viewHolder.tv_item_show_all.setText(R.string.str_fr_plaza_btn_pack_up);
					} else {
						adapterComment.setDatas(lists_cache);
						viewHolder.tv_item_show_all.setText(R.string.str_fr_plaza_btn_show_all);
					}
				}
			});

			viewHolder.iv_transpond.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ToastAlone.show(mActivity, "您点击了分享按钮！  " + position);
				}
			});

			return view;
		}

	}

	/**
	 * Chat target id, filled from the provider's phone in onClick.
	 */
	private String userPhone = "";

	/**
	 * The post, the comment, the top-level or reply flag, the position and the reply user id below
	 * are set when a comment box opens and read by onEditorActionadapter when the server answers.
	 */
	private SquareInfo currentSquareItem = null;
	private boolean isReplyedComment = false;
	private SquareInfo.CommentInfo currentCommentItem = null;
	private int currentPosition = -1;
	/**
	 * The shared comment pop-up, from CommentPop.getInstance in initView.
	 */
	private CommentPop popComment = null;
	private String mUser_id = null;
	/**
	 * The last detail response, null until it arrives and null again if the server returns none;
	 * the click handlers and coupon code dereference it.
	 */
	private DetailInfo mDetailInfo = null;
	/**
	 * Position of the post last tapped for a like; the like callback passes it to updatePraise.
	 */
	private int iPosition = -1;
	private String replayuserid;
	/**
	 * Count view of the post last tapped for a like, read and updated by the like callback.
	 */
	private TextView tv_square_parise = null;

	/** 发送广场评论 **/
	private void onEditorActionadapter(final CallbackPopComment mCallbackPopComment) {
		// The pop-up is dismissed first, then its text is read. Empty text shows a toast and sends
		// nothing.
		popComment.dimiss();
		String content = popComment.getEditContent();
		if (!content.equals("")) {
			Map<String, Object> params = new HashMap<>();
			// The request names the post from currentSquareItem and the reply user id from
			// replayuserid, which is null for a top-level comment.
			params.put("informationId", currentSquareItem.getInformationId());
			params.put("loginUserId", UserUtils.getUserInfoId(activity));
			params.put("content", content);
			params.put("replyedUserId", replayuserid);

			new ApiUtils(activity).sendRequetByResultCallBack(
					WSConfigs.SERVER_URL_PUBLISH_SQUARE_REVIEW, params, new OnRequestResultCallBack() {
						@Override
						public void onSuccess(String result) {
							dismissLoading();
							JSONObject jsonObject2 = null;
							try {
								JSONObject jsonObject = new JSONObject(result);
								jsonObject2 = jsonObject.optJSONObject("body");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The success code is the body's "resultCode" equal to "1000"; the new
							// reply id comes from body.data.replyId, or "" when data is absent.
							String resultCode = jsonObject2.optString("resultCode");
							String resultDesc = jsonObject2.optString("resultDesc");
							JSONObject jsonObject3 = jsonObject2.optJSONObject("data");
							String replyId = jsonObject3 == null ? "" : jsonObject3.optString("replyId");
							if ("1000".equals(resultCode)) {
								// For a top-level comment (isReplyedComment true) the replied id,
								// user, sex and nickname are all "". For a reply they come from
								// currentCommentItem, which must then be set. The content is read
								// from the pop-up again.
								SquareInfo.CommentInfo commentItem = currentSquareItem.new CommentInfo(replyId,
										(isReplyedComment ? "" : currentCommentItem.getReplyId()),
										UserUtils.getUserInfoId(activity),
										UserUtils.getUserInfo(activity).getSex(),
										UserUtils.getUserInfo(activity).getNickName(),
										popComment.getEditContent(),
										"",
										(isReplyedComment ? "" : currentCommentItem.getUserId()),
										(isReplyedComment ? "" : currentCommentItem.getUserSex()),
										(isReplyedComment ? "" : currentCommentItem.getUserNickName()));
								// The caller's callback adds the comment to its lists; the success
								// toast follows.
								mCallbackPopComment.finish(commentItem);
								ToastAlone.show(activity, R.string.str_hint_square_comment_ok);
							} else {
								ToastAlone.show(activity, resultDesc);
							}

							popComment.dimiss();
						}
					});
		} else {
			ToastAlone.show(activity, R.string.str_hint_comment_not_null);
		}
	}

	/**
	 * Fetches the profile's posts and replaces mList and the adapter's data with the result, the
	 * same way the callback in getServiceInfo does.
	 */
	private void getReleasePlaza() {

		personalEngine.getReleasePlaza(merchant_id, new PersonalEngine.CallBackForSquare() {

			@Override
			public void finish(SquareListInfo t) {
				// 个人广场
				Log.i("info", "" + t.toString());
				mList = t.getData();
				lvContentAdapter.setDatas((ArrayList<SquareInfo>) mList);
				lv_act_personal_job_range.setAdapter(lvContentAdapter);
			}

		});

	}

	/**
	 * Requests the profile detail with coordinates, the viewed profile id and the login id when
	 * non-empty. The success callback then builds every part of the page in order.
	 */
	private void getServiceInfo(String lat, String lng, final String merchant_id, String user_id) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("lat", lat);
		params.put("lng", lng);
		if (!TextUtils.isEmpty(user_id)) {
			params.put("loginUserId", user_id);
		}
		params.put("serviceUserId", merchant_id);

		// The loader shown here is dismissed first thing in onSuccess.
		showLoading();
		new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_GET_SERVICE_INFO, params,
				new OnRequestTCallBack<DetailInfo>() {

					@Override
					public void onSuccess(DetailInfo t) {
						dismissLoading();
						// mDetailInfo is stored before the null check, so a null response leaves
						// it null.
						mDetailInfo = t;
						if (t == null) {
							return;
						}
						// Share content and job list come first; the posts request is sent next,
						// and its result fills lvContentAdapter whenever it arrives.
						setShareContent();
						// Nothing below runs when t is null.
						loadingJobTypeAndPrice(t);
						personalEngine.getReleasePlaza(merchant_id, new PersonalEngine.CallBackForSquare() {

							@Override
							public void finish(SquareListInfo t) {
								mList = t.getData();
								lvContentAdapter.setDatas((ArrayList<SquareInfo>) mList);
								lv_act_personal_job_range.setAdapter(lvContentAdapter);
							}

						});

						// A logged-in viewer whose id matches the profile's user id gets the
						// release button and no booking bar. Guests and other users get the share
						// or inform button with the booking bar shown.
						if (null != mUserInfo && !TextUtils.isEmpty(mUserInfo.getLoginUserId())) {
							if (StrUtil.isEquals(mUserInfo.getLoginUserId(), t.getUserId())) {
								ViewUtils.viewVisibility(ll_act_personal_date, View.GONE);
								addTitleRightviewForSelf();
							} else {
								ViewUtils.viewVisibility(ll_act_personal_date, View.VISIBLE);
								addTitleRightView();
							}
						} else {
							ViewUtils.viewVisibility(ll_act_personal_date, View.VISIBLE);
							addTitleRightView();
						}
						// Header, photo wall and coupon card come last; loadingData expects
						// non-null image wall and sex fields.
						loadingData(t);
						loadingCouponsData(t);

					}
				});
	}

	/**
	 * 内部类，从事工作和价格的adapter
	 */
	public class LvPersonalForJobAdapter extends V1BaseAdapter<IndustryInfo> {

		/**
		 * The list passed in becomes the adapter's data; loadingJobTypeAndPrice passes the same
		 * list to setDatas again.
		 */
		public LvPersonalForJobAdapter(Context context, ArrayList<IndustryInfo> datas) {
			super(context, datas);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item_act_personal_lv_job, null, false);
				holder.item_act_personal_lv_job_price_num = (TextView) convertView
						.findViewById(R.id.item_act_personal_lv_job_price_num);
				holder.item_act_personal_lv_job_type = (TextView) convertView
						.findViewById(R.id.item_act_personal_lv_job_type);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			IndustryInfo mInfo = getItem(position);
			holder.item_act_personal_lv_job_type.setText(mInfo.getIndustryName());
			// The price shows its integer part followed by the unit, e.g. price "100.00" with unit
			// "/h" shows "100/h".
			holder.item_act_personal_lv_job_price_num.setText(mInfo.getPrice().split("\\.")[0] + mInfo.getUnit());

			return convertView;
		}

		class ViewHolder {
			private TextView item_act_personal_lv_job_price_num, item_act_personal_lv_job_type;
		}

	}

}
