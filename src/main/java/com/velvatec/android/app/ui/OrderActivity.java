/*
 * Shows one service order as a step bar with detail panels, and lets the user remind, pay for,
 * cancel, chat about, call about or rate it. initData reads the order id from the launching Intent
 * and fetches the order. The fetch callback stores the OrderInfo and calls loadViewsData, which
 * fills the person and address views and then calls setTitleName; that method picks the title,
 * step marks, buttons and money rows from the order status and the cancel status. Actions either
 * send requests through apiUtils or start CancelOrderActivity and PaymentActivity for a result,
 * and a successful return reloads the order and flags the caller's list for refresh, while the
 * reminder countdown is driven by a timestamp kept in mACache per order id.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.ToastUtils;
import com.pridavio.widget.roundprogressbar.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.LogUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ServiceNeedAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.ServiceNeedInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.OrderInfo;
import com.velvatec.android.app.ui_v2_0.model.ResultServerInfo;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.CallUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.CountdownTextView;
import com.velvatec.android.app.view.PlazaListView;
import com.velvatec.android.app.view.TitleLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单流程页面
 * 
 */
public class OrderActivity extends V1BaseActivity {

	// 标题栏
	TitleLayout titleLayout;
	// 步骤标栏按钮
	TextView btn_act_order_reminder, btn_act_order_finish, btn_act_order_cancel_order;

	/**
	 * Holds the reminder and cancel buttons. setTitleName shows it only for order status 1 when
	 * the cancel status is neither 2 nor 4, and hides it in every other status branch it handles.
	 */
	RelativeLayout rl_act_order_btn;
	// 步骤标栏 步骤logo
	ImageView iv_stepbar_one, iv_stepbar_two, iv_stepbar_three, iv_stepbar_four;
	// 步骤标栏 步骤标题
	TextView tv_stepbar_one_wait_merchant_sure, tv_stepbar_two_wait_payment, tv_stepbar_three_wait_updoor,
			tv_stepbar_four_finished;
	// 步骤标栏中线条
	private View v_act_order_stepbar_one, v_act_order_tv_stepbar_two, v_act_order_stepbar_two, v_act_order_stepbar_three;
	// 用户信息
	private ImageView iv_person_icon, iv_person_V, iv_person_coupon;
	private TextView tv_person_name, tv_person_jobtype, tv_person_age, tv_content, tv_order_number,
			tv_order_updoor_time, tv_order_updoor_address;
	// 底部图标按钮
	private ImageView iv_act_order_chat, iv_act_order_phone;
	// 用户需求列表
	private PlazaListView lv_order_need;
	// 页面根布局
	private ScrollView sv_act_order_main;
	// 催单倒计时View
	private RelativeLayout rl_timer;
	/**
	 * Ring progress updated from tv_timer's listener. showCountDownTimer sets its max to the
	 * reminder timeout in seconds, so progress and max share one unit.
	 */
	private RoundProgressBar rpbar_timer;
	private CountdownTextView tv_timer;

	private TextView tv_act_order_need;
	/**
	 * Right-side title view created by addTitleCancelOrderButton. It stays null until that method
	 * runs, which is why onActivityResult checks it before hiding it.
	 */
	private TextView tv_title_btn_cancel;

	/**
	 * Last order returned by the server. It is null until the first orderInfo callback, so the
	 * chat and phone click handlers check it first.
	 */
	private OrderInfo mOrderInfo;
	/**
	 * Order id from the launching Intent. It is the request key for every call here and part of
	 * the reminder cache key.
	 */
	private String mOrder_id = null;
	/**
	 * Payment type read by loadViewsData and setTitleName. The orderInfo callback sets it to "0"
	 * before either runs, and "0" removes the waiting-payment step and shows the service item in
	 * status 3.
	 */
	private String mPayment_type = null;
	/**
	 * Need-list adapter created in initData. setAdapterVoice checks it for null because lifecycle
	 * callbacks can reach it before creation.
	 */
	private ServiceNeedAdapter adapter = null;
	private List<ServiceNeedInfo> mOrderNeedsList = null;

	/**
	 * Request helper bound to this activity. Every server call in the page goes through it.
	 */
	private ApiUtils apiUtils = new ApiUtils(this);

	// UI信息
	// 服务项目
	private LinearLayout ll_service_item;
	private TextView tv_service_name, tv_service_price, tv_service_unit;

	// 应付金额
	private LinearLayout ll_amount_payable;
	private TextView tv_amount_payable_name, tv_amount_payable_price;

	// 已付金额
	private LinearLayout ll_amount_paid;
	private TextView tv_amount_paid_name, tv_amount_paid_price;

	// 优惠劵
	private LinearLayout ll_coupons;
	private TextView tv_coupons_name, tv_coupons_hint, tv_coupons_price;

	// 评价布局
	private RelativeLayout rl_act_order_evaluate;
	private RatingBar rb_starLevel_up_door_speed, rb_starLevel_service_manner, rb_starLevel_service_quality;
	private EditText edit_evaluate_content;

	/**
	 * Set to true after a successful payment, cancel or evaluation. The title back button turns it
	 * into RESULT_OK instead of RESULT_CANCELED so the caller knows to reload.
	 */
	private boolean isUpdateOrderList = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views exist before the base class's
		// onCreate runs.
		setContentView(R.layout.activity_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops need-list voice downloads and playback as soon as the page leaves the foreground.
		setAdapterVoice();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Repeated here and in onDestroy so each exit path stops the audio, whichever callback
		// comes first.
		setAdapterVoice();
	}

	@Override
	protected void onDestroy() {
		// Audio is stopped before the result is set and the base class tears down.
		setAdapterVoice();
		// 这里可判定是否返回刷新数据
		setResult(RESULT_OK);
		super.onDestroy();
	}

	/**
	 * Binds the views. Step one is marked as reached right after its icon and text are found, so
	 * the bar starts at the first step before any order data arrives. initOrderInfoViewGroups must
	 * run here, because loadViewsData later writes into its fields.
	 */
	@Override
	protected void initView() {
		// 标题栏
		titleLayout = (TitleLayout) findViewById(R.id.title);

		// 步骤栏下按钮
		btn_act_order_reminder = (TextView) findViewById(R.id.btn_act_order_reminder);
		btn_act_order_finish = (TextView) findViewById(R.id.btn_act_order_finish);
		btn_act_order_cancel_order = (TextView) findViewById(R.id.btn_act_order_cancel_order);
		// 底部按钮区域
		rl_act_order_btn = (RelativeLayout) findViewById(R.id.rl_act_order_btn);
		// 步骤标栏logo
		iv_stepbar_one = (ImageView) findViewById(R.id.iv_act_order_stepbar_one);
		iv_stepbar_two = (ImageView) findViewById(R.id.iv_act_order_stepbar_two);
		iv_stepbar_three = (ImageView) findViewById(R.id.iv_act_order_stepbar_three);
		iv_stepbar_four = (ImageView) findViewById(R.id.iv_act_order_stepbar_four);
		// 步骤标栏文字
		tv_stepbar_one_wait_merchant_sure = (TextView) findViewById(R.id.tv_act_order_wait_merchant_sure);
		tv_stepbar_two_wait_payment = (TextView) findViewById(R.id.tv_act_order_wait_payment);
		tv_stepbar_three_wait_updoor = (TextView) findViewById(R.id.tv_act_order_wait_updoor);
		tv_stepbar_four_finished = (TextView) findViewById(R.id.tv_act_order_finished);
		// 2个步骤标栏平台线条
		v_act_order_stepbar_two = findViewById(R.id.v_act_order_stepbar_two);
		v_act_order_tv_stepbar_two = findViewById(R.id.v_act_order_tv_stepbar_two);

		// 用户信息
		initOrderInfoViewGroups();
		// 评价
		initOrderEvaluateViewGroups();
		// 设置步骤标栏初始状态
		stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);

		// 用户需求列表
		lv_order_need = (PlazaListView) findViewById(R.id.lv_act_order_order_need);
		sv_act_order_main = (ScrollView) findViewById(R.id.sv_act_order_main);
		// 第一步 第三步 线条状态
		v_act_order_stepbar_one = findViewById(R.id.v_act_order_stepbar_one);
		v_act_order_stepbar_three = findViewById(R.id.v_act_order_stepbar_three);
		// 倒计时
		rl_timer = (RelativeLayout) findViewById(R.id.rl_timer);
		rpbar_timer = (RoundProgressBar) findViewById(R.id.rpbar_timer);
		tv_timer = (CountdownTextView) findViewById(R.id.tv_timer);

		// 用户需求
		tv_act_order_need = (TextView) findViewById(R.id.tv_act_order_need);
	}

	/**
	 * 评价
	 */
	private void initOrderEvaluateViewGroups() {
		rl_act_order_evaluate = (RelativeLayout) findViewById(R.id.rl_act_order_evaluate);
		rb_starLevel_up_door_speed = (RatingBar) findViewById(R.id.rb_starLevel_up_door_speed);
		rb_starLevel_service_manner = (RatingBar) findViewById(R.id.rb_starLevel_service_manner);
		rb_starLevel_service_quality = (RatingBar) findViewById(R.id.rb_starLevel_service_quality);
		edit_evaluate_content = (EditText) findViewById(R.id.edit_evaluate_content);
	}

	/**
	 * 显示或隐藏需求
	 */
	private void visibilityNeed(boolean isvisibility) {
		// Shows or hides the need title and list together. orderInfo calls this with false when
		// the need type is "0".
		if (isvisibility) {
			ViewUtils.viewVisibility(tv_act_order_need, View.VISIBLE);
			ViewUtils.viewVisibility(lv_order_need, View.VISIBLE);
		} else {
			ViewUtils.viewVisibility(tv_act_order_need, View.GONE);
			ViewUtils.viewVisibility(lv_order_need, View.GONE);
		}
	}

	@Override
	protected void initData() {
		addTitleButton();
		// Without an order_id extra no request is sent, and the page keeps its layout defaults.
		mOrder_id = getIntent().getStringExtra("order_id");
		if (mOrder_id != null) {
			getOrderInfo();
		}
		// orderInfo's callback hands the need list to this adapter through setDatas.
		adapter = new ServiceNeedAdapter(mContext);
		lv_order_need.setAdapter(adapter);
	}

	/**
	 * 初始化显示倒计时
	 */
	private void showCountDownTimer() {
		// Reads the epoch second stored by a successful reminder. A missing or empty value, or one
		// not above zero, leaves the timer hidden.
		String time = mACache.getAsString("time_out_reminder" + mOrder_id);
		if (!TextUtils.isEmpty(time) && Integer.parseInt(time) > 0) {
			ViewUtils.viewVisibility(rl_timer, View.VISIBLE);
			int startTime = Integer.parseInt(time);
			int currentTime = (int) (System.currentTimeMillis() / 1000);
			// Reminder timeout from the stored user info, in seconds. Integer.parseInt throws
			// NumberFormatException if it is not an integer string.
			int limitTime = Integer.parseInt(getUserInfo().getReminderTimeout());
			tv_timer.setOnCountDownTimerListener(new CountdownTextView.OnCountDownTimerListener() {
				@Override
				public void onTimeResult(int proCur, int proMax) {
					rpbar_timer.setProgress(proCur);
				}
			});
			tv_timer.setProMax(limitTime);
			rpbar_timer.setMax(limitTime);
			// Worked example: stored 1000, now 1060 and limit 300 give progress 59 and a remaining
			// time of (300 - 60) * 1000 = 240000 ms, so the ring resumes where it left off after
			// the page reopens.
			tv_timer.setProCur(currentTime - startTime - 1);
			tv_timer.setShowTime((limitTime - (currentTime - startTime)) * 1000, null);
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Chat needs a RongCloud token from the stored user; without one a toast shows and no chat
		// starts. The chat peer id is the service user's phone number, with the nickname as title.
		case R.id.iv_act_order_chat:
			String userPhone = "";
			if(mOrderInfo!=null){
				userPhone = mOrderInfo.getServiceUserPhone();
			}
			String token = UserUtils.getUserInfo(mContext).getRongYunToken();
			if (TextUtils.isEmpty(token)) {
				ToastUtils.showToastContent(mActivity, "融云token为空，无法进行聊天");
				break;
			}
			if (mOrderInfo != null) {
				RongIM.getInstance().startPrivateChat(this, userPhone, mOrderInfo.getServiceUserNickName());
			}
			break;
		// Dials the service user's number. Taps before the order loads are ignored.
		case R.id.iv_act_order_phone:
			if (mOrderInfo != null) {
				CallUtils.callPhone(mContext, mOrderInfo.getServiceUserPhone());
			}
			break;
		case R.id.btn_act_order_reminder:
			btn_act_order_reminder.getText().toString();
			orderReminder();
			break;
		// Request code 35 is matched in onActivityResult to hide the title cancel view and reload
		// the order.
		case R.id.btn_act_order_cancel_order:
			Intent intent = new Intent(mActivity, CancelOrderActivity.class);
			intent.putExtra("order_id", mOrder_id);
			startActivityForResult(intent, 35);
			break;
		case R.id.btn_act_order_finish:
			// The finish button's action follows its current label, which setTitleName sets from
			// the order status. The payment label opens PaymentActivity with request code 34, and
			// the evaluate label submits the rating form.
			String text = btn_act_order_finish.getText().toString();
			if (text.equals(res.getString(R.string.str_act_order_btn_finish))) {
			} else if (text.equals(res.getString(R.string.str_act_order_btn_payment_sure))) {
				Intent intentPayment = new Intent(mActivity, PaymentActivity.class);
				intentPayment.putExtra("orderInfo", mOrderInfo);
				startActivityForResult(intentPayment, 34);
			} else if (text.equals(res.getString(R.string.str_act_order_btn_evaluate))) {
				orderEvaluation();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns trigger a refresh. Code 34 comes from PaymentActivity and 35 from
		// CancelOrderActivity; both flag the list for refresh and fetch the order again, so the
		// step bar follows the new status.
		if (resultCode == RESULT_OK) {
			if (requestCode == 34) {
				setUpdateOrderList(true);
				getOrderInfo();
			} else if (requestCode == 35) {
				if (tv_title_btn_cancel != null) {
					ViewUtils.viewVisibility(tv_title_btn_cancel, View.INVISIBLE);
				}
				setUpdateOrderList(true);
				getOrderInfo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置步骤是否完成 切换logo和字体背景
	 */
	private void stepBarSwitchBackground(ImageView iv, TextView tv) {
		// Always passes true, so the given step icon and text take their reached look. Each call
		// only marks a step as reached.
		ViewUtils.viewSwitchBackground(iv, tv, true, res);
	}

	/**
	 * 添加左侧返回按钮
	 */
	private void addTitleButton() {
		// Back returns RESULT_OK only when isUpdateOrderList was set. That lets the caller reload
		// its order list only when this page changed the order.
		titleLayout.addLeftButton(
				new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (isUpdateOrderList()) {
									setResult(RESULT_OK);
								} else {
									setResult(RESULT_CANCELED);
								}
								finish();
							}
						}),
				TitleLayout.Title_Gravity.LEFT);
	}

	/**
	 * 添加右边取消按钮
	 */
	private void addTitleCancelOrderButton() {
		// The tag "title_view_right" is the key used right after this call to fetch the created
		// view into tv_title_btn_cancel.
		titleLayout.addRightButton(new TitleTextViewInfo("title_view_right", res.getString(R.string.str_cancel), 0,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, CancelOrderActivity.class);
						intent.putExtra("order_id", mOrder_id);
						startActivityForResult(intent, 35);
					}
				}), TitleLayout.Title_Gravity.DEFAULT);
		tv_title_btn_cancel = titleLayout.getTitleTextView("title_view_right");
	}

	/**
	 * 获取订单信息
	 */
	private void getOrderInfo() {
		// Shows the loading view, which the orderInfo callback dismisses.
		showLoading();
		orderInfo(mOrder_id);
	}

	/**
	 * 发送催单
	 */
	private void orderReminder() {
		showLoading();
		orderReminder(mOrder_id);
	}

	/**
	 * 评价
	 */
	private void orderEvaluation() {
		// Checks run in a fixed order: the trimmed text first, then the speed, attitude and
		// quality ratings, each of which must be above zero. The first failure shows a toast and
		// stops, so no request is sent.
		String content = edit_evaluate_content.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastAlone.show(mContext, "亲，请您输入评价内容！");
		} else {
			float speed_level = rb_starLevel_up_door_speed.getRating();
			if (speed_level <= 0) {
				ToastAlone.show(mContext, "请您对上门速度进行评价！");
			} else {
				float attitude_level = rb_starLevel_service_manner.getRating();
				if (attitude_level <= 0) {
					ToastAlone.show(mContext, "请您对服务态度进行评价！");
				} else {
					float quality_level = rb_starLevel_service_quality.getRating();
					if (quality_level <= 0) {
						ToastAlone.show(mContext, "请您对服务质量进行评价！");
					} else {
						// Ratings are sent as float strings: 4.5f becomes "4.5" and 5f becomes
						// "5.0". mOrderInfo is present here because setTitleName sets the evaluate
						// label only after an order has loaded.
						showLoading();
						orderEvaluation(mOrderInfo.getOrderId(), mOrderInfo.getUserId(), mOrderInfo.getServiceUserId(),
								content, speed_level + "", attitude_level + "", quality_level + "");
					}
				}
			}
		}
	}

	/**
	 * 初始化订单用户信息
	 */
	private void initOrderInfoViewGroups() {
		// Binds the service user card, the order detail texts, the chat and phone icons, and the
		// four money rows.
		iv_person_icon = (ImageView) findViewById(R.id.iv_user_icon);
		iv_person_V = (ImageView) findViewById(R.id.iv_user_v);
		iv_person_coupon = (ImageView) findViewById(R.id.iv_user_is_coupons);

		tv_person_name = (TextView) findViewById(R.id.tv_user_name);
		tv_person_jobtype = (TextView) findViewById(R.id.tv_user_service_item);
		tv_person_age = (TextView) findViewById(R.id.tv_user_age);
		tv_content = (TextView) findViewById(R.id.tv_user_introduct);
		tv_order_number = (TextView) findViewById(R.id.tv_act_order_number_order_content);
		tv_order_updoor_time = (TextView) findViewById(R.id.tv_act_order_updoor_time_content);
		tv_order_updoor_address = (TextView) findViewById(R.id.tv_act_order_updoor_address_content);

		iv_act_order_chat = (ImageView) findViewById(R.id.iv_act_order_chat);
		iv_act_order_phone = (ImageView) findViewById(R.id.iv_act_order_phone);

		// The item, payable, paid and coupon rows reuse included layouts with the same child ids.
		// Each child is therefore looked up inside its own row, not in the whole activity.
		ll_service_item = (LinearLayout) findViewById(R.id.include_service_item);
		ll_amount_payable = (LinearLayout) findViewById(R.id.include_amount_payable);
		ll_amount_paid = (LinearLayout) findViewById(R.id.include_amount_paid);
		ll_coupons = (LinearLayout) findViewById(R.id.include_coupons);

		tv_service_name = (TextView) ll_service_item.findViewById(R.id.tv_service_name);
		tv_service_price = (TextView) ll_service_item.findViewById(R.id.tv_service_price);
		tv_service_unit = (TextView) ll_service_item.findViewById(R.id.tv_service_unit);

		tv_amount_payable_name = (TextView) ll_amount_payable.findViewById(R.id.tv_money_name);
		// Row captions are fixed once here; loadViewsData and showOrderAmount only change prices,
		// hints and visibility.
		ViewUtils.viewText(tv_amount_payable_name, R.string.str_order_hint_payable);
		tv_amount_payable_price = (TextView) ll_amount_payable.findViewById(R.id.tv_money_price);

		tv_amount_paid_name = (TextView) ll_amount_paid.findViewById(R.id.tv_money_name);
		ViewUtils.viewText(tv_amount_paid_name, R.string.str_order_hint_paid);
		tv_amount_paid_price = (TextView) ll_amount_paid.findViewById(R.id.tv_money_price);

		tv_coupons_name = (TextView) ll_coupons.findViewById(R.id.tv_money_name);
		ViewUtils.viewText(tv_coupons_name, R.string.str_order_hint_coupons);

		tv_coupons_hint = (TextView) ll_coupons.findViewById(R.id.tv_money_hint);
		tv_coupons_price = (TextView) ll_coupons.findViewById(R.id.tv_money_price);

	}

	/**
	 * 根据订单信息填充页面 按支付类型去掉一些步骤
	 */
	private void loadViewsData() {
		// 支付类型为0时 把等待支付步骤去掉
		if (mPayment_type.equals("0")) {
			// With payment type "0", the second step's icon, its text and both of its connector
			// lines are removed.
			ViewUtils.viewVisibility(iv_stepbar_two, View.GONE);
			ViewUtils.viewVisibility(tv_stepbar_two_wait_payment, View.GONE);
			ViewUtils.viewVisibility(v_act_order_stepbar_two, View.GONE);
			ViewUtils.viewVisibility(v_act_order_tv_stepbar_two, View.GONE);
		}
		if (!TextUtils.isEmpty(mOrderInfo.getServiceUserBigHeadIcon())) {
			ImageLoader.getInstance().displayImage(mOrderInfo.getServiceUserBigHeadIcon(), iv_person_icon,
					BitmapUtils.getRoundOptions());
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + (mOrderInfo.getServiceUserSex().equals("1")
					? R.drawable.man : R.drawable.woman), iv_person_icon, BitmapUtils.getRoundOptions());
		}
		// V专家等级
		if (mOrderInfo.getServiceUserCertLevel().equals("1")) {
			// Cert level "1" gets the personal badge; any other value gets the business badge.
			iv_person_V.setImageResource(R.drawable.vip_personal);
		} else {
			iv_person_V.setImageResource(R.drawable.vip_business);
		}
		// 优惠劵
		if (mOrderInfo.getIfHaveCoupons().equals("0")) {
			// Coupon flag "0" shows the coupon icon. showOrderAmount reads the same flag to show
			// the coupon row.
			ViewUtils.viewVisibility(iv_person_coupon, View.VISIBLE);
		} else {
			ViewUtils.viewVisibility(iv_person_coupon, View.GONE);
		}
		tv_person_name.setText(mOrderInfo.getServiceUserNickName());
		// Shows the industry name, the integer part of the price and the unit. For example,
		// "120.50" and unit "/h" give "120/h", and a price with no dot is kept whole.
		tv_person_jobtype.setText(mOrderInfo.getIndustryName() + " " + mOrderInfo.getPrice().split("\\.")[0]
				+ mOrderInfo.getUnit());
		// Text colour follows sex "1" versus any other value. The age group is shown with a fixed
		// suffix.
		tv_person_age.setTextColor(mOrderInfo.getServiceUserSex().equals("1") ? mContext.getResources()
				.getColor(R.color.age_man) : mContext.getResources().getColor(R.color.age_woman));
		tv_person_age.setText(mOrderInfo.getServiceUserAgeGroup() + "后");
		tv_content.setText(mOrderInfo.getServiceUserPersonalDesc());

		tv_order_number.setText(mOrderInfo.getOrderNo());
		tv_order_updoor_time.setText(mOrderInfo.getDoorTime());
		tv_order_updoor_address.setText(mOrderInfo.getAddress());

		setTitleName();
	}

	/**
	 * 设置标题
	 */
	private void setTitleName() {
		// All four item and money rows are hidden first, so after a reload only the rows turned on
		// by the current status branch remain.
		ViewUtils.viewVisibility(ll_service_item, View.GONE);
		ViewUtils.viewVisibility(ll_amount_paid, View.GONE);
		ViewUtils.viewVisibility(ll_amount_payable, View.GONE);
		ViewUtils.viewVisibility(ll_coupons, View.GONE);
		if (mOrderInfo.getOrderStatus().equals("1")) { // 商家待确认
			// Cancel status "2" gives the cancelling title and "4" the cancel-failed title. Any
			// other value keeps the normal title for this status.
			if (mOrderInfo.getCancelStatus().equals("2")) {
				titleLayout.setTitleName(R.string.str_order_title_step_canceling);
				ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
				stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
			} else if (mOrderInfo.getCancelStatus().equals("4")) {
				titleLayout.setTitleName(R.string.str_order_title_step_cancel_failed);
				ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			} else {
				titleLayout.setTitleName(R.string.str_order_title_step_wait_sure);
				ViewUtils.viewVisibility(rl_act_order_btn, View.VISIBLE);
				stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
			}
			// 商家待确认订单页显示的是服务内容项目
			showOrderServiceItem();
			// 倒计时
			showCountDownTimer();
			// Until the merchant confirms, the phone icon and the finish button stay hidden in all
			// three sub-cases.
			ViewUtils.viewVisibility(iv_act_order_phone, View.INVISIBLE);
			ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
		} else if (mOrderInfo.getOrderStatus().equals("2")) { // 待付款
			if (mOrderInfo.getCancelStatus().equals("2")) {
				titleLayout.setTitleName(R.string.str_order_title_step_canceling);
				ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
				stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
				stepBarSwitchBackground(iv_stepbar_two, tv_stepbar_two_wait_payment);
			} else if (mOrderInfo.getCancelStatus().equals("4")) {
				titleLayout.setTitleName(R.string.str_order_title_step_cancel_failed);
				ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
				ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			} else {
				// Only the normal sub-case adds the title cancel button.
				addTitleCancelOrderButton();
				stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
				stepBarSwitchBackground(iv_stepbar_two, tv_stepbar_two_wait_payment);
				titleLayout.setTitleName(R.string.str_order_title_step_wait_pay);
				ViewUtils.viewVisibility(btn_act_order_finish, View.VISIBLE);
				btn_act_order_finish.setText(R.string.str_act_order_btn_payment_sure);
			}
			// 待付款页面显示金额，服务内容项目 不显示
			showOrderAmount();
			// This runs after the cancel-status branch, so the bottom button area is hidden in
			// every sub-case of status 2.
			ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			ViewUtils.viewVisibility(iv_act_order_phone, View.VISIBLE);
		} else if (mOrderInfo.getOrderStatus().equals("3")) { // 待上门

			if (mOrderInfo.getCancelStatus().equals("2")) {
				titleLayout.setTitleName(R.string.str_order_title_step_canceling);
				ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
			} else if (mOrderInfo.getCancelStatus().equals("4")) {
				titleLayout.setTitleName(R.string.str_order_title_step_cancel_failed);
				ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
				ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			} else {
				addTitleCancelOrderButton();
				titleLayout.setTitleName(R.string.str_order_title_step_wait_updoor);
				ViewUtils.viewVisibility(btn_act_order_finish, View.VISIBLE);
				btn_act_order_finish.setText(R.string.str_act_order_btn_payment_sure);
			}
			// Steps one to three and the first connector line are marked in every sub-case of
			// status 3.
			stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
			stepBarSwitchBackground(iv_stepbar_two, tv_stepbar_two_wait_payment);
			stepBarSwitchBackground(iv_stepbar_three, tv_stepbar_three_wait_updoor);
			ViewUtils.viewVisibility(iv_act_order_phone, View.VISIBLE);
			ViewUtils.viewSwitchBackground(v_act_order_stepbar_one, true);

			ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			// 支付类型为0时显示服务内容项目 否则显示金额
			if (mPayment_type.equals("0")) {
				btn_act_order_finish.setText(R.string.str_act_order_btn_payment_sure);
				showOrderServiceItem();
			} else {
				btn_act_order_finish.setText(R.string.str_act_order_btn_finish);
				showOrderAmount();
			}
		} else if (mOrderInfo.getOrderStatus().equals("4")) { // 已完结
			titleLayout.setTitleName(R.string.str_order_title_step_finished);
			stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
			stepBarSwitchBackground(iv_stepbar_two, tv_stepbar_two_wait_payment);
			stepBarSwitchBackground(iv_stepbar_three, tv_stepbar_three_wait_updoor);
			ViewUtils.viewSwitchBackground(v_act_order_stepbar_one, true);
			ViewUtils.viewSwitchBackground(v_act_order_stepbar_three, true);
			stepBarSwitchBackground(iv_stepbar_four, tv_stepbar_four_finished);
			ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			ViewUtils.viewVisibility(btn_act_order_finish, View.VISIBLE);
			btn_act_order_finish.setText(R.string.str_act_order_btn_evaluate);
			// Only the finished status opens the rating form, with every bar preset to five stars.
			// That lets the user submit with text alone.
			ViewUtils.viewVisibility(rl_act_order_evaluate, View.VISIBLE);

			// 默认评分
			rb_starLevel_up_door_speed.setRating(5);
			rb_starLevel_service_manner.setRating(5);
			rb_starLevel_service_quality.setRating(5);

			ViewUtils.viewVisibility(iv_act_order_chat, View.INVISIBLE);
			ViewUtils.viewVisibility(iv_act_order_phone, View.INVISIBLE);
			ViewUtils.viewVisibility(tv_title_btn_cancel, View.INVISIBLE);
			showOrderAmount();
			// The scroll to the bottom is posted, not called directly, so it runs after this
			// method returns and after the rating form made visible above has been queued for
			// layout.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					sv_act_order_main.fullScroll(ScrollView.FOCUS_DOWN);
				}
			});
		} else if (mOrderInfo.getOrderStatus().equals("31")) { // 已支付

			// The paid status marks steps two and three and the first line. Step one keeps the
			// mark initView gave it.
			titleLayout.setTitleName(R.string.str_order_title_step_paied_wait_sure);
			stepBarSwitchBackground(iv_stepbar_two, tv_stepbar_two_wait_payment);
			stepBarSwitchBackground(iv_stepbar_three, tv_stepbar_three_wait_updoor);
			ViewUtils.viewSwitchBackground(v_act_order_stepbar_one, true);
			ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
			ViewUtils.viewVisibility(tv_title_btn_cancel, View.INVISIBLE);
			showOrderAmount();
		} else if (mOrderInfo.getOrderStatus().equals("5")) { // 已评价

			titleLayout.setTitleName(R.string.str_order_title_step_evaluated);
			stepBarSwitchBackground(iv_stepbar_one, tv_stepbar_one_wait_merchant_sure);
			stepBarSwitchBackground(iv_stepbar_two, tv_stepbar_two_wait_payment);
			stepBarSwitchBackground(iv_stepbar_three, tv_stepbar_three_wait_updoor);
			ViewUtils.viewSwitchBackground(v_act_order_stepbar_one, true);
			ViewUtils.viewSwitchBackground(v_act_order_stepbar_three, true);
			stepBarSwitchBackground(iv_stepbar_four, tv_stepbar_four_finished);
			ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
			ViewUtils.viewVisibility(iv_act_order_chat, View.INVISIBLE);
			ViewUtils.viewVisibility(iv_act_order_phone, View.INVISIBLE);
			ViewUtils.viewVisibility(tv_title_btn_cancel, View.INVISIBLE);
			// Evaluated orders show all four steps, amounts and no actions, because the rating was
			// already submitted.
			showOrderAmount();
		} else if (mOrderInfo.getOrderStatus().equals("0")) { // 已取消
			// Cancelled orders show the service item row instead of amounts, with every action
			// hidden.
			titleLayout.setTitleName(R.string.str_order_title_step_cancel);
			ViewUtils.viewVisibility(rl_act_order_btn, View.INVISIBLE);
			ViewUtils.viewVisibility(btn_act_order_finish, View.INVISIBLE);
			ViewUtils.viewVisibility(iv_act_order_chat, View.INVISIBLE);
			ViewUtils.viewVisibility(iv_act_order_phone, View.INVISIBLE);
			showOrderServiceItem();
		}
	}

	/**
	 * 显示服务项目
	 */
	private void showOrderServiceItem() {
		ViewUtils.viewVisibility(ll_service_item, View.VISIBLE);
		// Shows the integer part of the price, split on the first dot as in loadViewsData.
		tv_service_name.setText(mOrderInfo.getIndustryName());
		tv_service_price.setText(mOrderInfo.getPrice().split("\\.")[0]);
		tv_service_unit.setText(mOrderInfo.getUnit());
	}

	/**
	 * 显示应付款 已付款
	 */
	private void showOrderAmount() {
		ViewUtils.viewVisibility(ll_amount_payable, View.VISIBLE);
		// An empty amount prints as "0". The payable row takes getAmount and the paid row takes
		// getShouldAmount.
		tv_amount_payable_price.setText(mOrderInfo.getAmount().equals("")? "0":mOrderInfo.getAmount());

		ViewUtils.viewVisibility(ll_amount_paid, View.VISIBLE);
		tv_amount_paid_price.setText(mOrderInfo.getShouldAmount().equals("")? "0":mOrderInfo.getShouldAmount());

		// The coupon row appears only for flag "0". Publish type 1 or 2 picks the hint text; any
		// other type leaves the hint's previous text.
		if (mOrderInfo.getIfHaveCoupons().equals("0")) {
			ViewUtils.viewVisibility(ll_coupons, View.VISIBLE);
			ViewUtils.viewVisibility(tv_coupons_hint, View.VISIBLE);
			// 优惠劵来源（1.系统优惠劵 2.商家优惠劵）
			if (mOrderInfo.getCouponsPublishType().equals("1")) { // 系统优惠劵
				tv_coupons_hint.setText(R.string.str_order_hint_coupons_system);
			} else if (mOrderInfo.getCouponsPublishType().equals("2")) { // 商家优惠劵
				tv_coupons_hint.setText(R.string.str_order_hint_coupons_merchant);
			}
			tv_coupons_price.setText(mOrderInfo.getCouponsAmount());
		}
	}

	private void setAdapterVoice() {
		// Does nothing while the adapter is still null, so the lifecycle callbacks can run it in
		// any order.
		if (adapter != null) {
			adapter.cancelDownLoad();
			adapter.stopPlayer();
		}
	}

	public boolean isUpdateOrderList() {
		return isUpdateOrderList;
	}

	public void setUpdateOrderList(boolean isUpdateOrderList) {
		this.isUpdateOrderList = isUpdateOrderList;
	}

	/**
	 * 发送催单
	 */
	private void orderReminder(String orderId) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("orderId", orderId);
		// On result code "1000", the current epoch second is cached for this order with a lifetime
		// argument of 60 * 5, and showCountDownTimer reads it back to start the ring. Other
		// results toast the server's description, or a fixed message if parsing gives null, while
		// an empty response is only logged.
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_REMINDER, bodyParams,
				new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						dismissLoading();
						if (!TextUtils.isEmpty(result)) {
							ResultServerInfo info = ParserJsonUtils.json2Model(result, ResultServerInfo.class);
							if (info != null && info.getBody().getResultCode().equals("1000")) {
								// The time is in seconds, not milliseconds, to match the
								// arithmetic in showCountDownTimer.
								int currentTime = (int) (System.currentTimeMillis() / 1000);
								mACache.put("time_out_reminder" + mOrder_id, currentTime + "",
										60 * 5);
								showCountDownTimer();
								ToastAlone.show(mContext, R.string.str_hint_order_reminder_success);
							} else {
								ToastAlone.show(mContext, info != null ? info.getBody().getResultDesc() : "催单失败！");
							}
						} else {
							LogUtil.e("order reminder result empty : " + result);
						}
					}
				});
	}

	/**
	 * 获取订单信息
	 */
	private void orderInfo(String orderId) {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("orderId", orderId);
		// Typed callback: the response arrives already parsed as OrderInfo. A null result only
		// dismisses the loading view and leaves the page unchanged.
		apiUtils.sendRequet(WSConfigs.SERVER_URL_ORDER_ORDERINFO, bodyParams, new OnRequestTCallBack<OrderInfo>() {
			@Override
			public void onSuccess(OrderInfo t) {
				dismissLoading();
				if (t != null) {
					mOrderInfo = t;
					// The payment type is fixed before loadViewsData, which compares it with
					// equals and so needs a value.
					mPayment_type = "0";
					loadViewsData();
					// A need type other than "0" is wrapped as a single ServiceNeedInfo for the
					// adapter, with the need content passed in two argument slots.
					if (!mOrderInfo.getOrderNeedType().equals("0")) {
						mOrderNeedsList = new ArrayList<ServiceNeedInfo>();
						mOrderNeedsList.add(new ServiceNeedInfo("", mOrder_id, "",
								mOrderInfo.getOrderNeedContent(), "", mOrderInfo.getOrderNeedType(),
								mOrderInfo.getCreateTime(), mOrderInfo.getOrderNeedContent(),
								mOrderInfo.getOrderNeedDuration()));
						adapter.setDatas((ArrayList<ServiceNeedInfo>) mOrderNeedsList);
					} else {
						visibilityNeed(false);
					}
				}
			}
		});
	}

	/**
	 * 订单评价
	 */
	private void orderEvaluation(String orderId, String userId, String serviceUserId, String content, String speedLevel,
			String attitudeLevel, String qualityLevel) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		params.put("userId", userId);
		params.put("serviceUserId", serviceUserId);
		params.put("content", content);
		params.put("speedLevel", speedLevel);
		params.put("attitudeLevel", attitudeLevel);
		params.put("qualityLevel", qualityLevel);

		// On result code "1000", the list is flagged for refresh, RESULT_OK is set and the page
		// finishes before the success toast. Other results toast the server's description or a
		// fixed message, and an empty response is only logged.
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_EVALUATION, params,
				new OnRequestResultCallBack() {
					@Override
					public void onSuccess(String result) {
						dismissLoading();
						if (!TextUtils.isEmpty(result)) {
							ResultServerInfo info = ParserJsonUtils.json2Model(result, ResultServerInfo.class);
							if (info != null && info.getBody().getResultCode().equals("1000")) {
								setUpdateOrderList(true);
								setResult(RESULT_OK);
								finish();
								ToastAlone.show(mContext, R.string.str_hint_order_evaluation_success);
							} else {
								ToastAlone.show(mContext, info != null ? info.getBody().getResultDesc() : "评价失败！");
							}
						} else {
							LogUtil.e("order evaluation result empty : " + result);
						}
					}
				});
	}

	/**
	 * 取消订单
	 * 
	 */
	private void orderCancel() {
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("orderId", mOrder_id);
		// Sends cancel type "5" with an empty reason. Any success callback toasts success, returns
		// RESULT_OK and closes the page without reading the response body.
		bodyParams.put("cancelType", "5");
		bodyParams.put("cancelReason", "");
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_CANCEL, bodyParams, new OnRequestResultCallBack() {
			@Override
			public void onSuccess(String result) {
				dismissLoading();
				ToastAlone.show(mContext, R.string.str_hint_order_cancel_success);
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
