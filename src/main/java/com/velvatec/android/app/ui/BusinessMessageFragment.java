/*
 * Shows the merchant's message list in a swipe-menu list inside a pull-to-refresh layout. initData
 * registers the fragment with IndexActivity for update callbacks, binds a MessageLvAdapter and
 * requests the list. The pull gesture, onUpdate and a return from the order screen all repeat that
 * request. callBackListener parses the reply, stores the paging values and hands the messages to
 * the adapter. The isRefresh flag decides which toast it shows. Each row's swipe menu has one
 * delete item, which sends a delete request and removes the row from the adapter.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.pridavio.widget.swipemenulistview.SwipeMenu;
import com.pridavio.widget.swipemenulistview.SwipeMenuCreator;
import com.pridavio.widget.swipemenulistview.SwipeMenuItem;
import com.pridavio.widget.swipemenulistview.SwipeMenuListView;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.MessageLvAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.MessageFrLvInfo;
import com.velvatec.android.app.model.MessageInfo;
import com.velvatec.android.app.model.OptInfo;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.model.PageInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class BusinessMessageFragment extends V1BaseFragment implements IndexActivity.OnUpdateUIListener{

	TitleLayout titleLayout;
	SwipeMenuListView lv_fr_message_list_message;

	MessageLvAdapter adapter = null;

	private MessageFrLvInfo mMessageFrLvInfo = null;

	/**
	 * True during a pull-to-refresh. The list callbacks read it to choose their toast and then
	 * reset it.
	 */
	private boolean isRefresh = false;
	/**
	 * The two values isRefresh takes: REQUEST_REFRESH marks a pull refresh and REQUEST_LOADING a
	 * plain load.
	 */
	private static final boolean REQUEST_REFRESH = true;
	private static final boolean REQUEST_LOADING = false;

	/**
	 * Current page and total page count, copied from the PageInfo of the last successful reply.
	 */
	private int page_Code;
	private int page_total;

	private SwipeRefreshLayout mSwipeLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fr_message, container, false);
		return view;

	}

	@Override
	protected void initView() {

		titleLayout = (TitleLayout) getView().findViewById(R.id.title);
		lv_fr_message_list_message = (SwipeMenuListView) getView().findViewById(R.id.lv_fr_message_list_message);
		mSwipeLayout = (SwipeRefreshLayout) getView().findViewById(R.id.sr_swiperefresh);
	}

	@Override
	protected void initData() {

		// Registration goes through a static setter on IndexActivity, which can then call onUpdate
		// to reload this list.
		IndexActivity.setOnUpdateUIListener(this);

		// The four color resource ids set the refresh spinner's colors in this order.
		mSwipeLayout.setColorScheme(
				R.color.color_bg_color_orange,
				R.color.act_bg_color,
				R.color.color_bg_color_orange,
				R.color.title_bg_color);

		adapter = new MessageLvAdapter(activity);
		lv_fr_message_list_message.setAdapter(adapter);
		// Null page code and page size are passed through to the request. isRefresh is still false
		// at this point, so an empty reply shows only the no-new-messages toast.
		getMyMsgList(REQUEST_REFRESH, null, null); // 请求消息列表接口

		lv_fr_message_list_message.setMenuCreator(getSwipeMenuCreator());
	}

	@Override
	protected void setListener() {

		lv_fr_message_list_message.setOnItemClickListener(onItemClickListener);
		lv_fr_message_list_message.setOnMenuItemClickListener(onMenuItemClickListener);
		mSwipeLayout.setOnRefreshListener(onRefreshListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 45 is the request code used when a row opens the order detail. Returning from that
		// screen therefore reloads the list, whatever the result code.
		if(requestCode == 45){
			getMyMsgList(REQUEST_REFRESH,null,null); // 从网络获取消息列表
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 从网络获取消息列表
	 */
	private void getMyMsgList(boolean isRefresh, String page_code,String page_size) {

		showLoading();
		// The user id comes from UserUtils, and "2" is passed on unchanged. The reply reaches
		// callBackListener.
		RequestNetDataUtils.requestGetMyMsgList(getRequestQueue(),
				UserUtils.getUserInfoId(activity), "2", page_code, page_size,
				callBackListener);
	}

	/**
	 * 从网络删除消息
	 */
	private void deleteMsg(String msg_id) {

		showLoading();
		RequestNetDataUtils.requestDeleteMsg(getRequestQueue(), msg_id,
				deleteMsgCallBackListener);
	}

	/** 下拉刷新的监听器 */
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

		@Override
		public void onRefresh() {

			getMyMsgList(REQUEST_REFRESH, null, null); // 从网络获取消息列表
			isRefresh = true;
		}
	};

	/** 网络请求删除的接口的返回监听 */
	private V1OTORequest.CallBackListener deleteMsgCallBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onResponse(String response) {

			dismissLoading();
			// A null or empty body ends here without a toast; the loading dialog has already been
			// dismissed.
			if (response == null || response.equals("")) {
				return;
			}

			OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);

			// Only retCode "1000" counts as success. An unparsed reply, a missing OptInfo or any
			// other code shows the failure toast. onMenuItemClick has already removed the row from
			// the adapter, whatever this reply says.
			if (optInfo == null
					|| (optInfo != null && optInfo.getOptInfo() == null)
					|| (optInfo != null && optInfo.getOptInfo() != null && !optInfo
					.getOptInfo().getRetCode().equals("1000"))) {// 删除失败
				ToastAlone.show(getActivity(), "删除消息失败！");
				return;
			}

			ToastAlone
					.show(getActivity(), "删除消息成功！");
		}

		@Override
		public void onErrorResponse(VolleyError error) {

			dismissLoading();
			ToastAlone.show(getActivity(), "删除消息失败！");
		}

		@Override
		public void returnUrl(String msg) {

		}

	};

	/** 网络请求消息列表接口的返回监听 */
	private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onResponse(String response) {

			dismissLoading();
			// A null or empty body shows a string resource and leaves the current rows as they
			// are.
			if (response == null || response.equals("")) {
				ToastAlone.show(activity, R.string.str_hint_message_list_success);
				return;
			}

			mMessageFrLvInfo = ParserJsonUtils.json2Model(response, MessageFrLvInfo.class);

			// json2Model returning null here is treated like a missing OptInfo.
			OptInfo optInfo = mMessageFrLvInfo == null ? null : mMessageFrLvInfo.getOptInfo();
			// Failure means there is no OptInfo or the retCode is not "1000". This path stops the
			// spinner, clears isRefresh and shows the server's retDesc when OptInfo exists,
			// otherwise the generic failure string. The adapter keeps its earlier rows.
			if (optInfo == null
					|| (optInfo != null && !optInfo.getRetCode().equals("1000"))) {// 请求失败
				mSwipeLayout.setRefreshing(false);// 关闭下拉刷新控件。
				isRefresh = REQUEST_LOADING;
				ToastAlone.show(
						activity,
						optInfo == null?
										res.getString(R.string.str_hint_message_list_failed)
										: optInfo
										.getRetDesc());
				return;
			}

			// Reached only on success. PageInfo and dataInfo are used without null checks, so a
			// successful reply must carry both.
			PageInfo pageInfo = mMessageFrLvInfo.getPageInfo();
			page_Code = pageInfo.getCurrPage();
			page_total = pageInfo.getTotalPage();

			List<MessageInfo> list = mMessageFrLvInfo.getDataInfo();
			// The cast needs the parsed list to be an ArrayList; any other List type throws
			// ClassCastException.
			adapter.setDatas((ArrayList<MessageInfo>) list);
			mSwipeLayout.setRefreshing(false);// 刷新完毕后关闭下拉刷新控件。

			// Example: a pull refresh that returns 3 messages shows the refresh success toast, and
			// one that returns 0 shows the no-new-messages toast; both clear the flag. A plain
			// load shows the empty toast on 0 messages and nothing on 3.
			if (isRefresh == REQUEST_REFRESH) {// 如果是下拉刷新，要提示成功还是失败
				if (list.size() != 0) {
					ToastAlone.show(getActivity(),
							"消息列表刷新成功！");
				} else {
					ToastAlone.show(getActivity(), "没有最新消息！");
				}
				isRefresh = REQUEST_LOADING;
			} else {// 否则提示是否有数据
				if (list.size() == 0) {
					ToastAlone.show(getActivity(),
							"没有最新消息！");
				}
			}
		}

		@Override
		public void onErrorResponse(VolleyError error) {

			dismissLoading();
			mSwipeLayout.setRefreshing(false);// 关闭下拉刷新控件。
			// A failed pull refresh gets its own toast and clears the flag. A failed plain load
			// shows the generic failure string.
			if (isRefresh == REQUEST_REFRESH) {
				isRefresh = false;
				ToastAlone.show(activity, "消息列表刷新失败！");
			} else {
				ToastAlone.show(activity, R.string.str_hint_message_list_failed);
			}
		}

		@Override
		public void returnUrl(String msg) {

		}

	};

	/** 列表点击事件监听器 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			MessageInfo mi = adapter.getItem(position);

			// relation_type "1" opens the order detail with relation_id as order_id, under request
			// code 45, so the list reloads when that screen returns. Any other type only shows a
			// toast with relation_content.
			if (mi.relation_type.equals("1")) {// 关联类别为 1 时打开订单详情
				Intent intent = new Intent(getActivity(),
						BusinessSingleOrderActivity.class);
				intent.putExtra("order_id",
						adapter.getItem(position).relation_id);
				startActivityForResult(intent, 45);
			} else {
				ToastAlone.show(
						activity,
						adapter.getItem(position).relation_content);
			}
		}
	};

	/** 侧滑开始后，菜单项的点击事件监听器 */
	private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {

		@Override
		public void onMenuItemClick(int position, SwipeMenu menu,
				int index) {

			// The item is read before removeItem shifts the positions. Its msg_id is sent for
			// deletion, and the row is then removed locally without waiting for the reply.
			deleteMsg(adapter.getItem(position).msg_id);
			adapter.removeItem(position);// 将msg_id传到网络删除对应的消息，再将item从适配器中删除。
		}
	};

	/**
	 * Each row gets a single red delete item, 80dp wide (converted to pixels by
	 * MeasureUtil.dip2px), with a white title of size 18. Because it is the only item,
	 * onMenuItemClick deletes on any index.
	 */
	private SwipeMenuCreator getSwipeMenuCreator() {

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						BusinessMessageFragment.this.getActivity());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.RED));
				// set item width
				deleteItem.setWidth(MeasureUtil.dip2px(BusinessMessageFragment.this.getActivity(),
						80));
				// set item title
				deleteItem.setTitle("删 除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		return creator;
	}

	@Override
	public void onUpdate() {
		// Runs the same full reload as the first load; IndexActivity calls it through the listener
		// registered in initData.
		getMyMsgList(REQUEST_REFRESH, null, null);//更新消息列表
	}

}
