/*
 * Loads the contacts the merchant follows and shows them in groups in an expandable list with an
 * alphabet side bar. initData sends one request with the user id and the stored latitude and
 * longitude as strings. callBackListener groups the returned items by group_id, in first-seen
 * order, into dataList, then binds the adapter and expands every group. Touching a letter on the
 * side bar selects the matching group. Group clicks are consumed, so groups stay open, and a child
 * click opens PersonalActivity with that contact's merchant_id.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ExpLvContactsFrAttentionAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.Constants;
import com.velvatec.android.app.model.ContactsGroupInfo;
import com.velvatec.android.app.model.MyAttendPersonal;
import com.velvatec.android.app.model.MyAttendPersonalItem;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.SideAlphabetBar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 我的关注列表
 *
 */
public class BusinessMyAttentionFragment extends V1BaseFragment{

	/**
	 * Holds one ContactsGroupInfo per distinct group_id. The child click listener indexes into
	 * this list, so it must match what the adapter shows.
	 */
	private ArrayList<ContactsGroupInfo> dataList;

	private ExpandableListView elv_fr_bus_myattention_list_contacts;
	private SideAlphabetBar sideAlphabetBar;

	private ExpLvContactsFrAttentionAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fr_business_my_attention, container, false);
		return view;
	}

	@Override
	protected void initView() {

		elv_fr_bus_myattention_list_contacts = (ExpandableListView)getView().findViewById(R.id.elv_fr_bus_myattention_list_contacts);
		sideAlphabetBar = (SideAlphabetBar)getView().findViewById(R.id.sideAlphabetBar_fr_attention);


		// Each successful, non-empty reply appends its groups to this list, and nothing here
		// clears it.
		dataList = new ArrayList<ContactsGroupInfo>();
	}

	@Override
	protected void initData() {

		// Constants.LAT and Constants.LNG are turned into strings with String.valueOf. The reply
		// goes to callBackListener.
		RequestNetDataUtils.requestGetMyFocusList(this.getRequestQueue(), UserUtils.getUserInfoId(activity),
				new StringBuilder(String.valueOf(Constants.LAT)).toString(), new StringBuilder(String.valueOf(Constants.LNG)).toString(), callBackListener);
	}

	@Override
	protected void setListener() {

		sideAlphabetBar.setOnTouchingLetterChangedListener(new SideAlphabetBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {

				ToastAlone.show(activity, s);
				// The adapter exists only after a successful, non-empty reply; until then a touch
				// only shows the letter as a toast.
				if (adapter == null) {
					return;
				}
				// The adapter turns the touched letter into a group index, and setSelectedGroup
				// moves the list to that group.
				int groupPosition = adapter.getGroupPosition(s);
				elv_fr_bus_myattention_list_contacts.setSelectedGroup(groupPosition);
			}
		});

		/**
		 * group item 点击事件
		 */
		elv_fr_bus_myattention_list_contacts.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
										int groupPosition, long id) {

				// Returning true consumes the click, so tapping a header never collapses or
				// expands its group.
				return true;
			}

		});

		/**
		 * group item 的子元素点击事件
		 */
		elv_fr_bus_myattention_list_contacts.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				// groupPosition and childPosition index dataList directly, which is the same list
				// handed to the adapter.
				String merchant_id = dataList.get(groupPosition).getList().get(childPosition).getMerchant_id();
				Intent intent = new Intent(getActivity(), PersonalActivity.class);
				intent.putExtra("merchant_id", merchant_id);
				startActivity(intent);
				// Returning false leaves the click unconsumed after PersonalActivity is started.
				return false;
			}
		});
	}

	V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

		@Override
		public void onResponse(String response) {

			if (response == null || response.equals("")) {
				ToastAlone.show(getActivity(), R.string.str_hint_my_order_list_failed);
				dismissLoading();
				return;
			}

			MyAttendPersonal myAttendPersonal = ParserJsonUtils.json2Model(response, MyAttendPersonal.class);

			// The reply fails if it did not parse, has no dataInfo or has a retCode other than
			// "1000". getOptInfo is called without a null check, so a parsed reply must carry an
			// OptInfo.
			if (myAttendPersonal == null
					||  myAttendPersonal.getDataInfo()== null
					|| (myAttendPersonal != null && !myAttendPersonal
					.getOptInfo().getRetCode().equals("1000"))) {// 请求失败
				ToastAlone.show(getActivity(), R.string.str_hint_my_order_list_failed);
				dismissLoading();
				return;
			}

			List<MyAttendPersonalItem> dataInfo = myAttendPersonal.getDataInfo();
			// LinkedHashSet keeps each group_id once, in first-seen order. Example: items with
			// group ids A, B, A, C give the groups A, B and C, with A holding the first and third
			// items.
			Set<String> groupIdSet = new LinkedHashSet<String>();
			if(dataInfo.size() > 0){
				for (int i = 0; i < dataInfo.size(); i++) {
					MyAttendPersonalItem myItem =dataInfo.get(i);
					String group_id = myItem.getGroup_id();
					groupIdSet.add(group_id);
				}

				// Each group scans the whole item list again, so the work grows with the number of
				// groups times the number of items.
				for (String id : groupIdSet) {
					ArrayList<MyAttendPersonalItem> dataItem = new ArrayList<MyAttendPersonalItem>();
					for (int i = 0; i < dataInfo.size(); i++) {
						MyAttendPersonalItem myItem =dataInfo.get(i);
						String group_id = myItem.getGroup_id();
						if(id.equals(group_id)){
							dataItem.add(myItem);
						}
					}
					ContactsGroupInfo info = new ContactsGroupInfo();
					info.setgName(id);
					info.setList(dataItem);
					dataList.add(info);
				}

	            // The adapter is obtained through getInstance, given dataList and attached to the
	            // list; notifyDataSetChanged then redraws it.
	            adapter = ExpLvContactsFrAttentionAdapter.getInstance(activity);
	            adapter.setDatas(dataList);
				elv_fr_bus_myattention_list_contacts.setAdapter(adapter);
	            adapter.notifyDataSetChanged();

				//把列表展开
				int groupCount = elv_fr_bus_myattention_list_contacts.getCount();
				for (int i=0; i<groupCount; i++) {
					elv_fr_bus_myattention_list_contacts.expandGroup(i);
				}
			}
			// An empty dataInfo skips the grouping and binding and only dismisses the loading
			// dialog.
			dismissLoading();
		}

		@Override
		public void onErrorResponse(VolleyError error) {

			dismissLoading();
		}

		@Override
		public void returnUrl(String msg) {
			// returnUrl also dismisses the loading dialog.
			dismissLoading();
		}

	};

}
