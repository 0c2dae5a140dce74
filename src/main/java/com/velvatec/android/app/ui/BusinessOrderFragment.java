/*
 * Runs the merchant order screen: a collapsible income summary, a four-step order-status bar that
 * swaps BusinessOrderContentFragment instances, a title button that opens the QR code screen, and
 * an operating-status toggle that is sent to the server. initData and setListener use the views
 * that initView looks up, so initView has to run before them. The toggle handler stores the
 * requested status in currentServiceStatus, and the server callback reads it to set the label.
 * IndexActivity calls onUpdate through the listener registered in initData, which reloads income
 * and puts the tabs back on the first step.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridavio.widget.togglebutton.ToggleButton;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.MerchantIncomeInfo;
import com.velvatec.android.app.model.MyOrderTabInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.FragmentChangeManager;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.MyOrderTabView;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 商家-订单界面
 */
public class BusinessOrderFragment extends V1BaseFragment implements IndexActivity.OnUpdateUIListener {

    /**
     * 标题布局
     */
    TitleLayout titleLayout;

    /**
     * 标题
     */
    TextView tv_title_name;

    /**
     * 标题左侧设置营业状态布局
     */
    RelativeLayout rl_setup_operating_status;

    /**
     * 标题左侧服务中文字提示
     */
    TextView tv_operating_status_inorperation;

    /**
     * 标题左侧暂停中文字提示
     */
    TextView tv_operating_status_closing;

    /**
     * 标题左侧取消文字
     */
    TextView tv_operating_status_cancel;

    /**
     * 收益分组布局
     */
    RelativeLayout rl_fr_order_income;

    /**
     * 收起按钮
     */
    TextView btn_fr_order_putaway;

    /**
     * 订单步骤条布局
     */
    MyOrderTabView tab_fr_order_stepbar;

    /**
     * stepbar切换fragment布局
     */
    RelativeLayout rl_fr_order_content;

    /**
     * Hosts the content fragments in R.id.fl_content and switches them by the string tags
     * registered in initData.
     */
    FragmentChangeManager manager = new FragmentChangeManager(this, R.id.fl_content);
    /***
     * 当前日历
     */
    TextView tv_fr_order_income_calendar;

    /**
     * 营业状态开关
     */
    private ToggleButton btn_toggle_operating_status;

    /**
     * 营业状态文字显示
     */
    private TextView tv_toggle_operating_status;

    /**
     * 当前商家营业状态
     * 1:营业中;2:暂停
     */
    private String currentServiceStatus = null;

    /**
     * 小伙伴服务中
     */
    private static final String SERVICE_STATUS_DOING = "1";

    /***
     * 小伙伴暂停服务
     */
    private static final String SERVICE_STATUS_FINISH = "2";

    /**
     * 今日收益
     */
    private TextView tv_today_num;


    /**
     * 总收益
     */
    private TextView tv_addup_num;

    /**
     * 收益情况接口数据model
     */
    private MerchantIncomeInfo.IncomeInfo mIncomeInfo;

    /**
     * Built once in initData and reused by onUpdate to reset the step bar; it stays null until
     * initData runs.
     */
    private ArrayList<MyOrderTabInfo> tabInfos = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and views are looked up
        // later in initView through getView(), which only returns a view after this method has
        // returned.
        return inflater.inflate(R.layout.fr_order, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) getView().findViewById(R.id.title);
        tv_title_name = (TextView) titleLayout.getTitleNameView();

        // The switching icon is drawn to the right of the title text; clicking the title is
        // handled in onClickListener, which switches to the personal version.
        tv_title_name.setCompoundDrawablesWithIntrinsicBounds(null, null, res.getDrawable(R.drawable.switching_icon), null);
        rl_setup_operating_status = (RelativeLayout) getView().findViewById(R.id.rl_fr_order_title_left_view_show);
        tv_operating_status_inorperation = (TextView) getView().findViewById(R.id.tv_fr_order_title_left_view_show_in_orperation);
        tv_operating_status_closing = (TextView) getView().findViewById(R.id.tv_fr_order_title_left_view_show_closing);
        tv_operating_status_cancel = (TextView) getView().findViewById(R.id.tv_fr_order_title_left_view_show_cancel);
        rl_fr_order_income = (RelativeLayout) getView().findViewById(R.id.rl_fr_order_income);
        btn_fr_order_putaway = (TextView) getView().findViewById(R.id.btn_fr_order_putaway);
        tab_fr_order_stepbar = (MyOrderTabView) getView().findViewById(R.id.tab_fr_order_stepbar);
        rl_fr_order_content = (RelativeLayout) getView().findViewById(R.id.rl_fr_order_content);
        tv_fr_order_income_calendar = (TextView) getView().findViewById(R.id.tv_fr_order_income_calendar);
        btn_toggle_operating_status = (ToggleButton) getView().findViewById(R.id.btn_toggle_operating_status);
        tv_toggle_operating_status = (TextView) getView().findViewById(R.id.tv_toggle_operating_status);
        tv_today_num = (TextView) getView().findViewById(R.id.tv_fr_order_income_today_num);
        tv_addup_num = (TextView) getView().findViewById(R.id.tv_fr_order_income_addup_num);
    }

    @Override
    protected void initData() {

        // Registers this fragment with IndexActivity through a static setter, so the activity can
        // call onUpdate later.
        IndexActivity.setOnUpdateUIListener(this);
        addTitleButton();
        // Starts the asynchronous income request before the tabs are built; its result arrives in
        // getMerchantIncomeInfoCallBackListener.
        getMerchantIncomeInfo();

        tabInfos = new ArrayList<>();
        tabInfos.add(new MyOrderTabInfo(R.string.str_fr_business_order_tab_wait_sure));
        tabInfos.add(new MyOrderTabInfo(R.string.str_fr_business_order_tab_wait_pay));
        tabInfos.add(new MyOrderTabInfo(R.string.str_fr_business_order_tab_wait_updoor));
        tabInfos.add(new MyOrderTabInfo(R.string.str_fr_business_order_tab_finished));
        // Index 0 selects the first tab, the wait-for-confirmation step, which matches the
        // fragment shown by the call to onFragmentChanged("waitsure") below.
        tab_fr_order_stepbar.setData(tabInfos,0);
        // Each bundle carries a "stepbar" index from 0 to 3 in tab order, so each content fragment
        // instance gets the position of the step it shows.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("stepbar",0);
        Bundle bundle2 = new Bundle();
        bundle2.putInt("stepbar",1);
        Bundle bundle3 = new Bundle();
        bundle3.putInt("stepbar",2);
        Bundle bundle4 = new Bundle();
        bundle4.putInt("stepbar",3);
        // These tags are the keys that onFragmentChanged takes. They must match the literals used
        // in onCheckedChangeListener, onActivityResult and onUpdate.
        manager.addFragment("waitsure",BusinessOrderContentFragment.class,bundle1);
        manager.addFragment("waitpay",BusinessOrderContentFragment.class,bundle2);
        manager.addFragment("waitupdoor",BusinessOrderContentFragment.class,bundle3);
        manager.addFragment("waitfinished",BusinessOrderContentFragment.class,bundle4);
        manager.onFragmentChanged("waitsure");

        // The "dd" pattern yields the zero-padded day of the month, for example "07" on the
        // seventh.
        tv_fr_order_income_calendar.setText(new SimpleDateFormat("dd").format(Calendar.getInstance().getTime()));

        // The label is taken from the toggle's current state with no server call: orange "open"
        // text when the toggle is on, grey "close" text otherwise.
        if (btn_toggle_operating_status.isToggleOpen()) {
            ViewUtils.viewTextAndColor(tv_toggle_operating_status, R.string.str_bus_operating_status_open, res.getColor(R.color.color_tv_color_orange));
        } else {
            ViewUtils.viewTextAndColor(tv_toggle_operating_status, R.string.str_bus_operating_status_close, res.getColor(R.color.color_tv_color_999999));
        }
    }

    @Override
    protected void setListener() {
        tv_title_name.setOnClickListener(onClickListener);
        btn_fr_order_putaway.setOnClickListener(onClickListener);
        tab_fr_order_stepbar.setOnCheckedChangeListener(onCheckedChangeListener);
        tv_operating_status_inorperation.setOnClickListener(onClickListener);
        tv_operating_status_closing.setOnClickListener(onClickListener);
        tv_operating_status_cancel.setOnClickListener(onClickListener);
        rl_setup_operating_status.setOnClickListener(onClickListener);
        btn_toggle_operating_status.setOnToggleChanged(onToggleChanged);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 45, reselects the content fragment from the static
        // BusinessOrderContentFragment.currentOrderStatus: "1" to "4" map to waitsure, waitpay,
        // waitupdoor and waitfinished in that order, and any other value keeps the current
        // fragment.
        if (requestCode == 45) {
            if (BusinessOrderContentFragment.currentOrderStatus.equals("1")){
                manager.onFragmentChanged("waitsure");
            }else if (BusinessOrderContentFragment.currentOrderStatus.equals("2")){
                manager.onFragmentChanged("waitpay");
            }else if (BusinessOrderContentFragment.currentOrderStatus.equals("3")){
                manager.onFragmentChanged("waitupdoor");
            }else if (BusinessOrderContentFragment.currentOrderStatus.equals("4")){
                manager.onFragmentChanged("waitfinished");
            }
        }
        // The superclass handler runs after the fragment switch, and for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 营业状态开关
     */
    private ToggleButton.OnToggleChanged onToggleChanged = new ToggleButton.OnToggleChanged() {

        @Override
        public void onToggle(boolean on) {
            // On maps to status "1" (in service) and off maps to "2" (paused). The label under the
            // toggle changes only after the server confirms the change.
            if (on) {
                setMerchantServiceStatus(SERVICE_STATUS_DOING);
            } else {
                setMerchantServiceStatus(SERVICE_STATUS_FINISH);
            }
        }
    };

    /**
     * Stepbar选择Listener
     */
    private MyOrderTabView.onCheckedChangeListener onCheckedChangeListener = new MyOrderTabView.onCheckedChangeListener() {

        @Override
        public void onCheckedChanged(int strResID) {
            // The tab view reports the string resource id of the checked tab, which is the same id
            // each MyOrderTabInfo was built with in initData. Unknown ids are ignored.
            switch (strResID) {
                case R.string.str_fr_business_order_tab_wait_sure://待确认
                    manager.onFragmentChanged("waitsure");
                    break;
                case R.string.str_fr_business_order_tab_wait_pay://待付款
                    manager.onFragmentChanged("waitpay");
                    break;
                case R.string.str_fr_business_order_tab_wait_updoor://待上门
                    manager.onFragmentChanged("waitupdoor");
                    break;
                case R.string.str_fr_business_order_tab_finished://已完成
                    manager.onFragmentChanged("waitfinished");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Records whether the income panel is shown. It starts true and flips on each collapse click,
     * which picks the drop-down or put-away background.
     */
    boolean isBtnShow = true;

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_fr_order_putaway://收起按钮
                    // ViewUtils handles showing or hiding the income layout with a translate
                    // animation, passing the content layout along; this branch only keeps the
                    // button image in step.
                    ViewUtils.viewVisibility(rl_fr_order_income, ViewUtils.AnimationType.TRANSLATE, rl_fr_order_content);
                    if (isBtnShow) {
                        btn_fr_order_putaway.setBackgroundResource(R.drawable.drop_down_but);
                        isBtnShow = false;
                    } else {
                        btn_fr_order_putaway.setBackgroundResource(R.drawable.put_away_but);
                        isBtnShow = true;
                    }
                    break;
                case R.id.rl_fr_order_title_left_view_show://标题左侧布局
                    // The panel itself and all three of its text views just toggle the visibility
                    // of rl_setup_operating_status, so a click on any of them closes the open
                    // panel without sending any status.
                    ViewUtils.viewVisibility(rl_setup_operating_status);
                    break;
                case R.id.tv_fr_order_title_left_view_show_in_orperation://标题左侧服务中
                    ViewUtils.viewVisibility(rl_setup_operating_status);
                    break;
                case R.id.tv_fr_order_title_left_view_show_closing://标题左侧暂停中
                    ViewUtils.viewVisibility(rl_setup_operating_status);
                    break;
                case R.id.tv_fr_order_title_left_view_show_cancel://标题左侧取消
                    ViewUtils.viewVisibility(rl_setup_operating_status);
                    break;
                case R.id.tv_titleName: {
                    // A title click asks the IndexActivity singleton to switch the app to its
                    // personal version.
                    IndexActivity.getInstance().setSwitchover(IndexActivity.applicationVersion.VERSION_PERSONAL);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 设置商家营业状态
     * @param service_status
     */
    private void setMerchantServiceStatus(String service_status){
        // Every path through setMerchantServiceStatusCallBackListener calls dismissLoading, so the
        // loading indicator shown here is always closed.
        showLoading();
        // Stored before the request so that onResponse knows which state was asked for. A second
        // toggle before the reply overwrites it, and then the label follows the later request.
        currentServiceStatus = service_status;
        RequestNetDataUtils.requestSetMerchantServiceStatus(getRequestQueue(), UserUtils.getUserInfoId(activity), service_status,
                setMerchantServiceStatusCallBackListener);
    }

    /**
     * 设置商家营业状态回调
     */
    private V1OTORequest.CallBackListener setMerchantServiceStatusCallBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error only the failure toast is shown. The toggle keeps the position
            // the user set, while the label keeps its old text.
            dismissLoading();
            ToastAlone.show(activity, R.string.str_hint_merchant_set_service_status_failed);
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            // A null or empty body and any retCode other than "1000" all lead to the failure
            // toast. Only "1000" updates the label to match currentServiceStatus.
            if (response != null && !response.equals("")){
                OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
                if (optInfo != null && optInfo.getOptInfo().getRetCode().equals("1000")){
                    // Any status other than "1" counts as paused, so "2" gives the grey close
                    // text.
                    if (currentServiceStatus.equals(SERVICE_STATUS_DOING)) {
                        ViewUtils.viewText(tv_toggle_operating_status, R.string.str_bus_operating_status_open);
                        tv_toggle_operating_status.setTextColor(res.getColor(R.color.color_tv_color_orange));
                    } else {
                        ViewUtils.viewText(tv_toggle_operating_status, R.string.str_bus_operating_status_close);
                        tv_toggle_operating_status.setTextColor(res.getColor(R.color.color_tv_color_999999));
                    }
                    ToastAlone.show(activity, R.string.str_hint_merchant_set_service_status_success);
                }else{
                    ToastAlone.show(activity, R.string.str_hint_merchant_set_service_status_failed);
                }
            }else{
                ToastAlone.show(activity, R.string.str_hint_merchant_set_service_status_failed);
            }
        }
    };

    /**
     * 添加标题右侧按钮
     */
    private void addTitleButton() {
        // The button is given empty text and only the QR code icon; a click starts
        // MyQrCodeActivity.
        titleLayout.addRightButton(new TitleButtonInfo("", R.drawable.qr_code_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyQrCodeActivity.class);
                startActivity(intent);
            }
        }));
    }


    /**
     * 获取商家收益数据
     */
    private void getMerchantIncomeInfo(){
        // Called from both initData and onUpdate; each call shows the loading indicator again, and
        // the callback dismisses it.
        showLoading();
        RequestNetDataUtils.requestGetMerchantIncomeInfo(getRequestQueue(), UserUtils.getUserInfoId(activity),
                getMerchantIncomeInfoCallBackListener);
    }

    /**
     * 获取商家收益回调
     */
    private V1OTORequest.CallBackListener getMerchantIncomeInfoCallBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On error the loading indicator is closed, and the income fields keep whatever they
            // showed before, with no toast.
            dismissLoading();
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            // An empty body leaves the income views untouched without any message. A body with a
            // retCode other than "1000" sets both figures to "0" and shows the failure toast.
            if(!TextUtils.isEmpty(response)){
                MerchantIncomeInfo item = ParserJsonUtils.json2Model(response, MerchantIncomeInfo.class);
                if (item != null && item.getOptInfo().getRetCode().equals("1000")) {
                    // The parsed income map is kept in mIncomeInfo only on success, so a failed
                    // reload does not replace the last good data.
                    mIncomeInfo = item.getIncomeMap();
                    loadIncomeViews(mIncomeInfo);
                }else{
                    loadIncomeViews(new MerchantIncomeInfo.IncomeInfo("0", "0"));
                    ToastAlone.show(getActivity(), R.string.str_hint_income_merchant_failed);
                }
            }

        }
    };

    /**
     * 加载收益界面
     * @param item
     */
    private void loadIncomeViews(MerchantIncomeInfo.IncomeInfo item){
        // The total goes into the accumulated field and today's income into the today field, both
        // shown as the server's strings without formatting.
        tv_addup_num.setText(item.total_income);
        tv_today_num.setText(item.today_income);
    }

    @Override
    public void onUpdate() {

        // Repeats the refresh steps of initData without building new tabs or fragments: it reloads
        // income, selects the first tab, shows the waitsure fragment and derives the status label
        // again from the toggle's current position.
        getMerchantIncomeInfo();
        tab_fr_order_stepbar.setData(tabInfos,0);
        manager.onFragmentChanged("waitsure");
        if (btn_toggle_operating_status.isToggleOpen()) {
            ViewUtils.viewTextAndColor(tv_toggle_operating_status, R.string.str_bus_operating_status_open, res.getColor(R.color.color_tv_color_orange));
        } else {
            ViewUtils.viewTextAndColor(tv_toggle_operating_status, R.string.str_bus_operating_status_close, res.getColor(R.color.color_tv_color_999999));
        }
    }
}
