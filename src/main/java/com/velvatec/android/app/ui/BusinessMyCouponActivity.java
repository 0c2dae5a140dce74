/*
 * Shows the logged-in merchant's published coupons in a swipe-menu list, where swiping a row
 * either releases a coupon to shelves or deletes it. Each row's menu is chosen by the row's view
 * type as reported by the adapter: type 0 gets a green release item and type 1 gets a red delete
 * item. A menu click looks at the row's send_status and sends the matching request through
 * RequestNetDataUtils. Every callback dismisses the loading view, parses the JSON reply and treats
 * retCode "1000" as success. A successful release reloads the whole list, while a successful
 * delete removes only the remembered row. The title's add button opens BusinessAddCouponActivity,
 * and a RESULT_OK from any started activity reloads the list.
 */
package com.velvatec.android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.VolleyError;
import com.pridavio.widget.swipemenulistview.SwipeMenu;
import com.pridavio.widget.swipemenulistview.SwipeMenuCreator;
import com.pridavio.widget.swipemenulistview.SwipeMenuItem;
import com.pridavio.widget.swipemenulistview.SwipeMenuListView;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.CouponsLvAdapter;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.CouponsInfo;
import com.velvatec.android.app.model.CouponsLvInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessMyCouponActivity extends V1BaseActivity implements SwipeMenuListView.OnMenuItemClickListener {

	private TitleLayout titleLayout;
	private SwipeMenuListView lv_act_coupons_bus_content;
	private CouponsLvInfo mCouponsLvInfo = null;
	/**
	 * Replaced on every successful list load, and read by menu clicks to find the coupon behind a
	 * row.
	 */
	private List<CouponsInfo> datas = null;
	private CouponsLvAdapter adapter;
	/**
	 * Holds the clicked row's index from the delete click until the delete reply arrives. It stays
	 * -1 until the first delete is requested.
	 */
	private int position_delete=-1;
	int index = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_business_my_coupon);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		lv_act_coupons_bus_content = (SwipeMenuListView) findViewById(R.id.lv_act_coupons_bus_content);
	}

	@Override
	protected void initData() {
		addTitleButton();
		// The adapter and the menu creator are set up before the first request, so the list
		// callback always has an adapter to fill.
		adapter = new CouponsLvAdapter(mContext, 2);
		lv_act_coupons_bus_content.setAdapter(adapter);
		lv_act_coupons_bus_content.setMenuCreator(getSwipeMenuCreator());
		requestMerchantCouponsList();
	}

	@Override
	protected void setListener() {
		lv_act_coupons_bus_content.setOnMenuItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// The position indexes the list from the last successful load, so the rows shown must come
		// from that same list.
		CouponsInfo couponsInfo = datas.get(position);
		String send_status = couponsInfo.getSend_status();
		// Rows with send_status "0" request a release to shelves. Rows with "1" record their
		// position and request the delete. A missing send_status makes equals throw.
		if(send_status.equals("0")){
			requestSetCouponsShelves( couponsInfo.getMerchant_coupons_id());
		}else if(send_status.equals("1")){
			// 记住要删除的行
			position_delete=position;
			requestDeleteMerchantCoupons(couponsInfo.getMerchant_coupons_id());
		}
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){//返回成功则刷新列表
			// Reloads for any request code. The add button starts its activity with request code
			// 0.
			requestMerchantCouponsList();
		}
	}

	private void requestMerchantCouponsList() {
		// When not logged in, nothing is sent and no loading view is shown. The same guard is used
		// by the other two request methods.
		if (V1Application.isLogin(this)) {
			showLoading();
			RequestNetDataUtils.requestGetMerchantCouponsPublishList(getRequestQueue(), mUserInfo.getLoginUserId(), busCouponsListCallBackListener);
		}
	}

	private void requestSetCouponsShelves(String merchant_coupons_id) {
		if (V1Application.isLogin(this)) {
			showLoading();
			RequestNetDataUtils.requestSetCouponsShelves(getRequestQueue(), mUserInfo.getLoginUserId(), merchant_coupons_id, setCouponsShelvesCallBackListener);
		}
	}

	private void requestDeleteMerchantCoupons(String merchant_coupons_id) {
		if (V1Application.isLogin(this)) {
			showLoading();
			// Unlike the list and shelve requests, the delete request sends only the coupon id,
			// without the user id.
			RequestNetDataUtils.requestDeleteMerchantCoupons(getRequestQueue(), merchant_coupons_id, deleteMerchantCouponsCallBackListener);
		}
	}


/**
 * Handles the delete reply. A non-empty reply with retCode "1000" removes the row locally, and any
 * other outcome only shows a toast.
 */
private V1OTORequest.CallBackListener deleteMerchantCouponsCallBackListener = new V1OTORequest.CallBackListener() {

	@Override
	public void onResponse(String s) {
		dismissLoading();
		if (!TextUtils.isEmpty(s)) {
			OptInfos optInfo = ParserJsonUtils.json2Model(s, OptInfos.class);
			if (optInfo != null && optInfo.getOptInfo() != null && optInfo.getOptInfo().getRetCode().equals("1000")) {
				ToastAlone.show(mContext, R.string.str_hint_coupons_delete_success);
				// position_delete is an int, so this removes by index. For example, confirming a
				// delete on row 3 sets position_delete to 3, and a "1000" reply then removes
				// datas.get(3).
				datas.remove(position_delete);
				adapter.notifyDataSetChanged();
			} else {
				// The server's retDesc is preferred when an opt block was parsed. Otherwise the
				// local delete-failed text is shown.
				ToastAlone.show(mActivity, (optInfo != null && optInfo.getOptInfo()!=null)? optInfo.getOptInfo().getRetDesc() : res.getString(R.string.str_hint_coupons_delete_failed));
			}
		} else {
			ToastAlone.show(mActivity, R.string.str_hint_coupons_delete_failed);
		}

	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		dismissLoading();
		ToastAlone.show(mActivity, R.string.str_hint_coupons_delete_failed);
	}

	@Override
	public void returnUrl(String url) {
		
	}
};

/**
 * Handles the list reply by storing the parsed coupons in datas and handing them to the adapter.
 */
private V1OTORequest.CallBackListener busCouponsListCallBackListener = new V1OTORequest.CallBackListener() {

	@Override
	public void onResponse(String s) {
		dismissLoading();
		if (!TextUtils.isEmpty(s)) {
			mCouponsLvInfo = ParserJsonUtils.json2Model(s, CouponsLvInfo.class);
			// The data list is checked for null before retCode is read, and a reply without data
			// counts as a failure.
			if (mCouponsLvInfo != null && mCouponsLvInfo.getDataInfo() != null && mCouponsLvInfo.getOptInfo().getRetCode().equals("1000")) {
				datas = mCouponsLvInfo.getDataInfo();
				// The cast needs the parsed list to be an ArrayList, or it throws
				// ClassCastException.
				adapter.setDatas((ArrayList<CouponsInfo>) datas);
				ToastAlone.show(mActivity, R.string.str_hint_coupons_getlist_success);
			} else {
				ToastAlone.show(mActivity, R.string.str_hint_coupons_getlist_falied);
			}
		} else {
			ToastAlone.show(mActivity, R.string.str_hint_coupons_getlist_falied);
		}
		
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		dismissLoading();
		ToastAlone.show(mActivity, R.string.str_hint_coupons_getlist_falied);
	}

	@Override
	public void returnUrl(String url) {
		
	}
};

/**
 * Handles the release-to-shelves reply. The null-or-empty check here matches TextUtils.isEmpty in
 * the other callbacks.
 */
private V1OTORequest.CallBackListener setCouponsShelvesCallBackListener = new V1OTORequest.CallBackListener() {

	@Override
	public void onResponse(String s) {
		dismissLoading();
		if(s!=null && !s.equals("")){

			OptInfos optInfos = ParserJsonUtils.json2Model(s, OptInfos.class);
			if (optInfos != null && optInfos.getOptInfo() != null && optInfos.getOptInfo().getRetCode().equals("1000")) {
				// On success the list is reloaded from the server, so the released row is shown
				// with its new status.
				requestMerchantCouponsList();
				ToastAlone.show(mContext, R.string.str_send_voucher_success);
			} else {
				ToastAlone.show(mContext, R.string.str_send_voucher_fail);
			}
		}else{
			ToastAlone.show(mContext, R.string.str_send_voucher_fail);
		}

	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		dismissLoading();
		ToastAlone.show(mActivity, R.string.str_send_voucher_fail);
	}

	@Override
	public void returnUrl(String url) {
		
	}
};

	/**
	 * The returned creator is called per row view type. It adds one 80 dp item and leaves any
	 * other type with no menu items.
	 */
	private SwipeMenuCreator getSwipeMenuCreator() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				switch (menu.getViewType()) {
				case 0:
					createReleaseMenu(menu);
					break;
				case 1:
					createDeleteMenu(menu);
					break;
				default:
					break;
				}

			}

			/** 显示删除menu */
			private void createDeleteMenu(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				// Converts 80 dp to pixels for the current screen density.
				deleteItem.setWidth(MeasureUtil.dip2px(mContext, 80));
				deleteItem.setTitle("删除");
				deleteItem.setIcon(R.drawable.delete_icon_default);
				deleteItem.setTitleSize(15);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}

			/** 显示发放menu */
			private void createReleaseMenu(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				deleteItem.setBackground(new ColorDrawable(Color.GREEN));
				deleteItem.setWidth(MeasureUtil.dip2px(mContext, 80));
				deleteItem.setTitle("发放");
				deleteItem.setIcon(R.drawable.release_icon_defalut);
				deleteItem.setTitleSize(15);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		return creator;
	}

	/**
	 * The left button returns RESULT_CANCELED and closes the screen. The right button opens the
	 * add-coupon screen for a result that onActivityResult handles.
	 */
	private void addTitleButton(){
		titleLayout.addLeftButton(new TitleTextViewInfo(
				"", res.getString(R.string.str_title_tv_return),
				R.drawable.return_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
			}
		}),TitleLayout.Title_Gravity.LEFT);
		titleLayout.addRightButton(new TitleButtonInfo("",
				R.drawable.icon_title_add_coupons, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivityForResult(new Intent(mContext, BusinessAddCouponActivity.class), 0);
					}
				}));
	}

}
