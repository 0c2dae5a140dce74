/*
 * Shows one order's details to a merchant and lets the merchant act on it. initData reads
 * "order_id" from the launching intent and requests the order through ApiUtils. The success
 * callback stores the result in mOrderInfo, and loadViewsData with setTitleName then choose the
 * title, the action-button label and which sections are visible from the order status and cancel
 * status. onClick reads the button's current label to decide what to do. Accepting an order or
 * confirming it in the finish dialog sets isUpdateOrderList, which the back button turns into
 * RESULT_OK or RESULT_CANCELED for the caller.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.ixnetix.library.utils.ToastUtils;
import com.pridavio.widget.roundprogressbar.RoundProgressBar;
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
import com.velvatec.android.app.utils.CallUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.TimeFormUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.CountdownTextView;
import com.velvatec.android.app.view.OrderSureFinishDialog;
import com.velvatec.android.app.view.PlazaListView;
import com.velvatec.android.app.view.TitleLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商户订单详情界面
 */
public class BusinessSingleOrderActivity extends V1BaseActivity {
    /**
     * Filled only by a successful orderInfo request; the click handler, setTitleName and the show*
     * helpers all read it, and it is replaced each time the order is fetched again.
     */
    private OrderInfo mOrderInfo;
    private String mOrder_id = null;
    private String mPayment_type = null;
    RelativeLayout rl_act_single_order_btn;
    TitleLayout titleLayout;
    private TextView tv_act_single_order_btn;
    private RelativeLayout rl_act_single_order_order_money;
    private ImageView iv_act_single_order_chat, iv_act_single_order_phone;
    private RelativeLayout rl_timer;
    private RoundProgressBar rpbar_timer;
    private CountdownTextView tv_timer;
    private PlazaListView lv_order_need;
    private TextView tv_act_single_order_service_need;
    private ServiceNeedAdapter adapter = null;
    private List<ServiceNeedInfo> mOrderNeedsList = null;
    private static final String ORDER_CANCEL_CONSENT = "1";
    private static final String ORDER_CANCEL_REFUSE = "2";

    private OrderSureFinishDialog orderSureFinishDialog = null;
    private String currentOrderStatus = "";

    private TextView tv_order_number, tv_order_contacts, tv_order_updoor_address,
            tv_order_updoor_time, tv_order_money_top_num, tv_service_name, tv_service_price, tv_service_unit,
            tv_payment_name, tv_payment_type, tv_payment_tag, tv_amount_paid_name, tv_amount_paid_price, tv_coupons_name, tv_coupons_hint, tv_coupons_price;

    private LinearLayout ll_service_item, ll_payment, ll_amount_paid, ll_coupons;

    private ApiUtils apiUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so the findViewById lookups in initView
        // and initOrderViewGroups can find these views.
        setContentView(R.layout.act_business_single_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setAdapterVoice is called from onPause, onStop and onDestroy so that voice downloads and
        // playback in the order-need list stop whenever the screen leaves the foreground. Repeat
        // calls are expected.
        setAdapterVoice();
    }

    @Override
    protected void onStop() {
        super.onStop();
        setAdapterVoice();
    }

    @Override
    protected void onDestroy() {
        setAdapterVoice();
        setResult(Activity.RESULT_OK);
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);
        rl_act_single_order_order_money = (RelativeLayout) findViewById(R.id.rl_act_single_order_order_money);
        tv_act_single_order_btn = (TextView) findViewById(R.id.tv_act_single_order_btn);
        rl_act_single_order_btn = (RelativeLayout) findViewById(R.id.rl_act_single_order_btn);
        iv_act_single_order_chat = (ImageView) findViewById(R.id.iv_act_single_order_chat);
        iv_act_single_order_phone = (ImageView) findViewById(R.id.iv_act_single_order_phone);
        rl_timer = (RelativeLayout) findViewById(R.id.rl_timer);
        rpbar_timer = (RoundProgressBar) findViewById(R.id.rpbar_timer);
        tv_timer = (CountdownTextView) findViewById(R.id.tv_timer);
        tv_act_single_order_service_need = (TextView) findViewById(R.id.tv_act_single_order_service_need);
        initOrderViewGroups();
    }

    /**
     * Shows or hides the service-need label and its list together, so the header never appears
     * without its list.
     */
    private void visibilityNeed(boolean isvisibility) {
        if (isvisibility) {
            ViewUtils.viewVisibility(tv_act_single_order_service_need, View.VISIBLE);
            ViewUtils.viewVisibility(lv_order_need, View.VISIBLE);
        } else {
            ViewUtils.viewVisibility(tv_act_single_order_service_need, View.GONE);
            ViewUtils.viewVisibility(lv_order_need, View.GONE);
        }
    }

    @Override
    protected void initData() {
        addTitleButton();

        apiUtils = new ApiUtils(this);
        // Without an order id no request is sent and the screen keeps its layout defaults.
        mOrder_id = getIntent().getStringExtra("order_id");
        if (mOrder_id != null) {
            getOrderInfo();
        }


        // The adapter is created here, so setAdapterVoice does nothing when it runs before
        // initData has been called.
        adapter = new ServiceNeedAdapter(mActivity);
        lv_order_need.setAdapter(adapter);
        // The dialog is bound to the same order id that the detail request uses.
        orderSureFinishDialog = new OrderSureFinishDialog(this, mOrder_id);

    }

    /**
     * Called only for a status "1" order with no cancel request. It drives the accept-window
     * countdown, and the ring progress is advanced by the CountdownTextView listener on each tick.
     */
    private void showCountDownTimer() {
        ViewUtils.viewVisibility(rl_timer, View.VISIBLE);

        // times in seconds: order creation, now, and the allowed accept window
        int timeOrder = (int) (TimeFormUtils.stringToLong(mOrderInfo.getCreateTime()) / 1000);
        int timeCurrent = (int) (System.currentTimeMillis() / 1000);
        // Integer.parseInt throws NumberFormatException if the user's order timeout is not a plain
        // integer string.
        int timeOut = Integer.parseInt(getUserInfo().getOrderTimeout());

        tv_timer.setOnCountDownTimerListener(new CountdownTextView.OnCountDownTimerListener() {
            @Override
            public void onTimeResult(int proCur, int proMax) {
                rpbar_timer.setProgress(proCur);
            }
        });
        tv_timer.setProMax(timeOut);
        rpbar_timer.setMax(timeOut);
        // Elapsed seconds set the starting progress. For example, an order created 100 s ago with
        // timeOut 600 gives proCur 99 and a remaining time of (600 - 100) * 1000 = 500000 ms. The
        // remaining time becomes negative once the elapsed time passes timeOut.
        tv_timer.setProCur(timeCurrent - timeOrder - 1);
        tv_timer.setShowTime((timeOut - (timeCurrent - timeOrder)) * 1000, null);
    }

    @Override
    protected void setListener() {
        // orderSureFinishDialog is created in initData, so this must run after initData or the
        // call dereferences null.
        orderSureFinishDialog.setOnOrderSecondSureListener(onOrderSecondSureListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_act_single_order_phone:
                // This reads mOrderInfo with no null check, so it relies on the phone icon only
                // being used after the order has loaded.
                CallUtils.callPhone(mContext, mOrderInfo.getOrderPhone());
                break;
            case R.id.iv_act_single_order_chat:
                // If the order has not loaded, the chat opens with an empty phone and nickname as
                // the target and title.
                String userPhone = "";
                String userNickName = "";
                if (mOrderInfo != null) {
                    userPhone = mOrderInfo.getUserPhone();
                    userNickName = mOrderInfo.getUserNickName();
                }
                // A private RongIM chat needs a non-empty RongYun token for the logged-in user.
                // Otherwise only a toast is shown, saying the token is empty and chat is
                // unavailable.
                String token = UserUtils.getUserInfo(mContext).getRongYunToken();
                if (!TextUtils.isEmpty(token)) {
                    RongIM.getInstance().startPrivateChat(this, userPhone, userNickName);
                } else {
                    ToastUtils.showToastContent(mActivity, "融云token为空，无法进行聊天");
                }
                break;
            case R.id.tv_act_single_order_btn:
                // The button has no separate state field. Its visible label, set by setTitleName,
                // is compared with string resources to decide the action, so changing those
                // strings changes the dispatch.
                String str = ViewUtils.viewGetString(tv_act_single_order_btn);
                if (str.equals(res.getString(R.string.str_act_single_order_btn_order_receiving))) {
                    // The loading indicator shown here is dismissed in orderAccept's success
                    // callback.
                    showLoading();

                    //接单
                    orderAccept();

                } else if (str.equals(res.getString(R.string.str_act_single_order_btn_finished))) {
                    // The finish dialog's hint depends on whether the order is at status "3" (on
                    // the way) or "31" (paid). Any other status leaves the dialog hidden.
                    if (mOrderInfo.getOrderStatus().equals("3")) {
                        orderSureFinishDialog.setHintText(res.getString(R.string.str_dia_order_sure_second_title_updoor));
                        orderSureFinishDialog.show();
                    } else if (mOrderInfo.getOrderStatus().equals("31")) {
                        orderSureFinishDialog.setHintText(res.getString(R.string.str_dia_order_sure_second_title_paid));
                        orderSureFinishDialog.show();
                    }
                } else if (str.equals(res.getString(R.string.str_act_single_order_btn_complain))) {
                    //投诉
                    ToastAlone.show(mActivity, "投诉成功！");
                } else if (str.equals(res.getString(R.string.str_act_single_order_btn_sure_cancel))) {

                }
                break;
        }
    }

    /**
     * Runs after the merchant confirms in the finish dialog. It marks the caller's list as stale,
     * returns RESULT_OK and closes the screen.
     */
    private OrderSureFinishDialog.OnOrderSecondSureListener onOrderSecondSureListener = new OrderSureFinishDialog.OnOrderSecondSureListener() {
        @Override
        public void onSuccess() {
            setUpdateOrderList(true);
            BusinessSingleOrderActivity.this.setResult(Activity.RESULT_OK);
            finish();
        }
    };

    private void addTitleButton() {
        //左边按钮
        titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return),
                R.drawable.return_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button reports RESULT_OK only if an accept or finish succeeded during
                // this visit, so the caller can decide whether to reload its order list.
                if (isUpdateOrderList()) {
                    BusinessSingleOrderActivity.this.setResult(Activity.RESULT_OK);
                } else {
                    BusinessSingleOrderActivity.this.setResult(Activity.RESULT_CANCELED);
                }
                finish();
            }
        }), TitleLayout.Title_Gravity.LEFT);
    }

    /**
     * The payment, amount-paid and coupon rows reuse one included layout with the same child ids.
     * Each child is therefore looked up inside its own container; a plain activity-level
     * findViewById would return the first matching view in the hierarchy.
     */
    private void initOrderViewGroups() {
        tv_order_number = (TextView) findViewById(R.id.tv_act_single_order_order_number_content);
        tv_order_contacts = (TextView) findViewById(R.id.tv_act_single_order_contacts_content);
        tv_order_updoor_address = (TextView) findViewById(R.id.tv_act_single_order_updoor_address_content);
        tv_order_updoor_time = (TextView) findViewById(R.id.tv_act_single_order_updoor_time_content);

        lv_order_need = (PlazaListView) findViewById(R.id.lv_act_bus_single_order_order_need);

        tv_order_money_top_num = (TextView) findViewById(R.id.tv_act_single_order_order_money_num);

        ll_service_item = (LinearLayout) findViewById(R.id.include_service_item);

        ll_payment = (LinearLayout) findViewById(R.id.include_payment);

        ll_amount_paid = (LinearLayout) findViewById(R.id.include_amount_paid);

        ll_coupons = (LinearLayout) findViewById(R.id.include_coupons);


        tv_service_name = (TextView) ll_service_item.findViewById(R.id.tv_service_name);
        tv_service_price = (TextView) ll_service_item.findViewById(R.id.tv_service_price);
        tv_service_unit = (TextView) ll_service_item.findViewById(R.id.tv_service_unit);


        tv_payment_name = (TextView) ll_payment.findViewById(R.id.tv_money_name);
        ViewUtils.viewText(tv_payment_name, R.string.str_order_hint_payment);
        tv_payment_type = (TextView) ll_payment.findViewById(R.id.tv_money_price);
        tv_payment_tag = (TextView) ll_payment.findViewById(R.id.tv_money_tag);
        // INVISIBLE hides the payment tag but keeps its space, so the payment row stays aligned
        // with the other money rows.
        ViewUtils.viewVisibility(tv_payment_tag, View.INVISIBLE);


        tv_amount_paid_name = (TextView) ll_amount_paid.findViewById(R.id.tv_money_name);
        ViewUtils.viewText(tv_amount_paid_name, R.string.str_order_hint_paid);
        tv_amount_paid_price = (TextView) ll_amount_paid.findViewById(R.id.tv_money_price);


        tv_coupons_name = (TextView) ll_coupons.findViewById(R.id.tv_money_name);
        ViewUtils.viewText(tv_coupons_name, R.string.str_order_hint_coupons);
        tv_coupons_hint = (TextView) ll_coupons.findViewById(R.id.tv_money_hint);
        tv_coupons_price = (TextView) ll_coupons.findViewById(R.id.tv_money_price);

    }

    /**
     * Does nothing until mOrderInfo is set. It fills the fixed fields and then delegates the
     * status-dependent parts to setTitleName.
     */
    private void loadViewsData() {
        if (mOrderInfo != null) {
            tv_order_number.setText(mOrderInfo.getOrderNo());

            tv_order_contacts.setText(mOrderInfo.getUserNickName());

            tv_order_updoor_address.setText(mOrderInfo.getAddress());

            tv_order_updoor_time.setText(mOrderInfo.getDoorTime());

            setTitleName();

        }

    }

    private void setTitleName() {
        // Every optional section is reset to GONE first, because this also runs after an accept
        // refetch. Without the reset, sections from the previous status would stay on screen.
        ViewUtils.viewVisibility(ll_service_item, View.GONE);
        ViewUtils.viewVisibility(ll_amount_paid, View.GONE);
        ViewUtils.viewVisibility(ll_payment, View.GONE);
        ViewUtils.viewVisibility(ll_coupons, View.GONE);
        ViewUtils.viewVisibility(rl_act_single_order_btn, View.GONE);
        ViewUtils.viewVisibility(rl_timer, View.GONE);

        // Status codes are compared as strings. A status that matches no branch leaves every
        // optional section hidden and the title unchanged.
        if (mOrderInfo.getOrderStatus().equals("1")) {
            //待接单
            ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
            // Within each open status, cancel status "2" turns the button into the cancel-confirm
            // label, and "4" hides the button while keeping its space.
            if (mOrderInfo.getCancelStatus().equals("2")) {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_cance);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_sure_cancel);
            } else if (mOrderInfo.getCancelStatus().equals("4")) {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_refuse);
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.INVISIBLE);
            } else {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_wait_sure);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_order_receiving);

                // This writes the raw payment method code into tv_payment_type. The payment row
                // stays GONE in this branch, and showOrderAmount later maps the codes to readable
                // strings.
                tv_payment_type.setText(mOrderInfo.getPaymentMethod());

                showOrderServiceItem();

                showCountDownTimer();
                // While an order waits to be accepted, the phone icon is hidden and only chat is
                // offered.
                ViewUtils.viewVisibility(iv_act_single_order_phone, View.INVISIBLE);
            }

        } else if (mOrderInfo.getOrderStatus().equals("2")) {
            //待支付
            if (mOrderInfo.getCancelStatus().equals("2")) {
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_cance);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_sure_cancel);
            } else if (mOrderInfo.getCancelStatus().equals("4")) {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_refuse);
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.INVISIBLE);
            } else {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_wait_pay);
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.GONE);
                ViewUtils.viewVisibility(iv_act_single_order_phone, View.VISIBLE);
            }

            showOrderServiceItem();
        } else if (mOrderInfo.getOrderStatus().equals("3")) {
            //上门中
            if (mOrderInfo.getCancelStatus().equals("2")) {
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_cance);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_sure_cancel);
            } else if (mOrderInfo.getCancelStatus().equals("4")) {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_refuse);
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.INVISIBLE);
            } else {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_updoor);
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_finished);
                ViewUtils.viewVisibility(iv_act_single_order_phone, View.VISIBLE);
            }

            showOrderServiceItem();
        } else if (mOrderInfo.getOrderStatus().equals("31")) {
            //已支付
            if (mOrderInfo.getCancelStatus().equals("2")) {
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_cance);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_sure_cancel);
            } else if (mOrderInfo.getCancelStatus().equals("4")) {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_apply_refuse);
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.INVISIBLE);
            } else {
                titleLayout.setTitleName(R.string.str_bus_order_title_step_payed);
                // Paid, finished and evaluated orders show the amount banner at the top and then
                // the payment breakdown from showOrderAmount.
                ViewUtils.viewVisibility(rl_act_single_order_order_money, View.VISIBLE);
                ViewUtils.viewText(tv_order_money_top_num, mOrderInfo.getAmount());
                ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
                ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_finished);

                showOrderAmount();

                ViewUtils.viewVisibility(iv_act_single_order_phone, View.VISIBLE);
            }
        } else if (mOrderInfo.getOrderStatus().equals("4")) {
            //订单完成
            titleLayout.setTitleName(R.string.str_bus_order_title_step_order_finished);
            ViewUtils.viewVisibility(rl_act_single_order_order_money, View.VISIBLE);
            ViewUtils.viewText(tv_order_money_top_num, mOrderInfo.getAmount());
            ViewUtils.viewVisibility(iv_act_single_order_chat, View.INVISIBLE);
            ViewUtils.viewVisibility(iv_act_single_order_phone, View.INVISIBLE);

            showOrderAmount();
        } else if (mOrderInfo.getOrderStatus().equals("0")) {
            // A status "0" order gets the cancel-confirm label, but the button is then made
            // INVISIBLE, so the label is never shown to the user.
            titleLayout.setTitleName(R.string.str_bus_order_title_step_cancel);
            ViewUtils.viewVisibility(rl_act_single_order_btn, View.VISIBLE);
            ViewUtils.viewText(tv_act_single_order_btn, R.string.str_act_single_order_btn_sure_cancel);
            ViewUtils.viewVisibility(rl_act_single_order_btn, View.INVISIBLE);
            ViewUtils.viewVisibility(iv_act_single_order_chat, View.INVISIBLE);
            ViewUtils.viewVisibility(iv_act_single_order_phone, View.INVISIBLE);

            showOrderServiceItem();
        } else if (mOrderInfo.getOrderStatus().equals("5")) {
            //已评价
            titleLayout.setTitleName(R.string.str_bus_order_title_step_evaluate);
            ViewUtils.viewVisibility(rl_act_single_order_order_money, View.VISIBLE);
            ViewUtils.viewText(tv_order_money_top_num, mOrderInfo.getAmount());
            ViewUtils.viewVisibility(rl_act_single_order_btn, View.INVISIBLE);
            ViewUtils.viewVisibility(iv_act_single_order_chat, View.INVISIBLE);
            ViewUtils.viewVisibility(iv_act_single_order_phone, View.INVISIBLE);

            showOrderAmount();
        }
    }

    /**
     * Shows the service row. Only the part of the price before the first dot is kept, so "120.50"
     * is displayed as "120" and "99" stays "99".
     */
    private void showOrderServiceItem() {
        ViewUtils.viewVisibility(ll_service_item, View.VISIBLE);
        tv_service_name.setText(mOrderInfo.getIndustryName());
        tv_service_price.setText(mOrderInfo.getPrice().split("\\.")[0]);
        tv_service_unit.setText(mOrderInfo.getUnit());
    }

    private void showOrderAmount() {
        ViewUtils.viewVisibility(ll_amount_paid, View.VISIBLE);
        // Shows the amount due. For payment method "0" this is overwritten by the zero-money
        // string, and the top banner is overwritten in the same way.
        tv_amount_paid_price.setText(mOrderInfo.getShouldAmount());

        ViewUtils.viewVisibility(ll_payment, View.VISIBLE);
        // Payment codes "0" to "5" each map to a named string resource. Any other code leaves
        // whatever text tv_payment_type already had.
        if (mOrderInfo.getPaymentMethod().equals("0")) {
            tv_payment_type.setText(R.string.str_payment_type_zero_cash);
            tv_amount_paid_price.setText(R.string.str_pay_money_zero);
            tv_order_money_top_num.setText(R.string.str_pay_money_zero);
        } else if (mOrderInfo.getPaymentMethod().equals("1")) {
            tv_payment_type.setText(R.string.str_payment_type_first_alipay);
        } else if (mOrderInfo.getPaymentMethod().equals("2")) {
            tv_payment_type.setText(R.string.str_payment_type_second_wechat);
        } else if (mOrderInfo.getPaymentMethod().equals("3")) {
            tv_payment_type.setText(R.string.str_payment_type_third_wallet);
        } else if (mOrderInfo.getPaymentMethod().equals("4")) {
            tv_payment_type.setText(R.string.str_payment_type_fourth_bankcard);
        } else if (mOrderInfo.getPaymentMethod().equals("5")) {
            tv_payment_type.setText(R.string.str_payment_type_fifth_other);
        }

        // The coupon row appears only when ifHaveCoupons equals "0". Publish type "1" selects the
        // system-coupon hint and "2" selects the merchant-coupon hint; any other value leaves the
        // hint text as it was.
        if (mOrderInfo.getIfHaveCoupons().equals("0")) {
            ViewUtils.viewVisibility(ll_coupons, View.VISIBLE);
            ViewUtils.viewVisibility(tv_coupons_hint, View.VISIBLE);
            if (mOrderInfo.getCouponsPublishType().equals("1")) {
                tv_coupons_hint.setText(R.string.str_order_hint_coupons_system);
            } else if (mOrderInfo.getCouponsPublishType().equals("2")) {
                tv_coupons_hint.setText(R.string.str_order_hint_coupons_merchant);
            }
            tv_coupons_price.setText(mOrderInfo.getCouponsAmount());
        }
    }

    /**
     * The loading dialog opened here is closed in orderInfo's success callback.
     */
    private void getOrderInfo() {
        showLoading();
        orderInfo();
    }

    /**
     * Cancels pending voice downloads and stops playback in the need-list adapter, and does
     * nothing if the adapter has not been created yet.
     */
    private void setAdapterVoice() {
        if (adapter != null) {
            adapter.cancelDownLoad();
            adapter.stopPlayer();
        }
    }

    public boolean isUpdateOrderList() {
        return isUpdateOrderList;
    }

    public void setUpdateOrderList(boolean updateOrderList) {
        isUpdateOrderList = updateOrderList;
    }

    /**
     * Starts false and is set true only after a successful accept or a confirmed finish; the back
     * button reads it to choose the result code.
     */
    private boolean isUpdateOrderList = false;

    private void orderInfo() {
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("orderId", mOrder_id);
        // Only onSuccess is handled. A null order dismisses the loading dialog and leaves the
        // screen unchanged.
        apiUtils.sendRequet(WSConfigs.SERVER_URL_ORDER_ORDERINFO, bodyParams, new OnRequestTCallBack<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                dismissLoading();

                if (orderInfo != null) {
                    mOrderInfo = orderInfo;
                    // mPayment_type is set to "0" on every successful load, whatever payment
                    // method the order reports.
                    mPayment_type = "0";

                    loadViewsData();

                    // Need type "0" hides the need section. Any other type builds a one-item list
                    // from the order's need fields, passing the need content in two positions, and
                    // hands it to the adapter.
                    if (!mOrderInfo.getOrderNeedType().equals("0")) {
                        mOrderNeedsList = new ArrayList<>();
                        mOrderNeedsList.add(new ServiceNeedInfo("", mOrder_id, "", mOrderInfo.getOrderNeedContent(), "", mOrderInfo.getOrderNeedType(), mOrderInfo.getCreateTime(), mOrderInfo.getOrderNeedContent(), mOrderInfo.getOrderNeedDuration()));
                        // The cast is valid because mOrderNeedsList is created as an ArrayList two
                        // lines above.
                        adapter.setDatas((ArrayList<ServiceNeedInfo>) mOrderNeedsList);
                    } else {
                        visibilityNeed(false);
                    }
                }
            }
        });
    }

    /**
     * Sends the accept request for mOrder_id. Success is recognised only by result code "1000" in
     * the parsed body, and on success the order is fetched again so setTitleName redraws the
     * screen for the new status.
     */
    private void orderAccept() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", mOrder_id);
        apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_ACCEPT, params, new OnRequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    ResultServerInfo info = ParserJsonUtils.json2Model(result, ResultServerInfo.class);
                    if (info == null || !info.getBody().getResultCode().equals("1000")) {
                        // On failure the server's result description is shown, or "接单失败！" (accept
                        // failed) if the body could not be parsed.
                        ToastAlone.show(mContext, info != null ? info.getBody().getResultDesc() : "接单失败！");
                    } else {
                        setUpdateOrderList(true);
                        getOrderInfo();
                    }
                } else {
                    // An empty response has already dismissed the loading dialog, so only a log
                    // entry is written and the screen stays on the accept label.
                    LogUtil.e("order accept result empty : " + result);
                }
            }
        });
    }
}
