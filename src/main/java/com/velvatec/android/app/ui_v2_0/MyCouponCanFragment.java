/*
 * Lists the coupons the logged-in user holds and lets each one be deleted by swiping. getData
 * fills datas, the list the adapter shows, on every onStart. A click on the delete button removes
 * the row locally and sends a delete request keyed by the coupon's detail id. Unlike
 * MyCouponAllFragment, this screen does not listen on EventBus.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.swipemenulistview.SwipeMenu;
import com.pridavio.widget.swipemenulistview.SwipeMenuCreator;
import com.pridavio.widget.swipemenulistview.SwipeMenuItem;
import com.pridavio.widget.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.MyCouponCanAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.MyCoupons;
import com.velvatec.android.app.ui_v2_0.model.MyCouponsInfo;
import com.velvatec.android.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponCanFragment extends V1BaseFragment{

	@ViewInject(R.id.second_fragment_coupons)
	private SwipeMenuListView listView;

	/**
	 * datas backs the adapter and is changed only in place, by getData and by menu clicks.
	 */
	private ArrayList<MyCoupons> datas;
	
	private MyCouponCanAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_coupon_can, container, false);
		ViewUtils.inject(this, convertView);

		return convertView;
	}

	public static MyCouponCanFragment newInstance(){
		MyCouponCanFragment myCouponCanFragment = new MyCouponCanFragment();
		return myCouponCanFragment;
	}

	@Override
	protected void initView() {
		datas = new ArrayList<MyCoupons>();
		
		adapter = new MyCouponCanAdapter(getActivity(), datas);

		listView.setAdapter(adapter);

		listView.setMenuCreator(getSwipeMenuCreator());
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		listView.setOnMenuItemClickListener(onMenuItemClickListener);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The list reloads on every onStart, so coming back to this screen shows the server's
		// current list.
		getData();
	}

	private void getData(){
		ApiUtils apiUtils = new ApiUtils(getActivity());

		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(getActivity()));

		apiUtils.sendRequet(WSConfigs.SERVER_URL_GETMYCOUPONSLIST, bodyParams, new OnRequestTCallBack<MyCouponsInfo>() {

			@Override
			public void onSuccess(MyCouponsInfo t) {

				datas.clear();
				datas.addAll(t.getData());
				adapter.notifyDataSetChanged();
			}

		});
	}

	/**
	 * 创建点击布局
	 * @return
	 */
	private SwipeMenuCreator getSwipeMenuCreator(){
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Every row gets the same single delete button, 80 dp wide, whatever its view type.
			@Override
			public void create(SwipeMenu menu) {

				createDeleteMenu(menu);
			}


			/**
			 * 创建删除菜单
			 * @param menu
			 */
			private void createDeleteMenu(SwipeMenu menu){
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getActivity());
				deleteItem
				.setBackground(R.drawable.list_del_but_coupons);
				deleteItem.setWidth(MeasureUtil.dip2px(
						getActivity(), 80));

				// add to menu
				menu.addMenuItem(deleteItem);
			}

		};

		return creator;
	}

	/**
	 * 点击监听
	 */
	private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			// The coupon is read before it is removed, so its couponsDetailId is still at hand.
			// The row leaves the list at once, before the delete request answers. Neither menu nor
			// index is used.
			MyCoupons myCoupons = datas.get(position);
			datas.remove(position);

			String couponsDetailId = myCoupons.getCouponsDetailId();
			deleteCoupons(couponsDetailId);
			
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * 删除优惠券详细集合
	 * @param couponsDetailId 优惠券详情Id
	 */

	private void deleteCoupons(String couponsDetailId){

		// The loading indicator is dismissed only in the success callback.
		showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", getUserInfo().getLoginUserId());
		// Deletes by couponsDetailId, the id of this one held coupon, not by the couponsId that
		// MyCouponAllFragment sends.
		params.put("couponsDetailId", couponsDetailId);
		new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_DELETEDETAILCOUPONS, params, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {

				dismissLoading();
			}

		});
	}
}
