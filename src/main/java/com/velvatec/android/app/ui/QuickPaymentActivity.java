/*
 * Lets a user pay a merchant a typed amount, optionally minus a coupon, through Alipay or an
 * in-app wallet. The merchant arrives as an intent extra, and its details fill the header views.
 * Each edit of the amount updates orderAmount and the shown due amount, then re-fetches the
 * coupons that can be used. Tapping pay checks the input and creates a quick order. Only that
 * order's success callback starts the Alipay or wallet request, because both need its order id. A
 * successful payment returns RESULT_OK and closes the screen.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.alipay.sdk.pay.demo.PayResult;
import com.android.volley.VolleyError;
import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.AlipayDetail;
import com.velvatec.android.app.model.AlipayInfo;
import com.velvatec.android.app.model.CouponsInfo;
import com.velvatec.android.app.model.CouponsLvInfo;
import com.velvatec.android.app.model.MerchantInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.QuickOrderInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest.CallBackListener;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.List;

public class QuickPaymentActivity extends V1BaseActivity {
    /**
     * mHandler only acts on messages whose what equals this value, and it then reads msg.obj as
     * the raw pay result string.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TitleLayout titleLayout;

    private ImageView iv_icon;
    private ImageView iv_V;
    private ImageView iv_if_coupon;
    private ImageView iv_if_pay;
    private TextView tv_name;
    private TextView tv_jobtype;
    private TextView tv_age;
    private TextView tv_introduct;
    private RatingBar rb_starLevel_king;
    private RatingBar rb_starLevel_diamond;
    private RatingBar rb_starLevel_heart;

    private EditText edit_paymoney_num;
    private TextView tv_coupons;
    private TextView tv_payment_type;
    private TextView tv_wait_pay_money_num;
    private RelativeLayout rl_wheelview_payment_type;
    private WheelView wheelview_payment_type;

    /**
     * Shared state: the merchant from the intent, the last coupon list response and its list, and
     * the coupon picked on the coupon screen. All of these are null until set.
     */
    private MerchantInfo mMerchant = null;
    private CouponsLvInfo mCouponsLvInfo = null;
    private CouponsInfo mCouponsInfo = null;
    private List<CouponsInfo> datasCoupons = null;

    /**
     * Holds the amount text exactly as typed. The text watcher keeps it in sync, and both payment
     * paths read it.
     */
    private String orderAmount = "0";
    private String walletAmount = "";
    /**
     * Amount after the coupon. It is set when a coupon comes back and again just before the wallet
     * request.
     */
    private String payAmount = "0";
    /**
     * Stays empty until the wheel is scrolled or its confirm button is pressed. While it is empty,
     * the pay button refuses to proceed.
     */
    private String sPayment = "";
    /**
     * Index 0 is Alipay and index 1 is the wallet. The wheel listener and the confirm button map
     * these indexes to PAYMENT_ALIPAY and PAYMENT_WALLET.
     */
    private String[] mPayments;
    /**
     * Set by the order-creation callback. Both payment requests read its order id, so they may
     * only run after that callback succeeds.
     */
    private QuickOrderInfo mQuickOrderInfo = null;

    /**
     * Payment method codes sent to the server and compared in the order callback.
     */
    private static final String PAYMENT_ALIPAY = "1";
    private static final String PAYMENT_WECHAT = "2";
    private static final String PAYMENT_WALLET = "3";

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity, and its toasts and finish run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult wraps the raw result string and exposes its resultStatus field.
                    PayResult payResult = new PayResult((String) msg.obj);

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only a confirmed success hands RESULT_OK back to the caller and closes
                        // the screen. Every other status leaves the screen open so the user can
                        // try again.
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // Status 8000 shows a "result being confirmed" toast and counts as neither
                        // success nor failure, so the screen stays open.
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before calling super. If the base class looks up views from its own
        // onCreate, they already exist.
        setContentView(R.layout.activity_quick_payment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);

        findUserInfoViews();
        edit_paymoney_num = (EditText) findViewById(R.id.edit_act_quick_pay_paymoney_num);
        tv_coupons = (TextView) findViewById(R.id.tv_act_quick_payment_coupons);
        tv_payment_type = (TextView) findViewById(R.id.tv_act_quick_payment_type);
        tv_wait_pay_money_num = (TextView) findViewById(R.id.tv_act_quick_pay_wait_pay_money_num);

        rl_wheelview_payment_type = (RelativeLayout) findViewById(R.id.rl_act_quick_payment_wheelview_payment_type);
        wheelview_payment_type = (WheelView) findViewById(R.id.wheelview_payment_type);

    }

    @Override
    protected void initData() {
        addTitleButton();
        // Read from the "merchantInfo" extra. If it is null, loadUserInfoViews leaves the header
        // at its layout defaults.
        mMerchant = (MerchantInfo) getIntent().getSerializableExtra("merchantInfo");
        loadUserInfoViews(mMerchant);
        initPaymentDatas();
        // The adapter is built from mPayments, so initPaymentDatas must run first.
        wheelview_payment_type.setViewAdapter(new ArrayWheelAdapter<>(mActivity, mPayments));
        wheelview_payment_type.setVisibleItems(4);
        // Only moves the wheel to the wallet row. sPayment and the payment label are set by the
        // wheel listener and the confirm button.
        wheelview_payment_type.setCurrentItem(1);
    }

    @Override
    protected void setListener() {
        // The text watcher drives orderAmount, the due-amount label and the coupon fetch.
        edit_paymoney_num.addTextChangedListener(onTextWatcherListener);
        // Scrolling alone updates sPayment, without pressing confirm.
        wheelview_payment_type.addChangingListener(onWheelChangedListener);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_wheel_view_cancel:
                // Cancel only hides the panel. Any choice already scrolled to has set sPayment
                // through onWheelChangedListener, but the label keeps its old text.
                ViewUtils.viewVisibility(rl_wheelview_payment_type, View.GONE);
                break;
            case R.id.tv_btn_wheel_view_sure:
                ViewUtils.viewVisibility(rl_wheelview_payment_type, View.GONE);
                // The label is taken from the same index that picks the code: 0 gives
                // PAYMENT_ALIPAY and 1 gives PAYMENT_WALLET.
                tv_payment_type.setText(mPayments[wheelview_payment_type.getCurrentItem()]);
                if (wheelview_payment_type.getCurrentItem() == 0) {
                    sPayment = PAYMENT_ALIPAY;
                } else if (wheelview_payment_type.getCurrentItem() == 1) {
                    sPayment = PAYMENT_WALLET;
                }
                break;
            case R.id.rl_act_quick_pay_coupon:
                // datasCoupons is filled only by the coupon-list callback, so it is still null
                // until one response with code 1000 arrives.
                if (datasCoupons == null || datasCoupons.size() <= 0) {
                    ToastAlone.show(mContext, "此订单无可用优惠券！");
                } else {
                    Intent intent = new Intent(this, MyCouponActivity.class);
                    // Code 33 is sent both as an extra and as the request code, and
                    // onActivityResult matches it.
                    intent.putExtra("requestCode", 33);
                    intent.putExtra("couponsInfos", mCouponsLvInfo);
                    startActivityForResult(intent, 33);
                }
                break;
            case R.id.rl_act_quick_pay_payment:
                ViewUtils.viewVisibility(rl_wheelview_payment_type, View.VISIBLE);
                break;
            case R.id.btn_act_quick_pay_sure_pay:
                // Checks run in order: not empty, then parseable as a double, then a method
                // chosen. Any failure shows a toast and leaves the switch without a request. For
                // example, "12.5" passes and "abc" fails the parse.
                if (edit_paymoney_num.getText().toString().trim().equals("")) {
                    ToastAlone.show(mContext, "请您输入订单金额！");
                    break;
                }
                try {
                    // The parsed value is thrown away. This call only tests the format.
                    Double.parseDouble(edit_paymoney_num.getText().toString().trim());
                } catch (Exception e) {
                    ToastAlone.show(mContext, "订单金额格式不正确！");
                    break;
                }
                if (sPayment.equals("")) {
                    ToastAlone.show(mContext, "请您选择支付方式！");
                    break;
                }
                // Only creates the order. Payment starts from addQuickPayOrderCallBackListener.
                addQuickPayOrder();
                break;

            default:
                break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the coupon screen keeps any earlier coupon.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 33:
                    // 从我的优惠券列表项返回
                    mCouponsInfo = (CouponsInfo) data.getSerializableExtra("couponsInfo");
                    tv_coupons.setText(mCouponsInfo.getCoupons_name());
                    // Example: orderAmount "100" with par "20" gives 80.0, shown as "80.0".
                    payAmount = (Double.parseDouble(orderAmount) - Double.parseDouble(mCouponsInfo.getCoupons_par())) + "";
                    tv_wait_pay_money_num.setText(payAmount);
                    break;

                default:
                    break;
            }
        }
    }
    private void initPaymentDatas() {
        mPayments = new String[2];
        mPayments[0] = "支付宝";
        mPayments[1] = res.getString(R.string.str_payment_type_wallet);
    }

    /**
     * 找到 商户信息 对应的views
     */
    private void findUserInfoViews() {
        iv_icon = (ImageView) findViewById(R.id.iv_act_quick_payment_icon);
        iv_V = (ImageView) findViewById(R.id.iv_act_quick_payment_V);
        iv_if_coupon = (ImageView) findViewById(R.id.iv_act_quick_payment_coupon);
        iv_if_pay = (ImageView) findViewById(R.id.iv_item_act_quick_payment_pay);
        tv_name = (TextView) findViewById(R.id.tv_act_quick_payment_name);
        tv_jobtype = (TextView) findViewById(R.id.tv_act_quick_payment_jobtype);
        tv_age = (TextView) findViewById(R.id.tv_act_quick_payment_age);
        tv_introduct = (TextView) findViewById(R.id.tv_act_quick_payment_introduct);
        rb_starLevel_king = (RatingBar) findViewById(R.id.rb_act_quick_payment_starLevel_king);
        rb_starLevel_diamond = (RatingBar) findViewById(R.id.rb_act_quick_payment_starLevel_diamond);
        rb_starLevel_heart = (RatingBar) findViewById(R.id.rb_act_quick_payment_starLevel_heart);
    }

    /**
     * 加载商户信息
     *
     * @param item
     */
    private void loadUserInfoViews(MerchantInfo item) {
        // For a null merchant, nothing is set and the views keep their layout defaults.
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getHead_icon(), iv_icon,
                    BitmapUtils.getRoundOptions());
            tv_name.setText(item.getUser_name());
            tv_jobtype.setText(item.getIndustry_name());
            // User type "1" gets the personal badge and "2" the business badge. Any other value
            // leaves iv_V untouched.
            if (item.getUser_type().equals("1"))
                iv_V.setImageResource(R.drawable.vip_personal);
            else if (item.getUser_type().equals("2"))
                iv_V.setImageResource(R.drawable.vip_business);
            // Sex "1" uses the male background, and any other value uses the female one.
            if (item.getSex().equals("1"))
                tv_age.setBackgroundResource(R.drawable.sex_male_icon);
            else
                tv_age.setBackgroundResource(R.drawable.sex_female_icon);
            tv_age.setText(item.getAge());
            // A value of "0" shows the coupon icon, and anything else hides it.
            if (item.getIf_have_coupons().equals("0")) {
                ViewUtils.viewVisibility(iv_if_coupon, View.VISIBLE);
            } else {
                ViewUtils.viewVisibility(iv_if_coupon, View.GONE);
            }
            if (item.getIf_face_pay().equals("0")) {
                ViewUtils.viewVisibility(iv_if_pay, View.GONE);
            } else {
                ViewUtils.viewVisibility(iv_if_pay, View.GONE);
            }
            // Each rating bar covers five levels. Levels up to 5 use the heart bar, 6–10 use the
            // diamond bar minus 5, and 11–15 use the king bar minus 10. Example: level 7 shows the
            // diamond bar with 2 stars. Above 15, no bar is shown.
            int starLevel = Integer.parseInt(item.getMerchant_level());
            if (starLevel <= 5) {
                ViewUtils.viewVisibility(rb_starLevel_heart, View.VISIBLE);
                rb_starLevel_heart.setRating(starLevel);
            } else if (starLevel <= 10) {
                ViewUtils.viewVisibility(rb_starLevel_diamond, View.VISIBLE);
                rb_starLevel_diamond.setRating(starLevel - 5);
            } else if (starLevel <= 15) {
                ViewUtils.viewVisibility(rb_starLevel_king, View.VISIBLE);
                rb_starLevel_king.setRating(starLevel - 10);
            }
            tv_introduct.setText(item.getIntroduction());
        }

    }
    /**
     * 添加Title 左侧按钮
     */
    private void addTitleButton() {
        // The left title button cancels: the caller gets RESULT_CANCELED and the screen closes.
        titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }), TitleLayout.Title_Gravity.LEFT);
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    orderAmount = edit_paymoney_num.getText().toString().trim();
                    break;
            }
            return true;
        }
    };
    /**
     * Uses the same index-to-code mapping as the confirm button.
     */
    private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            if (wheel.getCurrentItem() == 0) {
                sPayment = PAYMENT_ALIPAY;
            } else if (wheel.getCurrentItem() == 1) {
                sPayment = PAYMENT_WALLET;
            }
        }
    };

    private TextWatcher onTextWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 最多保留两位小数
            if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                edit_paymoney_num.setText(s);
                edit_paymoney_num.setSelection(s.length());

                ToastAlone.show(mContext, "只能输入两位小数");
                return;
            }
            String money_num;
            // substring(0) is the whole trimmed text. A lone "." becomes "0." and the cursor moves
            // past it. This pass then carries on with "0.", so orderAmount becomes "0.".
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edit_paymoney_num.setText(s);
                edit_paymoney_num.setSelection(2);
            }

            money_num = s.toString();
            orderAmount = money_num;

            // Empty text shows "0". With a coupon, the par is subtracted. If the amount does not
            // parse as a double, the unadjusted text is shown.
            String shown_num = !money_num.equals("") ? money_num : "0";
            if (mCouponsInfo != null) {
                try {
                    shown_num = (Double.parseDouble(shown_num) - Double.parseDouble(mCouponsInfo.getCoupons_par())) + "";
                } catch (NumberFormatException e) {
                    // 金额格式不正确时保持原样显示
                }
            }
            tv_wait_pay_money_num.setText(shown_num);
            // Every change except exactly "0" triggers a coupon request, including clearing the
            // field. Typing "123" sends three requests, each with the orderAmount at that moment.
            if (!money_num.equals("0")) {
                getMyCouponsList(mMerchant.getMerchant_id());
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
     * 加载我的优惠券 >>>callback
     */
    private CallBackListener getMyCouponsListCallBackListener = new CallBackListener() {

        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onResponse(String response) {
            // dismissLoading runs on both the success and error paths of this callback.
            dismissLoading();
            if (response != null && !response.equals("")) {
                mCouponsLvInfo = ParserJsonUtils.json2Model(response, CouponsLvInfo.class);

                if (mCouponsLvInfo != null && mCouponsLvInfo.getDataInfo() != null) {
                    // Only return code "1000" replaces datasCoupons and updates the label. Any
                    // other response leaves the earlier list in place.
                    if (mCouponsLvInfo.getOptInfo().getRetCode().equals("1000")) {
                        datasCoupons = mCouponsLvInfo.getDataInfo();
                        if (datasCoupons.size() > 0) {
                            // The label shows the count, for example "您有3张可用优惠券" for three
                            // coupons.
                            tv_coupons.setText("您有"+datasCoupons.size()+"张可用优惠券");
                        } else {
                            tv_coupons.setText("无可用优惠券！");
                        }
                    }
                }

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
        }
    };

    /**
     * 使用钱包快捷支付 >>> callback
     */
    private CallBackListener quickPayOrderByWallet = new CallBackListener() {

        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            if (!TextUtils.isEmpty(response)) {
                // Success (code "1000") shows a toast, returns RESULT_OK and closes. Otherwise the
                // toast shows the server's retDesc, or the default failure string if nothing could
                // be parsed.
                OptInfos mOptInfos = ParserJsonUtils.json2Model(response, OptInfos.class);
                if (mOptInfos != null && mOptInfos.getOptInfo().getRetCode().equals("1000")) {
                    ToastAlone.show(mContext, R.string.str_hint_quickorder_pay_wallet_success);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    ToastAlone.show(mContext, (mOptInfos != null && mOptInfos.getOptInfo() != null ?
                            mOptInfos.getOptInfo().getRetDesc() : res
                            .getString(R.string.str_hint_quickorder_pay_wallet_failed)));

                }
            } else {
                ToastAlone.show(mContext, R.string.str_hint_quickorder_pay_wallet_failed);

            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            ToastAlone.show(mContext, R.string.str_hint_quickorder_pay_wallet_failed);
        }
    };

    /**
     * 创建快捷订单 callback
     */
    private CallBackListener addQuickPayOrderCallBackListener = new CallBackListener() {

        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onResponse(String response) {
            // The success branch does not dismiss the loading indicator, because the payment
            // request follows at once and its callback dismisses it. Each failure branch dismisses
            // it here.
            if (!TextUtils.isEmpty(response)) {
                mQuickOrderInfo = ParserJsonUtils.json2Model(response, QuickOrderInfo.class);
                if (mQuickOrderInfo != null && mQuickOrderInfo.getOptInfo().getRetCode().equals("1000")) {
                    ToastAlone.show(mContext, "生成快捷订单成功！");
                    // sPayment was checked non-empty before the order was created. The shown code
                    // only assigns PAYMENT_ALIPAY or PAYMENT_WALLET to it.
                    if (sPayment.equals(PAYMENT_ALIPAY)) {
                        requeseAlipayParams();
                    } else if (sPayment.equals(PAYMENT_WALLET)) {
                        quickPayOrderByWallet();
                    }
                } else {
                    dismissLoading();
                    ToastAlone.show(mContext, mQuickOrderInfo != null && mQuickOrderInfo.getOptInfo() != null ?
                            mQuickOrderInfo.getOptInfo().getRetDesc() :
                            res.getString(R.string.str_hint_create_quickorder_failed));
                }
            } else {
                dismissLoading();
                ToastAlone.show(mContext, R.string.str_hint_create_quickorder_failed);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            ToastAlone.show(mContext, R.string.str_hint_create_quickorder_failed);
        }
    };

    private void addQuickPayOrder() {
        showLoading();
        // Sends the logged-in user id, the merchant's user id and the merchant id. The amount is
        // sent later with the payment request.
        RequestNetDataUtils.requestAddQuickPayOrder(getRequestQueue(), mUserInfo.getLoginUserId(), mMerchant.getUser_id(),
                mMerchant.getMerchant_id(), addQuickPayOrderCallBackListener);
    }

    /**
     * 使用钱包支付
     */
    private void quickPayOrderByWallet() {
        // total_amount is the raw typed text, and should_amount is after the coupon. Example: "50"
        // with par "10" gives total "50" and should "40.0".
        String total_amount = orderAmount;
        String should_amount = total_amount;
        if (mCouponsInfo != null) {
            should_amount = (Double.parseDouble(orderAmount) - Double.parseDouble(mCouponsInfo.getCoupons_par())) + "";
        }
        String payment_method = sPayment;
        // Without a coupon, publish type "0" is sent and the code and amount are null.
        String coupons_publish_type = "0";
        String coupons_code = null;
        String coupons_amount = null;
        if (mCouponsInfo != null) {
            coupons_publish_type = mCouponsInfo.getCoupons_publish_type();
            coupons_code = mCouponsInfo.getDetail_id();
            coupons_amount = mCouponsInfo.getCoupons_par();
        }
        payAmount = should_amount;
        showLoading();
        // The order id comes from mQuickOrderInfo. This method is called only from the order
        // callback after code "1000".
        RequestNetDataUtils.requestQuickPayOrderByWallet(getRequestQueue(), mQuickOrderInfo.getOrderInfo().order_id,
                total_amount, should_amount,
                payment_method, coupons_publish_type,
                coupons_code,
                coupons_amount,
                quickPayOrderByWallet);
    }


    /**
     * 获取支付信息
     */
    private CallBackListener alipayParametCallBackListener = new CallBackListener() {

        @Override
        public void returnUrl(String url) {
            // Also ends loading, just like the response and error paths.
            dismissLoading();
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            // If parsing fails or the code is not "1000", the only effect is the dismissLoading
            // above, with no toast.
            AlipayInfo alipayInfoResult = ParserJsonUtils.json2Model(response, AlipayInfo.class);
            if (alipayInfoResult != null && alipayInfoResult.getOptInfo() != null &&
                    alipayInfoResult.getOptInfo().getRetCode().equals("1000")) {
                AlipayDetail alipayInfo = alipayInfoResult.getAlipayInfo();
                // mHandler is passed in so the pay helper can deliver its result, which
                // handleMessage reads when what is SDK_PAY_FLAG.
                PayDemoActivity mPayDemoActivity = new PayDemoActivity(mActivity, mHandler);
                mPayDemoActivity.pay(alipayInfo.getSubject(), alipayInfo.getBody(), alipayInfo.getTotal_fee(), alipayInfo.getNotify_url(), alipayInfo
                        .getPartner(), alipayInfo.getSeller_id(), alipayInfo.getPrivate_key(), alipayInfo.getPublic_key(), alipayInfo.getOut_trade_no());
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
        }
    };

    private void requeseAlipayParams() {
        showLoading();
        // Unlike the wallet path, amounts are parsed to doubles and sent with +"" appended. So an
        // input of "100" is sent as "100.0".
        double total_amount = Double.parseDouble(orderAmount);
        double should_amount = total_amount;
        // This local copy shadows the field, so the request uses the method chosen at call time.
        String sPayment = this.sPayment;

        String coupons_publish_type = "0";
        String coupons_code = null;
        if (mCouponsInfo != null) {
            coupons_publish_type = mCouponsInfo.getCoupons_publish_type();
            coupons_code = mCouponsInfo.getDetail_id();
            should_amount = should_amount - Double.parseDouble(mCouponsInfo.getCoupons_par());
        }
        // The quick order type constant tells the server which kind of order this id belongs to.
        // The coupon par is sent only when a coupon was chosen.
        RequestNetDataUtils.requestAlipayParamet(getRequestQueue(), mUserInfo.getLoginUserId(), mMerchant.getUser_id(),
                mQuickOrderInfo.getOrderInfo().order_id, total_amount + "", should_amount + "", sPayment,
                RequestNetDataUtils.REQUEST_ORDER_TYPE_QUICK, coupons_publish_type, coupons_code,
                mCouponsInfo == null ? null : mCouponsInfo.getCoupons_par(), alipayParametCallBackListener);
    }

    /**
     * 获取我的优惠券
     *
     * @param merchant_id
     */
    private void getMyCouponsList(String merchant_id) {
        // Sends the current orderAmount along with the user and merchant ids. The response goes to
        // getMyCouponsListCallBackListener, which updates datasCoupons and the coupon label.
        RequestNetDataUtils.requestGetMyCouponsList(getRequestQueue(), mUserInfo.getLoginUserId(), merchant_id, orderAmount,
                getMyCouponsListCallBackListener);
    }

}
