/*
 * Runs the payment screen for an order passed in through the intent. The user types an amount,
 * picks Alipay, WeChat or wallet, and can choose a coupon before submitting. Each edit of the
 * amount clears any chosen coupon, requests the coupons valid for the new amount, refreshes the
 * amount due, and enables or disables the Alipay row. On submit the amount is checked and the
 * checked row is read into sPayment. Alipay then fetches signed parameters for the pay helper,
 * whose result returns through mHandler; wallet posts the payment directly. orderAmount,
 * mCouponsInfo and sPayment are shared by every request builder, so they must still describe the
 * current payment when a result comes back.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.elrono.android.sdk.utils.LogUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.AlipayDetail;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.MyCoupons;
import com.velvatec.android.app.ui_v2_0.model.MyCouponsInfo;
import com.velvatec.android.app.ui_v2_0.model.OrderInfo;
import com.velvatec.android.app.ui_v2_0.model.ResultServerInfo;
import com.velvatec.android.app.utils.DistanceUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面，添加支付方式
 */
public class PaymentActivity extends V1BaseActivity {

	TitleLayout titleLayout;

	/**
	 * Panel that holds the payment-type wheel; the wheel's cancel button and a click on the panel
	 * both pass it to ViewUtils.viewVisibility.
	 */
	RelativeLayout rl_wheelview_payment_type;
	RelativeLayout rl_act_pay_coupon;
	/**
	 * Amount entry; onTextWatcherListener reacts to every change to it by refreshing coupons and
	 * the amount due.
	 */
	EditText edit_act_pay_paymoney_num;

	private RelativeLayout rl_act_pay_paymoney;

	private TextView tv_act_payment_type;
	private TextView tv_act_payment_coupons;
	private TextView tv_act_pay_wait_pay_money_num;

	private WheelView wheelview_payment_type;

	private RelativeLayout rl_payment_alipay;
	private RelativeLayout rl_payment_wechat;
	private RelativeLayout rl_payment_wallet;

	private ImageView iv_icon_alipay;
	private ImageView iv_icon_wechat;
	private ImageView iv_icon_wallet;
	private TextView tv_title_alipay;
	private TextView tv_title_wechat;
	private TextView tv_title_wallet;
	private TextView tv_content_alipay;
	private TextView tv_content_wechat;
	private TextView tv_content_wallet;
	private View v_line_alipay;
	private View v_line_wechat;
	private View v_line_wallet;
	private CheckBox cbox_alipay;
	private CheckBox cbox_wechat;
	private CheckBox cbox_wallet;

	private String[] mPayments;
	/**
	 * Set from the checkboxes only when the pay button is pressed. orderThirdPaySuccess later
	 * sends it as payMethod, so it has to keep the method of the payment in progress.
	 */
	private int sPayment = 0;// 0:未选;1:支付寶;2:微信;3:我的錢包
	private static final int PAYMENT_ALIPAY  = 1;
	private static final int PAYMENT_WECHAT = 2;
	private static final int PAYMENT_WALLET = 3;

	/**
	 * Read from the "orderInfo" extra in initData. Every request takes its order and user ids from
	 * it, so a missing extra fails on the first request.
	 */
	private OrderInfo mOrderInfo = null;
	/**
	 * Coupon returned by the coupon screen; null means no coupon, and requests then send
	 * couponsPublishType "0". It is reset on each amount edit because its discount was applied to
	 * the old amount.
	 */
	private MyCoupons mCouponsInfo = null;
	/**
	 * Latest coupon list from the server for the current amount; null until the first response. It
	 * decides whether the coupon screen can be opened.
	 */
	private ArrayList<MyCoupons> datasCoupons = null;
	private MyCouponsInfo mCouponsListInfo = null;

	/**
	 * Raw text of the amount field, or "0" when the field is empty; it is parsed again with
	 * Double.parseDouble wherever an amount is needed.
	 */
	private String orderAmount = "0"; // 订单金额
	private String walletAmount; // 我的钱包余额

	private ApiUtils apiUtils = null;

	/**
	 * Values of Message.what that mHandler switches on: a pay result carries a string for
	 * PayResult, and a check result is shown in a toast.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate runs.
		setContentView(R.layout.activity_payment);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks up the screen's views into fields. It must run before initData and setListener, which
	 * call methods on these fields.
	 */
	@Override
	/**
	 * 初始化组件
	 */
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		rl_wheelview_payment_type = (RelativeLayout) findViewById(R.id.rl_act_payment_wheelview_payment_type);

		edit_act_pay_paymoney_num = (EditText) findViewById(R.id.edit_act_pay_paymoney_num);

		rl_act_pay_coupon = (RelativeLayout) findViewById(R.id.rl_act_pay_coupon);
		tv_act_payment_coupons = (TextView) findViewById(R.id.tv_act_payment_coupons);

		tv_act_pay_wait_pay_money_num = (TextView) findViewById(R.id.tv_act_pay_wait_pay_money_num);

		tv_act_payment_type = (TextView) findViewById(R.id.tv_act_payment_type);
		rl_act_pay_paymoney = (RelativeLayout) findViewById(R.id.rl_act_pay_paymoney);
		wheelview_payment_type = (WheelView) findViewById(R.id.wheelview_payment_type);

		this.initPaymentTypeView();
	}

	/**
	 * 初始化支付方式布局view
	 */
	private void initPaymentTypeView() {

		// The three rows reuse one included layout, so each child is found by the same id inside
		// its own row rather than on the activity.
		rl_payment_alipay = (RelativeLayout) findViewById(R.id.include_payment_alipay);
		rl_payment_wechat = (RelativeLayout) findViewById(R.id.include_payment_wechat);
		rl_payment_wallet = (RelativeLayout) findViewById(R.id.include_payment_wallet);

		iv_icon_alipay = (ImageView) rl_payment_alipay.findViewById(R.id.iv_icon);
		iv_icon_alipay.setImageResource(R.drawable.payment_alipay);
		iv_icon_wechat = (ImageView) rl_payment_wechat.findViewById(R.id.iv_icon);
		iv_icon_wechat.setImageResource(R.drawable.payment_wechat);
		iv_icon_wallet = (ImageView) rl_payment_wallet.findViewById(R.id.iv_icon);
		iv_icon_wallet.setImageResource(R.drawable.payment_wallet);

		tv_title_alipay = (TextView) rl_payment_alipay.findViewById(R.id.tv_title);
		tv_title_alipay.setText(R.string.str_payment_type_alipay);
		tv_title_wechat = (TextView) rl_payment_wechat.findViewById(R.id.tv_title);
		tv_title_wechat.setText(R.string.str_payment_type_wechat);
		tv_title_wallet = (TextView) rl_payment_wallet.findViewById(R.id.tv_title);
		tv_title_wallet.setText(R.string.str_payment_type_wallet);

		tv_content_alipay = (TextView) rl_payment_alipay.findViewById(R.id.tv_content);
		tv_content_wechat = (TextView) rl_payment_wechat.findViewById(R.id.tv_content);
		tv_content_wallet = (TextView) rl_payment_wallet.findViewById(R.id.tv_content);

		v_line_alipay = rl_payment_alipay.findViewById(R.id.v_line);
		v_line_wechat = rl_payment_wechat.findViewById(R.id.v_line);
		v_line_wallet = rl_payment_wallet.findViewById(R.id.v_line);
		// Only the wallet row hides its divider, as it is the last row.
		ViewUtils.viewVisibility(v_line_wallet, View.GONE);

		// The three checkboxes are not grouped; onClickListener keeps at most one of them checked
		// by setting all three on every row click.
		cbox_alipay = (CheckBox) rl_payment_alipay.findViewById(R.id.rbtn_choose);
		cbox_wechat = (CheckBox) rl_payment_wechat.findViewById(R.id.rbtn_choose);
		cbox_wallet = (CheckBox) rl_payment_wallet.findViewById(R.id.rbtn_choose);

	}

	@Override
	/**
	 * 初始化数据
	 */
	protected void initData() {

		// addTitleButton uses titleLayout, so initView must already have run.
		addTitleButton();
		apiUtils = new ApiUtils(this);

		mOrderInfo = (OrderInfo) getIntent().getSerializableExtra("orderInfo");

		this.initPaymentDatas();
		// The adapter takes mPayments, so initPaymentDatas has to fill it first; setCurrentItem(1)
		// selects the second entry.
		wheelview_payment_type.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, mPayments));
		wheelview_payment_type.setVisibleItems(4);
		wheelview_payment_type.setCurrentItem(1);

	}

	@Override
	/**
	 * 设置事件监听
	 */
	protected void setListener() {

		rl_payment_alipay.setOnClickListener(onClickListener);
		rl_payment_wechat.setOnClickListener(onClickListener);
		rl_payment_wallet.setOnClickListener(onClickListener);

		edit_act_pay_paymoney_num.addTextChangedListener(onTextWatcherListener);

		wheelview_payment_type.addChangingListener(onWheelChangedListener);

	}

	/**
	 * 支付方式数据
	 */
	private void initPaymentDatas() {
		// The array length fixes how many entries the wheel shows.
		mPayments = new String[2];
		mPayments[0] = "支付宝";
	}

	/**
	 * 获取支付方式
	 * 
	 * @return
	 */
	private int getPayment() {
		// Checks the boxes in a fixed order (Alipay, WeChat, wallet) and returns the first one
		// checked, matching the PAYMENT_* constants. It returns 0 when none is checked.
		int payment = 0;

		if (cbox_alipay.isChecked()) {
			payment = 1;
		} else if (cbox_wechat.isChecked()) {
			payment = 2;
		} else if (cbox_wallet.isChecked()) {
			payment = 3;
		}
		return payment;
	}

	/**
	 * 控件点击监听事件
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(android.view.View v) {

			// Each row click checks its own box, clears the other two and puts the method's name
			// in the summary label. Alipay is allowed only while the isAlipay flag is set.
			switch (v.getId()) {
			case R.id.include_payment_alipay:
				if (isAlipay()) {
					ViewUtils.viewIsCheck(cbox_alipay, true);
					ViewUtils.viewIsCheck(cbox_wechat, false);
					ViewUtils.viewIsCheck(cbox_wallet, false);
					tv_act_payment_type.setText(R.string.str_payment_type_alipay);
				} else {
					// The flag is false when the amount due is zero, so the user is asked for
					// another method instead.
					ToastAlone.show(mContext, "请您选择其它支付方式！");
				}
				break;
			case R.id.include_payment_wechat:
				ViewUtils.viewIsCheck(cbox_alipay, false);
				ViewUtils.viewIsCheck(cbox_wechat, true);
				ViewUtils.viewIsCheck(cbox_wallet, false);
				tv_act_payment_type.setText(R.string.str_payment_type_wechat);
				break;
			case R.id.include_payment_wallet:
				ViewUtils.viewIsCheck(cbox_alipay, false);
				ViewUtils.viewIsCheck(cbox_wechat, false);
				ViewUtils.viewIsCheck(cbox_wallet, true);
				tv_act_payment_type.setText(R.string.str_payment_type_wallet);
				break;
			default:
				break;
			}
		}
	};

	private TextWatcher onTextWatcherListener = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any edit drops the chosen coupon, and the amount due below is shown without a
			// discount until a coupon is picked again.
			mCouponsInfo = null;
			String money_num;
			// Truncates to two decimals. For example, with "12.345" the point is at index 2 and
			// 6-1-2=3>2, so the text becomes "12.34". Calling setText runs this watcher again with
			// the short text, which then takes the else branch.
			if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
				edit_act_pay_paymoney_num.setText(s);
				edit_act_pay_paymoney_num.setSelection(s.length());
				ToastAlone.show(mContext, "只能输入两位小数");
			} else {
				// A lone "." becomes "0." with the cursor after the point at index 2. That setText
				// runs the watcher again, and this call then continues with "0." as well.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					edit_act_pay_paymoney_num.setText(s);
					edit_act_pay_paymoney_num.setSelection(2);
				}

				// 优惠卷列表
				if (!TextUtils.isEmpty(s) && Double.parseDouble(s.toString()) > 0) {
					orderCouponsList(s.toString());
				} else {
					orderCouponsList("0");
				}

				// An empty field counts as "0" for both orderAmount and the amount due. isAlipay
				// then reads the shown value back, so "" ends up disabling the Alipay row.
				money_num = s.toString();
				orderAmount = money_num.equals("") ? "0" : money_num;
				tv_act_pay_wait_pay_money_num.setText(money_num.equals("") ? "0" : money_num);
				isAlipay(tv_act_pay_wait_pay_money_num.getText().toString().trim());
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Consumes the keyboard's Done action by returning true; any other action returns false and
	 * keeps the default handling.
	 */
	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_DONE) {

				return true;
			}

			return false;
		}
	};

	/**
	 * 滚轮支付方式改变事件监听
	 */
	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {

		}
	};

	@Override
	public void onClick(View view) {
		// Handles the screen's buttons and panels by view id.
		switch (view.getId()) {
		case R.id.tv_btn_wheel_view_cancel:

			ViewUtils.viewVisibility(rl_wheelview_payment_type);

			break;
		case R.id.rl_act_pay_coupon:
			Intent intent = new Intent(mContext, MyCouponActivity.class);
			// The coupon screen opens only if the last server reply listed at least one coupon.
			// Request code 33 is sent both as an extra and as the result code, and
			// onActivityResult matches it.
			if (datasCoupons != null && datasCoupons.size() > 0) {
				intent.putExtra("requestCode", 33);
				mCouponsListInfo = new MyCouponsInfo();
				mCouponsListInfo.setData(datasCoupons);
				intent.putExtra("couponsInfos", mCouponsListInfo);
				startActivityForResult(intent, 33);
			} else {
				ToastAlone.show(mContext, "此订单无可用优惠券！");
			}
			break;
		case R.id.btn_act_pay_sure_pay:

			// Rejects an empty, negative or unparseable amount, each with its own toast. Zero
			// passes, and each rejection leaves the switch through break.
			String paymoney = edit_act_pay_paymoney_num.getText().toString().trim();
			if (TextUtils.isEmpty(paymoney)) {
				ToastAlone.show(mContext, "请您输入订单金额！");
				break;
			}
			try {
				if (Double.parseDouble(paymoney) < 0) {
					ToastAlone.show(mContext, "请您输入正确的订单金额！");
					break;
				}
			} catch (Exception e) {
				ToastAlone.show(mContext, "订单金额格式不正确！");
				break;
			}
			// The checked box is read only now, so the choice made last before pressing pay is the
			// one used.
			sPayment = this.getPayment();
			if (sPayment == 0) {
				ToastAlone.show(mContext, "请您选择支付方式！");
			} else if (sPayment == PAYMENT_ALIPAY) {
				requeseAlipayParams();
			} else if (sPayment == PAYMENT_WALLET) {
				orderPaid();
			}

			break;
		case R.id.btn_act_pay_cancel_order:
			Intent intent3 = new Intent(mActivity, CancelOrderActivity.class);
			startActivity(intent3);
			break;
		case R.id.rl_act_payment_wheelview_payment_type:
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 返回的requestCode为跳转时的代码，RESULT_OK为跳转页面时用setResult（）设置的代码
		super.onActivityResult(requestCode, resultCode, data);
		// A coupon is applied only to an OK result for request 33, and the data must carry
		// "couponsInfo". Example: orderAmount "50" with par "20" gives 30. A par of "60" gives
		// -10, which is shown as "0" and disables the Alipay row.
		if (resultCode == RESULT_OK && requestCode == 33) {
			mCouponsInfo = (MyCoupons) data.getSerializableExtra("couponsInfo");
			tv_act_payment_coupons.setText(mCouponsInfo.getCouponsName());
			// 优惠卖价格
			double amount = Double.parseDouble(orderAmount) - Double.parseDouble(mCouponsInfo.getCouponsPar());
			// The difference is cast to float before DistanceUtils.numTwoPoint, and its result is
			// what is displayed.
			amount =DistanceUtils.numTwoPoint((float)amount);
			tv_act_pay_wait_pay_money_num.setText(amount < 0 ? "0" : (amount+""));
			isAlipay(tv_act_pay_wait_pay_money_num.getText().toString().trim());
		}
	}

	/**
	 * 判断是否显示支付宝选项
	 * 
	 * @param money
	 */
	private void isAlipay(String money) {
		// Any amount that parses to zero, such as "0" or "0.0", greys the Alipay row and clears
		// its flag. If Alipay was checked, it is unchecked and the label goes back to the
		// choose-payment prompt. A non-zero amount restores the lighter background and the flag.
		if (Double.parseDouble(money) == 0) {
			rl_payment_alipay.setBackgroundResource(R.color.color_ui_2_eeeeee);
			setAlipay(false);
			if (cbox_alipay.isChecked()) {
				cbox_alipay.setChecked(false);
				ViewUtils.viewText(tv_act_payment_type, R.string.str_act_payment_tv_choose_payment);
			}
		} else {
			rl_payment_alipay.setBackgroundResource(R.color.color_ui_3_f6f6f6);
			setAlipay(true);
		}
	}

	/**
	 * Read by the row click handler to decide whether Alipay may be selected.
	 */
	private boolean isAlipay = true;
	public boolean isAlipay() {
		return isAlipay;
	}

	public void setAlipay(boolean isAlipay) {
		this.isAlipay = isAlipay;
	}

	/**
	 * 添加标题栏左右按钮事件
	 */
	private void addTitleButton() {
		// 左侧按钮
		titleLayout.addLeftButton(new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Going back returns RESULT_CANCELED to the caller.
						setResult(RESULT_CANCELED);
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}

	/**
	 * 网络请求—单号支付 钱包支付
	 */
	private void orderPaid() {
		// The loading shown here is dismissed in the wallet request's callback. The amount due is
		// the total minus the coupon par, sent as "0" when negative. For example, total 30 with
		// par 10 sends "30.0" and "20.0", since String.valueOf(double) adds ".0".
		showLoading();
		double total_amount = Double.parseDouble(orderAmount);
		double should_amount = total_amount;
		String paymentType = String.valueOf(sPayment);// 支付方式(1:支付宝;2:微信;3:钱包)

		if (null != mCouponsInfo) {
			// 优惠卖发布类型
			String type = mCouponsInfo.getCouponsPublishType();
			// 优惠卖发布标识
			String couponsId = mCouponsInfo.getCouponsDetailId();
			// 应付金额
			should_amount = should_amount - Double.parseDouble(mCouponsInfo.getCouponsPar());
		}
		orderPaidByWallet(String.valueOf(total_amount), should_amount < 0 ? "0" : String.valueOf(should_amount));
	}

	/**
	 * 网络请求—支付宝获取支付参数
	 */
	private void requeseAlipayParams() {
		// Uses the same amount calculation as orderPaid. The loading is dismissed in mHandler once
		// the pay helper reports back.
		showLoading();
		double total_amount = Double.parseDouble(orderAmount);
		double should_amount = total_amount;
		String paymentType = String.valueOf(sPayment);// 支付方式(1:支付宝;2:微信;3:钱包)

		if (null != mCouponsInfo) {
			// 优惠卖发布类型
			String type = mCouponsInfo.getCouponsPublishType();
			// 优惠卖发布标识
			String couponsId = mCouponsInfo.getCouponsDetailId();

			// 应付金额
			should_amount = should_amount - Double.parseDouble(mCouponsInfo.getCouponsPar());
		}
		getAlipayParams(String.valueOf(total_amount), should_amount < 0 ? "0" : String.valueOf(should_amount));
	}

	/**
	 * 網絡请求 钱包支付
	 */
	private void orderPaidByWallet(String totalAmount, String shouldAmount) {

		// The coupon fields are added only when a coupon is chosen; without one, only
		// couponsPublishType "0" marks the order as undiscounted.
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("orderId", mOrderInfo.getOrderId());
		params.put("totalAmount", totalAmount);
		params.put("shouldAmount", shouldAmount);
		if (null == mCouponsInfo) {
			params.put("couponsPublishType", "0");
		} else {
			params.put("couponsPublishType", mCouponsInfo.getCouponsPublishType());
			params.put("couponsDetailId", mCouponsInfo.getCouponsDetailId());
			params.put("couponsAmount", mCouponsInfo.getCouponsPar());
		}

		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_PAID_WALLET, params,
				new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {

						dismissLoading();
						// The payment succeeds only if the reply parses and its result code equals
						// "1000"; then the activity returns RESULT_OK and closes. Otherwise the
						// server's description, or a generic failure text, is shown. An empty
						// reply is only logged.
						if (!TextUtils.isEmpty(result)) {
							ResultServerInfo info = ParserJsonUtils.json2Model(result,
									ResultServerInfo.class);
							if (info != null && info.getBody().getResultCode().equals("1000")) {
								ToastAlone.show(mContext, R.string.str_pay_success);
								setResult(RESULT_OK);
								finish();
							} else {
								ToastAlone.show(mContext, (info != null ? info.getBody().getResultDesc() : "支付失败！"));
							}
						} else {
							LogUtil.e("order paid by wallet result empty : " + result);
						}
					}
				});

	}

	/**
	 * 提交支付成功数据
	 */
	private void orderThirdPaySuccess() {
		// Recomputes the amounts from orderAmount and mCouponsInfo, so these must still hold the
		// values used when the Alipay parameters were requested. It is called just before finish,
		// and its reply is not read.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", mOrderInfo.getOrderId());
		params.put("userId", mOrderInfo.getUserId());
		params.put("serviceUserId", mOrderInfo.getServiceUserId());
		// 订单总金额
		double total_amount = Double.parseDouble(orderAmount);
		double should_amount = null != mCouponsInfo
				? total_amount - Double.parseDouble(mCouponsInfo.getCouponsPar()) : total_amount;
		params.put("totalAmount", String.valueOf(total_amount));
		// 订单应付金额
		params.put("shouldAmount", should_amount < 0 ? "0" : String.valueOf(should_amount));

		String tradeType = "1";// 交易类型
		params.put("tradeType", tradeType);
		// Sends the method chosen at submit time.
		params.put("payMethod", String.valueOf(sPayment));
		if (null == mCouponsInfo) {
			params.put("couponsPublishType", "0");
		} else {
			params.put("couponsPublishType", mCouponsInfo.getCouponsPublishType());
			params.put("couponsDetailId", mCouponsInfo.getCouponsDetailId());
			params.put("couponsAmount", mCouponsInfo.getCouponsPar());
		}

		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_THIRDPAYSUCCESS, params,
				new OnRequestResultCallBack() {

					@Override
					public void onSuccess(String result) {

					}
				});
	}

	/**
	 * 請求支付宝支付参数
	 */
	private void getAlipayParams(String totalAmount, String shouldAmount) {
		// The server returns an AlipayDetail. Its fields are passed unchanged to
		// PayDemoActivity.pay, which is built with mHandler.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", mOrderInfo.getOrderId());
		params.put("userId", mOrderInfo.getUserId());
		params.put("serviceUserId", mOrderInfo.getServiceUserId());
		// 订单总金额
		params.put("totalAmount", totalAmount);
		// 订单应付金额
		params.put("shouldAmount", shouldAmount);

		String tradeType = "1";// 交易类型
		params.put("tradeType", tradeType);
		if (null == mCouponsInfo) {
			params.put("couponsPublishType", "0");
		} else {
			params.put("couponsPublishType", mCouponsInfo.getCouponsPublishType());
			params.put("couponsDetailId", mCouponsInfo.getCouponsDetailId());
			params.put("couponsAmount", mCouponsInfo.getCouponsPar());
		}
		apiUtils.sendRequet(WSConfigs.SERVER_URL_PAY_ALIPAYPARAMET, params, new OnRequestTCallBack<AlipayDetail>() {

			@Override
			public void onSuccess(AlipayDetail t) {

				PayDemoActivity payActivity = new PayDemoActivity(mActivity, mHandler);
				payActivity.pay(t.getSubject(), t.getBody(), t.getTotal_fee(), t.getNotify_url(), t.getPartner(),
						t.getSeller_id(), t.getPrivate_key(), t.getPublic_key(), t.getOut_trade_no());
			}
		});
	}

	/**
	 * Dismisses the loading for every message, whatever its result.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			dismissLoading();

			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
					orderThirdPaySuccess();
					setResult(RESULT_OK);
					finish();
				} else if (TextUtils.equals(resultStatus, "8000")) {
					// “8000”代表支付结果还在等待确认
					Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					// 其他值判断为支付失败
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// Shows the message's object as text after a fixed prefix.
				Toast.makeText(mContext, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * 請求优惠卷列表
	 * 
	 * @param amount
	 */
	private void orderCouponsList(String amount) {
		// Asks for the coupons valid for this user, service user and amount. The reply replaces
		// datasCoupons and sets the label; for example, 3 coupons reads "您有3张可用优惠券", and none
		// reads "无可用优惠券！".
		Map<String, Object> params = new HashMap<String, Object>();

		params.put("loginUserId", mOrderInfo.getUserId());
		params.put("serviceUserId", mOrderInfo.getServiceUserId());
		params.put("amount", amount);

		apiUtils.sendRequet(WSConfigs.SERVER_URL_COUPONS_MYCOUPONSLIST, params,
				new OnRequestTCallBack<MyCouponsInfo>() {

					@Override
					public void onSuccess(MyCouponsInfo t) {
						dismissLoading();
						datasCoupons = t.getData();
						if (datasCoupons.size() > 0) {
							tv_act_payment_coupons.setText("您有" + datasCoupons.size() + "张可用优惠券");
						} else {
							tv_act_payment_coupons.setText("无可用优惠券！");
						}
					}
				});
	}
}
