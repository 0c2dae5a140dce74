/*
 * Shows the bill records of one wallet, whose id comes from the intent, in an expandable list with
 * pull-to-refresh and load-more. getData posts the current page with page size 100, appends the
 * returned records to datas, the list given to the adapter at construction, and records totalPage.
 * Pull-to-refresh resets to page 1 and clears datas. Load-more increments currPage and fetches
 * only while it stays within totalPage. Each group is expanded after every load, and group clicks
 * are consumed so groups never collapse.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.pullableview.PullToRefreshLayout;
import com.pridavio.widget.pullableview.PullableExpandableListView;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.SecondWalletDetailAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.PageInfo;
import com.velvatec.android.app.ui_v2_0.model.WalletDetail;
import com.velvatec.android.app.ui_v2_0.model.WalletDetailInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 账单明细 Activity
 */
public class WalletDetailActivity extends V1BaseActivity {

    /** 标题栏 */
    TitleLayout titleLayout;
    
    
    /**
     * 1-based page number, sent as a string.
     */
    private int currPage = 1;

    /**
     * Parsed from the server's page info; stays 0 until the first non-empty reply. In that case a
     * load-more moves currPage to 2, which exceeds 0, so no request is sent.
     */
    private int totalPage;
    private String wallet_id;
    
    private ArrayList<WalletDetail> datas;
    private SecondWalletDetailAdapter adapterSec;
    /**
     * ExpandableListView
     */
    private PullableExpandableListView expandableListView;
    /**
     * 下拉刷新控件
     */
    private PullToRefreshLayout mPullToRefreshLayout = null;
    private RelativeLayout nullLayout;
    /**
     * 下拉刷新监听
     */
    private PullToRefreshLayout.OnRefreshListener onRefreshListener = new PullToRefreshLayout.OnRefreshListener() {
        // Resets to page 1 and clears old rows before fetching. refreshSuccess runs as soon as
        // getData starts the request, not when the reply arrives.
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (isNetWork()) {
                currPage = 1;
                if(datas!=null){
                    datas.clear();
                    adapterSec.notifyDataSetChanged();
                }             
                getData();
                refreshSuccess();
            } else {
                ToastAlone.show(mContext, R.string.str_hint_netword_not_support);
                refreshFailed();
                dismissLoading();
            }
        }

        // For example, with totalPage 3 and currPage 3, the increment gives 4, which exceeds 3, so
        // nothing is fetched. loadMoreSuccess still runs so the load indicator stops; further
        // pulls keep raising currPage.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            if (isNetWork()) {
                currPage++;
                if (currPage <= totalPage) {
                    getData();
                    loadMoreSuccess();
                } else {
                    loadMoreSuccess();
                }
            } else {
                ToastAlone.show(mContext, R.string.str_hint_netword_not_support);
                loadMoreFailed();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate.
        this.setContentView(R.layout.act_wallet_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.wallet_second_refresh_view);//下拉刷新控件
        titleLayout = (TitleLayout) this.findViewById(R.id.title);//标题部分
        expandableListView = (PullableExpandableListView) this
                .findViewById(R.id.lv_act_wallet_detail);//主体部分
        nullLayout=(RelativeLayout) findViewById(R.id.second_wallet_detail_nullLayout);
    }

    @Override
    protected void initData() {
        addTitleButton();
        // The wallet id is null if the caller did not supply the "wallet_id" extra.
        wallet_id = getIntent().getStringExtra("wallet_id");
        datas=new ArrayList<WalletDetail>();
        adapterSec = new SecondWalletDetailAdapter(mContext, datas);
        expandableListView.setAdapter(adapterSec);
        getData();
        // The indicator is removed because groups are always expanded and cannot be toggled.
        expandableListView.setGroupIndicator(null);
        dismissLoading();
    }

    @Override
    protected void setListener() {
        mPullToRefreshLayout.setOnRefreshListener(onRefreshListener);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {              
            // Returning true consumes the click, so the list never collapses a group.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // 分组始终展开，屏蔽点击收起
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 下拉刷新结束，成功
     */
    private void refreshSuccess() {
        // 0 reports success to the refresh layout and 1 reports failure; the load-more helpers use
        // the same codes.
        mPullToRefreshLayout.refreshFinish(0);
    }

    /**
     * 下拉刷新结束，失败
     */
    private void refreshFailed() {
        mPullToRefreshLayout.refreshFinish(1);
    }

    /**
     * 加载更多，成功
     */
    private void loadMoreSuccess() {
        mPullToRefreshLayout.loadmoreFinish(0);
    }

    /**
     * 加载更多，失败
     */
    private void loadMoreFailed() {
        mPullToRefreshLayout.loadmoreFinish(1);
    }

    private void addTitleButton() {
        TitleTextViewInfo tvi_title_left = new TitleTextViewInfo("", res
                .getString(R.string.str_title_tv_return),
                R.drawable.return_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        titleLayout.addLeftButton(tvi_title_left, TitleLayout.Title_Gravity.LEFT);
    }
    
    /**
     * Shows loading and requests page currPage for wallet_id and the stored user id, with page
     * size fixed at "100".
     */
    public void getData(){
        showLoading();
        ApiUtils apiUtils = new ApiUtils(
               getApplicationContext());
        Map<String, Object> bodyParams = new HashMap<String, Object>();

        bodyParams.put("loginUserId", UserUtils
                .getUserInfoId(getApplicationContext()));
        bodyParams.put("walletId", wallet_id);
        bodyParams.put("currPage", "" + currPage);
        bodyParams.put("pageSize", "100");
        apiUtils.sendRequet(WSConfigs.SERVER_URL_GETMYWALLETBILLLIST,
                bodyParams, new OnRequestTCallBack<WalletDetailInfo>() {

                    @Override
                    public void onSuccess(
                            WalletDetailInfo t) {
                        // A null or empty page shows the empty state, even if earlier pages are
                        // still listed.
                        if(t.getData()!=null&&t.getData().size()>0){
                            PageInfo page = t.getPage();
                            // The total page count arrives as a string; a non-numeric value would
                            // throw NumberFormatException here.
                            totalPage = Integer.parseInt(page.getTotalPage());
                            nullLayout.setVisibility(View.GONE);
                            datas.addAll(t.getData());
                            // Every group is expanded after each load so newly appended groups
                            // open, since clicks cannot expand them.
                            for (int i = 0; i < adapterSec.getGroupCount(); i++)
                                expandableListView.expandGroup(i);
                            adapterSec.notifyDataSetChanged();
                            dismissLoading();
                        }else{
                            nullLayout.setVisibility(View.VISIBLE);
                            dismissLoading();
                        }
                        
                    }
                });

    }

}
