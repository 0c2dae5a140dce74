/*
 * Shows one tab of a merchant's orders, picked by the fragment argument "stepbar": values 0 to 3
 * map to order statuses "1" to "4". The list is loaded when the view data is set up, and again
 * whenever the fragment is hidden or shown. A pull refresh or load more also reloads it. Each
 * request records its status in the static currentOrderStatus, and the reply callback reads that
 * field to decide which per-status list stores the rows before they are given to OrderListAdapter.
 * Pull gestures set the isRefresh or isLoadMor flag, and the callback clears it by finishing the
 * pull with 0 on success or 1 on failure. Tapping a row opens BusinessSingleOrderActivity with the
 * order's status and id.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.pridavio.widget.pullableview.PullableListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.MyOrderListInfo;
import com.velvatec.android.app.model.OrderInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessOrderContentFragment extends V1BaseFragment {

    public static final String ORDER_STATUS_WAIT_SURE = "1";
    public static final String ORDER_STATUS_WAIT_PAY = "2";
    public static final String ORDER_STATUS_WAIT_UPDOOR = "3";
    public static final String ORDER_STATUS_FINISHED = "4";
    private static final String ORDER_STATUS_ALL = "9";
    private static final String TAG = "BusinessOrderContentFragment: ";
    private static final boolean D = true;
    /**
     * Static, so one value is shared by every instance of this fragment. The reply callback reads
     * it when the reply arrives, not when the request was sent.
     */
    public static String currentOrderStatus;
    private PullableListView lv_fr_bus_order_list;
    private PullToRefreshLayout mPullToRefreshLayout = null;
    private OrderListAdapter adapter;
    private MyOrderListInfo mMyOrderListInfo = null;
    /**
     * Set by a pull refresh or load more gesture, and cleared by the refresh or load-more finish
     * helpers once a reply or error is handled.
     */
    private boolean isRefresh = false;
    private boolean isLoadMor = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_business_order, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hide and show because hidden is not checked, so each change reloads this
        // tab's status. A missing "stepbar" key reads as 0, the wait-sure tab. Values outside 0 to
        // 3 send no request.
        super.onHiddenChanged(hidden);
        int stepbar = getArguments().getInt("stepbar");

        switch (stepbar) {
            case 0:
                getMerchantOrderList(ORDER_STATUS_WAIT_SURE);
                break;
            case 1:
                getMerchantOrderList(ORDER_STATUS_WAIT_PAY);
                break;
            case 2:
                getMerchantOrderList(ORDER_STATUS_WAIT_UPDOOR);
                break;
            case 3:
                getMerchantOrderList(ORDER_STATUS_FINISHED);
                break;
            default:
                break;

        }

    }

    @Override
    protected void initView() {
        lv_fr_bus_order_list = (PullableListView) getView().findViewById(R.id.lv_fr_bus_order_list);
        mPullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
    }

    @Override
    protected void initData() {

        // The adapter is attached before the first request, so the reply callback always has an
        // adapter to fill.
        adapter = new OrderListAdapter(activity);
        lv_fr_bus_order_list.setAdapter(adapter);

        int stepbar = getArguments().getInt("stepbar");

        switch (stepbar) {
            case 0:
                getMerchantOrderList(ORDER_STATUS_WAIT_SURE);
                break;
            case 1:
                getMerchantOrderList(ORDER_STATUS_WAIT_PAY);
                break;
            case 2:
                getMerchantOrderList(ORDER_STATUS_WAIT_UPDOOR);
                break;
            case 3:
                getMerchantOrderList(ORDER_STATUS_FINISHED);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setListener() {
        lv_fr_bus_order_list.setOnItemClickListener(onItemClickListener);
        mPullToRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void getMerchantOrderList(String order_status) {
        // currentOrderStatus is updated only when logged in; a pull asks for its tab's status.
        if (V1Application.isLogin(activity, 28)) {
            showLoading();
            currentOrderStatus = order_status;
            // The number 28 passed to isLogin is used only here. The user id comes from UserUtils
            // rather than from a stored user object.
            RequestNetDataUtils.requestGetMerchantOrderList(getRequestQueue(), UserUtils.getUserInfoId(activity), order_status,
                    getMerchantOrderListCallBackListener);
        }
    }

    private V1OTORequest.CallBackListener getMerchantOrderListCallBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void onResponse(String s) {
            dismissLoading();
            if (s != null && !s.equals("")) {
                mMyOrderListInfo = ParserJsonUtils.json2Model(s, MyOrderListInfo.class);
                // Success needs a parsed model, a data list and retCode "1000". A model with an
                // opt block but no data falls through to the retDesc toast.
                if (mMyOrderListInfo != null && mMyOrderListInfo.getDataInfo() != null && mMyOrderListInfo.getOptInfo().getRetCode().equals("1000")) {

                    // The rows are stored by the status recorded at request time. A status outside
                    // "1" to "4" updates no list, and the adapter is left unchanged.
                    if (currentOrderStatus.equals(ORDER_STATUS_WAIT_SURE)) {
                        datas_wait_sure = mMyOrderListInfo.getDataInfo();
                        adapter.setDatas((ArrayList<OrderInfo>) datas_wait_sure);
                    } else if (currentOrderStatus.equals(ORDER_STATUS_WAIT_PAY)) {
                        datas_wait_pay = mMyOrderListInfo.getDataInfo();
                        adapter.setDatas((ArrayList<OrderInfo>) datas_wait_pay);
                    } else if (currentOrderStatus.equals(ORDER_STATUS_WAIT_UPDOOR)) {
                        datas_wait_updoor = mMyOrderListInfo.getDataInfo();
                        adapter.setDatas((ArrayList<OrderInfo>) datas_wait_updoor);
                    } else if (currentOrderStatus.equals(ORDER_STATUS_FINISHED)) {
                        datas_finished = mMyOrderListInfo.getDataInfo();
                        adapter.setDatas((ArrayList<OrderInfo>) datas_finished);
                    }

                    // On success these helpers finish the pull with 0 and clear the flags. The
                    // failure checks below then read false and are skipped. For example, a
                    // successful pull refresh calls refreshFinish(0), sets isRefresh to false, and
                    // refreshFailed never runs.
                    if (isRefresh()) {
                        refreshSuccess();
                    }
                    if (isLoadMor()) {
                        loadMoreSuccess();
                    }
                } else {
					ToastAlone.show(activity, mMyOrderListInfo != null && mMyOrderListInfo.getOptInfo() != null ? mMyOrderListInfo.getOptInfo().getRetDesc() : res.getString(R.string.str_hint_merchant_get_order_list_failed));
                }
            } else {
                ToastAlone.show(activity, R.string.str_hint_merchant_get_order_list_failed);
            }
            // Reached with a flag still set only when parsing or retCode failed, or the reply was
            // empty. In those cases the pull is finished with 1.
            if (isRefresh()) {
                refreshFailed();
            }
            if (isLoadMor()) {
                loadMoreFailed();
            }
        }


        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A network error shows the failure toast and finishes any pending pull as failed, the
            // same way a rejected reply does.
            dismissLoading();
            ToastAlone.show(activity, R.string.str_hint_merchant_get_order_list_failed);
            if (isRefresh()) {
                refreshFailed();
            }
            if (isLoadMor()) {
                loadMoreFailed();
            }
        }

        @Override
        public void returnUrl(String url) {

        }
    };


    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(getActivity(),
                    BusinessSingleOrderActivity.class);

            // The row's order_status is parsed to an int for the "stepbar" extra, so a non-numeric
            // status throws NumberFormatException. The activity is started with request code 45.
            intent.putExtra("stepbar", Integer.parseInt(adapter.getItem(position).order_status));
            intent.putExtra("order_id", adapter.getItem(position).order_id);
            startActivityForResult(intent, 45);

        }
    };

    /**
     * Each list keeps the rows from the last successful load of one status. Only the list for the
     * status just loaded is replaced.
     */
    List<OrderInfo> datas_wait_sure;
    List<OrderInfo> datas_wait_pay;
    List<OrderInfo> datas_wait_updoor;
    List<OrderInfo> datas_finished;

    /**
     * Builds a fresh row view on every call and fills it from the OrderInfo at that position.
     */
    private class OrderListAdapter extends V1BaseAdapter<OrderInfo> {

        public OrderListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = new ViewHolder();
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bus_fr_order, null, false);
            viewHolder.iv_child_icon = (ImageView) view.findViewById(R.id.iv_item_bus_fr_order_icon);
            viewHolder.tv_child_name = (TextView) view.findViewById(R.id.tv_item_bus_fr_order_name);
            viewHolder.tv_child_phone = (TextView) view.findViewById(R.id.tv_item_bus_fr_order_phone);
            viewHolder.tv_child_date = (TextView) view.findViewById(R.id.tv_item_bus_fr_order_date);
            viewHolder.iv_child_stepbar = (ImageView) view.findViewById(R.id.iv_item_bus_fr_order_stepbar);
            viewHolder.tv_child_stepbar = (TextView) view.findViewById(R.id.tv_item_bus_fr_order_stepbar);
            view.setTag(viewHolder);

            OrderInfo mOrderInfo = getItem(position);
            ImageLoader.getInstance().displayImage(mOrderInfo.user_head_icon,
                    viewHolder.iv_child_icon, BitmapUtils.getRoundOptions());
            viewHolder.tv_child_name.setText(mOrderInfo.user_nick_name);
            viewHolder.tv_child_phone.setText(mOrderInfo.order_phone);
            viewHolder.tv_child_date.setText(mOrderInfo.create_time);
            // The parsed status picks the label. Statuses 1 to 3 set only the text and keep the
            // layout's default icon and color, while 4, 5 and 31 add the success icon in green.
            // Status 0 shows the error icon, and any other value leaves the row's status views as
            // inflated.
            int stepbar = Integer.parseInt(mOrderInfo.order_status);

            switch (stepbar) {
                case 1:// 待确认
                    viewHolder.tv_child_stepbar
                            .setText(R.string.str_fr_bus_order_item_str_wait_sure);
                    break;
                case 2:// 待支付
                    viewHolder.tv_child_stepbar
                            .setText(R.string.str_fr_bus_order_item_str_wait_pay);
                    break;
                case 3:// 待上门
                    viewHolder.tv_child_stepbar
                            .setText(R.string.str_fr_bus_order_item_str_wait_updoor);
                    break;
                case 4:// 服务完成
                    viewHolder.iv_child_stepbar
                            .setImageResource(R.drawable.list_success_icon);
                    viewHolder.tv_child_stepbar
                            .setText(R.string.str_fr_bus_order_item_str_success);
                    viewHolder.tv_child_stepbar.setTextColor(Color.GREEN);
                    break;
            case 5:// 已评价
                viewHolder.iv_child_stepbar
                        .setImageResource(R.drawable.list_success_icon);
                viewHolder.tv_child_stepbar
                        .setText(R.string.str_fr_bus_order_item_str_evaluate);
                viewHolder.tv_child_stepbar.setTextColor(Color.GREEN);
                break;
                case 31:// 已支付
                    viewHolder.iv_child_stepbar
                            .setImageResource(R.drawable.list_success_icon);
                    viewHolder.tv_child_stepbar
                            .setText(R.string.str_fr_bus_order_item_str_payed);
                    viewHolder.tv_child_stepbar.setTextColor(Color.GREEN);
                    break;
                case 0:// 订单取消
                    viewHolder.iv_child_stepbar
                            .setImageResource(R.drawable.list_error_icon);
                    viewHolder.tv_child_stepbar
                            .setText(R.string.str_fr_bus_order_item_str_canceled);
                    break;
                default:
                    break;

            }


            return view;
        }

        private class ViewHolder {
            ImageView iv_child_icon;
            TextView tv_child_name;
            TextView tv_child_phone;
            TextView tv_child_date;
            ImageView iv_child_stepbar;
            TextView tv_child_stepbar;
            TextView tv_group_title;
        }
    }

    // 刷新成功
    private void refreshSuccess() {
        // Finishing the pull with 0 marks success. Clearing the flag afterwards keeps the
        // callback's later failure check from finishing it again.
        mPullToRefreshLayout.refreshFinish(0);
        setRefresh(false);
    }

    // 刷新失败
    private void refreshFailed() {
        mPullToRefreshLayout.refreshFinish(1);
        setRefresh(false);
    }

    // 加载成功
    private void loadMoreSuccess() {
        mPullToRefreshLayout.loadmoreFinish(0);
        setLoadMor(false);
    }

    //加载失败
    private void loadMoreFailed() {
        // Finishing with 1 marks a failed load more, and the flag is cleared so later replies do
        // not touch the pull state.
        mPullToRefreshLayout.loadmoreFinish(1);
        setLoadMor(false);
    }

    /**
     * Maps the tab argument to a status the same way initData does. An out-of-range tab reuses
     * whatever status was last requested by any instance.
     */
    private String getTabOrderStatus() {
        switch (getArguments().getInt("stepbar")) {
            case 0:
                return ORDER_STATUS_WAIT_SURE;
            case 1:
                return ORDER_STATUS_WAIT_PAY;
            case 2:
                return ORDER_STATUS_WAIT_UPDOOR;
            case 3:
                return ORDER_STATUS_FINISHED;
            default:
                return currentOrderStatus;
        }
    }

    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Refresh and load more both request the whole list for this tab's status with no
            // page offset, so load more replaces the rows rather than appending.
            setRefresh(true);
            // getMerchantOrderList only changes currentOrderStatus when logged in. If the user is
            // logged out, isRefresh stays true because no reply will clear it.
            getMerchantOrderList(getTabOrderStatus());
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            setLoadMor(true);
            getMerchantOrderList(getTabOrderStatus());
        }
    };

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * The flag name is kept as isLoadMor, and the callback checks it to decide whether a load-more
     * pull must be finished.
     */
    public boolean isLoadMor() {
        return isLoadMor;
    }

    public void setLoadMor(boolean isLoadMor) {
        this.isLoadMor = isLoadMor;
    }

}
