/*
 * Lists the service coupons of the logged-in user and lets each row be started, paused or deleted
 * from a swipe menu. getData fills the shared datas list that the adapter shows, and the menu
 * click listener picks an action from the row's shelves flag and coupon status. Starting a coupon
 * here, or pausing it through MyCouponStopDialogSecond, posts the "updataCoupons" string on
 * EventBus, and onEventMainThread answers it by reloading the list. The list is also reloaded on
 * every onStart.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.velvatec.android.app.adapter.MyCouponAllAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.ServiceCoupons;
import com.velvatec.android.app.ui_v2_0.model.ServiceCouponsInfo;
import com.velvatec.android.app.ui_v2_0.model.UserInfo;
import com.velvatec.android.app.utils.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyCouponAllFragment extends V1BaseFragment{

	@ViewInject(R.id.second_fragment_coupons_all)
	private SwipeMenuListView listView;

	@ViewInject(R.id.second_fragment_coupons_all_null)
	private LinearLayout layoutNull;

	@ViewInject(R.id.second_fragment_coupons_click)
	private TextView jump;

	/**
	 * The adapter shows this list. getData and menu clicks change it in place and then notify the
	 * adapter, so it must not be replaced after initView.
	 */
	private ArrayList<ServiceCoupons> datas;

	private MyCouponAllAdapter adapter;
	
	/**
	 * A single dialog is made in initData and reused for every pause click. Its show(String)
	 * stores the coupon id that its confirm button later sends.
	 */
	private MyCouponStopDialogSecond dialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_coupon_all, container, false);
		ViewUtils.inject(this, convertView);
		// 注册事件总线
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		return convertView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * EventBus calls this on the main thread for every posted String. Only "updataCoupons" reloads
	 * the list.
	 */
	public void onEventMainThread(String msg){
		if("updataCoupons".equals(msg)){
			getData();
		}
	}
	
	public static MyCouponAllFragment newInstance(){
		MyCouponAllFragment myCouponAllFragment = new MyCouponAllFragment();
		return myCouponAllFragment;
	}

	@Override
	protected void initView() {
		datas = new ArrayList<ServiceCoupons>();

		adapter = new MyCouponAllAdapter(getActivity(), datas);

		listView.setAdapter(adapter);

		listView.setMenuCreator(getSwipeMenuCreator());
	}

	@Override
	protected void initData() {
		dialog = new MyCouponStopDialogSecond(activity);
	}

	@Override
	protected void setListener() {
		listView.setOnMenuItemClickListener(onMenuItemClickListener);
		jump.setOnClickListener(onClickListener);
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		//判断服务商
		if ("0".equals(UserUtils.getUserInfo(getActivity()).getUserType())) {
			layoutNull.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			layoutNull.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		
		getData();
	}
	
	
	/**
	 * 跳转服务页面
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.second_fragment_coupons_click:
				Intent intent = new Intent(activity, ServiceItemSecond.class);
				startActivity(intent);
				break;

			default:
				break;
			}
			
		}
	};

	/**
	 * Requests the coupon list for the stored user id and, on success, replaces the contents of
	 * datas in place. Only success is handled here, so any other outcome leaves the current rows
	 * shown.
	 */
	private void getData(){
		ApiUtils apiUtils = new ApiUtils(getActivity());

		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(getActivity()));

		apiUtils.sendRequet(WSConfigs.SERVER_URL_GETSERVICECOUPONSLIST, bodyParams, new OnRequestTCallBack<ServiceCouponsInfo>() {

			@Override
			public void onSuccess(ServiceCouponsInfo t) {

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

			@Override
			public void create(SwipeMenu menu) {
				// The row's view type picks the one button its menu gets: 0 start, 1 stop, 2
				// delete. Any other type gets an empty menu. Each button is 80 dp wide, converted
				// to pixels.
				switch (menu.getViewType()) {
				case 0:
					createStartMenu(menu);
					break;

				case 1:
					createStopMenu(menu);
					break;

				case 2:
					createDeleteMenu(menu);
					break;

				default:
					break;
				}				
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
			
			/**
			 * 创建开始菜单
			 * @param menu
			 */
			private void createStartMenu(SwipeMenu menu){

				SwipeMenuItem startItem = new SwipeMenuItem(
						getActivity());
				// set item background
				startItem
				.setBackground(R.drawable.list_grant_but);

				startItem.setWidth(MeasureUtil.dip2px(
						getActivity(), 80));
				
				// add to menu
				menu.addMenuItem(startItem);
			}
			
			/**
			 * 创建暂停菜单
			 * @param menu
			 */
			private void createStopMenu(SwipeMenu menu){
				SwipeMenuItem startItem = new SwipeMenuItem(
						getActivity());
				// set item background
				startItem
				.setBackground(R.drawable.list_stop_but);

				startItem.setWidth(MeasureUtil.dip2px(
						getActivity(), 80));
				// add to menu
				menu.addMenuItem(startItem);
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
			// The action follows the row's state, not index, since each menu holds one button.
			// Example: shelvesFlag "2" with couponStatus "0" starts it, and "1" with "0" opens the
			// pause dialog. Any status other than "0", null included, deletes it. Status "0" with
			// any other flag does nothing.
			ServiceCoupons serviceCoupons = datas.get(position);
			
			String couponsId = serviceCoupons.getCouponsId();
			String shelves_flag = serviceCoupons.getShelvesFlag();
			String coupons_status = serviceCoupons.getCouponStatus();
			
			if("2".equals(shelves_flag) && "0".equals(coupons_status)){
				//点击开始
				startCoupons(couponsId);
				// This only redraws the current rows. The new state arrives when startCoupons
				// succeeds and its "updataCoupons" event reloads the list.
				adapter.notifyDataSetChanged();
			}else if ("1".equals(shelves_flag) && "0".equals(coupons_status)) {
				//点击暂停
				dialog.show(couponsId);
			}else if(!"0".equals(coupons_status)){
				//点击删除
				deleteCoupons(couponsId);
				// The row is dropped at once, before the delete request answers. The coupon's id
				// was already read from it above.
				datas.remove(position);
				adapter.notifyDataSetChanged();
			}
		}
	};



	/**
	 * 删除优惠券集合
	 * @param couponsId 优惠券Id
	 */
	private void deleteCoupons(String couponsId){

		// The loading indicator is dismissed only in the success callback.
		showLoading();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", getUserInfo().getLoginUserId());
		params.put("couponsId", couponsId);
		new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_DELETECOUPONS, params, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				dismissLoading();
			}

		});
	}
	/**
	 * 开始优惠券集合
	 * @param couponsId 优惠券Id
	 */
	private void startCoupons(String couponsId){

		showLoading();

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("loginUserId", getUserInfo().getLoginUserId());
		params.put("couponsId", couponsId);
		new ApiUtils(getActivity()).sendRequetByResultCallBack(WSConfigs.SERVER_URL_SETCOUPONSSHELVES, params, new OnRequestResultCallBack() {

			@Override
			public void onSuccess(String result) {
				// Posting "updataCoupons" reaches this fragment's own onEventMainThread, which
				// reloads the list. The stored user is then marked with ifHaveCoupons "0" and
				// saved.
				EventBus.getDefault().post("updataCoupons");
				UserInfo userInfo = UserUtils.getUserInfo(activity);
				userInfo.setIfHaveCoupons("0");
				UserUtils.saveLoginUser(activity, userInfo);
				dismissLoading();
			}
		});
	}
	
}
