/*
 * Shows the user's orders in three lists: all orders, unfinished orders and orders awaiting
 * evaluation. Each list has its own adapter, and only one is visible at a time. Choosing a tab
 * shows its list and requests that status's orders from the server. The shared callback stores the
 * reply in the adapter picked by currentOrderStatus, which requestOrderList sets just before each
 * request. Tapping an order opens OrderActivity with its id under request code 1, 2 or 3, matching
 * its list, and a RESULT_OK return reloads that same list.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.MyOrderListAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.MyOrderListInfo;
import com.velvatec.android.app.model.MyOrderTabInfo;
import com.velvatec.android.app.model.OrderInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.MyOrderTabView;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.RequestNetDataUtils;

import java.util.ArrayList;

public class MyOrderActivity extends V1BaseActivity{
	/**
	 * Status codes are sent to the server as the order_status parameter, and the same values
	 * select the target adapter when the reply arrives.
	 */
	private static final String ORDER_STATUS_ALL = "9";  //全部订单
	private static final String ORDER_STATUS_DOING = "1";  //未完成订单
	private static final String ORDER_STATUS_FINISHED = "4";  //待评价订单
	
	TitleLayout titleLayout;
	MyOrderTabView myOrderTabView;
	
	private ListView lv_act_my_order_all,lv_act_my_order_doing,lv_act_my_order_finished;
	private MyOrderListAdapter adapter_all,adapter_doing,adapter_finished;
	/**
	 * Status of the latest request; it starts as all orders, matching the list that is loaded
	 * first.
	 */
	private String currentOrderStatus = ORDER_STATUS_ALL;
	
	/**
	 * Read from the starting intent; -1 means none was passed.
	 */
	private int requestCode = -1;
	/**
	 * Reused for each order tap, so only the latest intent is kept.
	 */
	private Intent mIntent = null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_order);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		myOrderTabView = (MyOrderTabView) findViewById(R.id.tab_myorderview);
		lv_act_my_order_all = (ListView) findViewById(R.id.lv_act_my_order_all);
		lv_act_my_order_doing = (ListView) findViewById(R.id.lv_act_my_order_doing);
		lv_act_my_order_finished = (ListView) findViewById(R.id.lv_act_my_order_finished);
		
	}

	@Override
	protected void initData() {
		addTitleButton();
		requestCode = getIntent().getIntExtra("requestCode", -1);
		
		//初始化实体
		ArrayList<MyOrderTabInfo> tabInfos= new ArrayList<MyOrderTabInfo>();
		tabInfos.add(new MyOrderTabInfo(R.string.str_act_my_order_all_order));
		tabInfos.add(new MyOrderTabInfo(R.string.str_act_my_order_unfinished_order));
		tabInfos.add(new MyOrderTabInfo(R.string.str_act_my_order_wait_evaluation_order));
		// Each tab is identified by its string resource ID, which onCheckedChanged switches on.
		myOrderTabView.setData(tabInfos, 0);
		
		//初始化列表的数据
		adapter_all = new MyOrderListAdapter(this);
		adapter_doing = new MyOrderListAdapter(this);
		adapter_finished = new MyOrderListAdapter(this);
		lv_act_my_order_all.setAdapter(adapter_all);
		lv_act_my_order_doing.setAdapter(adapter_doing);
		lv_act_my_order_finished.setAdapter(adapter_finished);
		
		//加载数据
        if (adapter_all.getCount() == 0) {
        	requestOrderList(ORDER_STATUS_ALL);  //请求所有的订单数据
        }
		if(requestCode != -1 && adapter_all.getCount() != 0){
			requestOrderList(ORDER_STATUS_ALL);
		}
	}

	@Override
	protected void setListener() {
		lv_act_my_order_all.setOnItemClickListener(onItemClickListenerAll);
		lv_act_my_order_doing.setOnItemClickListener(onItemClickListenerDoing);
		lv_act_my_order_finished.setOnItemClickListener(onItemClickListenerFinished);
		// Tab changes drive both the list visibility and the network request.
		myOrderTabView.setOnCheckedChangeListener(onCheckedChangeListener);
	}

	@Override
	public void onClick(View view) {}
	
	
	/**
	 * 点击获取每个该Item的附加信息
	 */
	private AdapterView.OnItemClickListener onItemClickListenerAll = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mIntent = new Intent(mContext, OrderActivity.class);
			// The position indexes this list's own adapter, so the id belongs to the tapped row.
			mIntent.putExtra("order_id", adapter_all.getItem(position).order_id);
			// Request code 1 marks the all-orders list, so onActivityResult reloads that list.
			startActivityForResult(mIntent, 1);
		}
	};
	
	private AdapterView.OnItemClickListener onItemClickListenerDoing = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mIntent = new Intent(mContext, OrderActivity.class);
			mIntent.putExtra("order_id", adapter_doing.getItem(position).order_id);
			// Request code 2 ties the result back to the unfinished list.
			startActivityForResult(mIntent, 2);
		}
		
	};
	
	private AdapterView.OnItemClickListener onItemClickListenerFinished = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mIntent = new Intent(mContext, OrderActivity.class);
			mIntent.putExtra("order_id", adapter_finished.getItem(position).order_id);
			startActivityForResult(mIntent, 3);
		}
		
	};
	
	private MyOrderTabView.onCheckedChangeListener onCheckedChangeListener = new MyOrderTabView.onCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(int strResID) {
			// strResID is the label resource of the checked tab; an ID that matches none of the
			// cases changes nothing.
			switch (strResID) {
				case R.string.str_act_my_order_all_order:
					// The request is sent before the lists are switched; the reply later fills
					// adapter_all because requestOrderList records this status.
					requestOrderList(ORDER_STATUS_ALL);
					ViewUtils.viewVisibility(lv_act_my_order_all, View.VISIBLE);
					ViewUtils.viewVisibility(lv_act_my_order_doing, View.GONE);
					ViewUtils.viewVisibility(lv_act_my_order_finished, View.GONE);
					break;
				case R.string.str_act_my_order_unfinished_order:
					requestOrderList(ORDER_STATUS_DOING);
					ViewUtils.viewVisibility(lv_act_my_order_all, View.GONE);
					ViewUtils.viewVisibility(lv_act_my_order_doing, View.VISIBLE);
					ViewUtils.viewVisibility(lv_act_my_order_finished, View.GONE);
					break;
				case R.string.str_act_my_order_wait_evaluation_order:
					requestOrderList(ORDER_STATUS_FINISHED);
					ViewUtils.viewVisibility(lv_act_my_order_all, View.GONE);
					ViewUtils.viewVisibility(lv_act_my_order_doing, View.GONE);
					ViewUtils.viewVisibility(lv_act_my_order_finished, View.VISIBLE);
					break;
			}
		}
	};
	
	/**
	 * 请求回调接口
	 */
	private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {
		
		@Override
		public void onResponse(String response) {
			// A null or empty body counts as failure.
			if(response != null && !response.equals("")){
				MyOrderListInfo mMyOrderListInfo = ParserJsonUtils.json2Model(response, MyOrderListInfo.class);
				// The reply goes to the list named by currentOrderStatus when it arrives, which is
				// the status of the latest request.
				if(mMyOrderListInfo != null && mMyOrderListInfo.getDataInfo() != null && mMyOrderListInfo.getOptInfo().getRetCode().equals("1000")){
					if(currentOrderStatus.equals(ORDER_STATUS_ALL)){
						//全部订单
						adapter_all.setDatas((ArrayList<OrderInfo>)mMyOrderListInfo.getDataInfo());
						// An empty list still replaces the old rows, and a toast for that status
						// tells the user there are no orders.
						if(mMyOrderListInfo.getDataInfo().size() == 0){
							ToastAlone.show(mContext, R.string.str_hint_my_order_list_all_null);
						}
					}else if(currentOrderStatus.equals(ORDER_STATUS_DOING)){
						//未完成订单
						adapter_doing.setDatas((ArrayList<OrderInfo>)mMyOrderListInfo.getDataInfo());
						if(mMyOrderListInfo.getDataInfo().size() == 0){
							ToastAlone.show(mContext, R.string.str_hint_my_order_list_unfinished_null);
						}
					}else if(currentOrderStatus.equals(ORDER_STATUS_FINISHED)){
						//待评价订单
						adapter_finished.setDatas((ArrayList<OrderInfo>)mMyOrderListInfo.getDataInfo());
						if(mMyOrderListInfo.getDataInfo().size() == 0){
							ToastAlone.show(mContext, R.string.str_hint_my_order_list_wait_evaluate_null);
						}
					}
				}else {
					ToastAlone.show(mContext, R.string.str_hint_my_order_list_failed);
				}
			}else {
				ToastAlone.show(mContext, R.string.str_hint_my_order_list_failed);
			}
			
			// Dismissed after the toasts, on success and failure alike.
			dismissLoading();
			
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			ToastAlone.show(mContext, R.string.str_hint_my_order_list_failed);
		}

		@Override
		public void returnUrl(String Url_JD) {}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK refreshes; the request codes here are the ones set by the three item
		// click listeners, not the field of the same name.
		if (resultCode == RESULT_OK) {
			//重新刷新数据
			switch (requestCode) {
			case 1:
				requestOrderList(ORDER_STATUS_ALL);
				break;
			case 2:
				requestOrderList(ORDER_STATUS_DOING);
				break;
			case 3:
				requestOrderList(ORDER_STATUS_FINISHED);
				break;
			}
		}
	}
	
	/**
	 * 添加上方左侧按钮
	 */
	private void addTitleButton() {
	    //标题左上角
	    TitleTextViewInfo leftButtonInfo = new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.addLeftButton(leftButtonInfo, TitleLayout.Title_Gravity.LEFT);
    }
	
	/**
	 * 显示加载并记录当前订单状态
	 * @param order_status
	 */
	private void requestOrderList(String order_status) {
		showLoading();
		// Recorded before sending so the shared callback knows which adapter the reply belongs to.
		currentOrderStatus = order_status;
		RequestNetDataUtils.requestGetUserOrderList(getRequestQueue(), mUserInfo.getLoginUserId(), order_status, callBackListener);
	}
}
