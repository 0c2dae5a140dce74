/*
 * Shows the user's followed contacts as an expandable list grouped by group id, with an
 * autocomplete search box and an alphabet side bar. initData registers this fragment for
 * IndexActivity updates and requests the follow list; callBackListener splits the response into
 * ContactsGroupInfo groups, in order of first appearance, and hands them to the shared adapter.
 * Tapping a contact opens PersonalActivity for its merchant_id. A "cnn" String posted on EventBus,
 * or an IndexActivity update, replaces the list with an empty one through onUpdate.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import com.velvatec.android.app.model.TitleButtonInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.SideAlphabetBar;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AttentionFragment extends V1BaseFragment implements IndexActivity.OnUpdateUIListener {
    /**
     * Request code for launching AddFriendActivity; it is also sent to that activity as the
     * "requestCode" extra.
     */
    private static final int ADD_FRIEND = 11;

    TitleLayout titleLayout;
    ExpandableListView elv_fr_attention_list_contacts;
    AutoCompleteTextView actv_fr_attention_search_content;
    SideAlphabetBar sideAlphabetBar;
    /**
     * Groups shown by the adapter; onResponse appends to it, and only onUpdate replaces it.
     */
    private ArrayList<ContactsGroupInfo> dataList;
    ExpLvContactsFrAttentionAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration happens here, but unregistration happens in onDestroy, so recreating only
        // the view without destroying the fragment finds it already registered and skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return inflater.inflate(R.layout.fr_attention, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        titleLayout = (TitleLayout) getView().findViewById(R.id.title);
        sideAlphabetBar = (SideAlphabetBar) getView().findViewById(R.id.sideAlphabetBar_fr_attention);
        elv_fr_attention_list_contacts = (ExpandableListView) getView().findViewById(R.id.elv_fr_attention_list_contacts);
        actv_fr_attention_search_content = (AutoCompleteTextView) getView().findViewById(R.id.actv_fr_attention_search_content);
        dataList = new ArrayList<ContactsGroupInfo>();
        // The adapter comes from a static getInstance call with the activity, so it is obtained
        // through that factory rather than constructed here.
        adapter = ExpLvContactsFrAttentionAdapter.getInstance(activity);
        adapter.setDatas(dataList);
        elv_fr_attention_list_contacts.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // From here on, IndexActivity updates reach onUpdate.
        IndexActivity.setOnUpdateUIListener(this);

        addTitleButton();
        // Location is sent as text built from the Constants.LAT and Constants.LNG values.
        RequestNetDataUtils.requestGetMyFocusList(getRequestQueue(), UserUtils.getUserInfoId(activity), Constants.LAT + "",
                Constants.LNG + "", callBackListener);
    }

    private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void returnUrl(String url) {
            dismissLoading();
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            try {
                if (!TextUtils.isEmpty(response)) {
                    MyAttendPersonal myPersonal = ParserJsonUtils.json2Model(response, MyAttendPersonal.class);
                    // Success requires a non-null model, non-null data and a return code of
                    // "1000"; anything else goes to the toast branch.
                    if (myPersonal != null && myPersonal.getDataInfo() != null && myPersonal.getOptInfo().getRetCode().equals("1000")) {
                        List<MyAttendPersonalItem> dataInfo = myPersonal.getDataInfo();
                        // A LinkedHashSet removes duplicate group ids and keeps first-seen order,
                        // so groups appear in response order.
                        Set<String> mSet = new LinkedHashSet<String>();
                        if (dataInfo.size() > 0) {
                            // 获取组名，并添加到组名集合mSet中
                            for (int i = 0; i < dataInfo.size(); i++) {
                                MyAttendPersonalItem myItem = dataInfo.get(i);
                                String group_id = myItem.getGroup_id();
                                mSet.add(group_id);
                            }
                            // Example: items with group ids A, B, A give group A holding the first
                            // and third item and group B holding the second; the list is rescanned
                            // once per group.
                            for (String groupName : mSet) { // 每循环一次，增加一个组内容
                                ArrayList<MyAttendPersonalItem> dataItem = new ArrayList<MyAttendPersonalItem>();
                                for (int i = 0; i < dataInfo.size(); i++) {
                                    MyAttendPersonalItem myItem = dataInfo.get(i);
                                    String group_id = myItem.getGroup_id();
                                    if (groupName.equals(group_id)) {
                                        dataItem.add(myItem);

                                    }
                                }
                                ContactsGroupInfo contentList = new ContactsGroupInfo();
                                contentList.setgName(groupName);
                                contentList.setList(dataItem);
                                // Groups are added after any already in dataList, which is not
                                // emptied before this loop.
                                dataList.add(contentList);

                            }
                            // ArrayAdapter shows and filters each item by its toString text for
                            // the search box.
                            ArrayAdapter<MyAttendPersonalItem> mAdapter = new ArrayAdapter<MyAttendPersonalItem>(getActivity(), android.R.layout.simple_list_item_1, dataInfo);

                            actv_fr_attention_search_content.setAdapter(mAdapter);
                            adapter.setDatas(dataList);
                            // Every position up to the list's current count is expanded, so groups
                            // start open.
                            int groupCount = elv_fr_attention_list_contacts.getCount();
                            for (int i = 0; i < groupCount; i++) {
                                elv_fr_attention_list_contacts.expandGroup(i);
                            }
                        }

                    } else {
                        // The server's retDesc is shown when available; otherwise a generic
                        // failure string is used.
                        ToastAlone.show(getActivity(), myPersonal != null && myPersonal.getOptInfo() != null ? myPersonal.getOptInfo().getRetDesc() : res.getString(R.string.str_hint_my_order_list_failed));

                    }
                } else {
                    ToastAlone.show(getActivity(), R.string.str_hint_my_order_list_failed);

                }
            } catch (Exception e) {
                // Any exception while parsing or filling the views is only printed, and the
                // loading indicator has already been dismissed.
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error the loading indicator is dismissed without any message.
            dismissLoading();

        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request code, including ADD_FRIEND, gets any handling here beyond the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void addTitleButton() {
        titleLayout.addRightButton(new TitleButtonInfo("", R.drawable.add_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddFriendActivity.class);
                intent.putExtra("requestCode", ADD_FRIEND);
                startActivityForResult(intent, ADD_FRIEND);
            }
        }));

    }


    @Override
    protected void setListener() {
        sideAlphabetBar.setOnTouchingLetterChangedListener(new SideAlphabetBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The touched letter is shown as a toast before jumping.
                ToastAlone.show(activity, s);
                int position = adapter.getGroupPosition(s);
                // getGroupPosition gives -1 when no group matches the letter, and the selection is
                // then left unchanged.
                if (position != -1) {
                    elv_fr_attention_list_contacts.setSelectedGroup(position);
                }
            }
        });
        elv_fr_attention_list_contacts.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a header never collapses the
                // groups expanded in onResponse.
                return true;
            }
        });
        elv_fr_attention_list_contacts.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Indexes into this fragment's dataList, which must match what the adapter holds.
                // onUpdate hands the new list to the adapter, so the two stay the same.
                MyAttendPersonalItem myItem = dataList.get(groupPosition).
                        getList().get(childPosition);
                String merchant_id = myItem.getMerchant_id();
                Intent intent = new Intent(getActivity(), PersonalActivity.class);
                intent.putExtra("merchant_id", merchant_id);
                startActivity(intent);
                // Returns false, so the click is not reported as consumed even after starting
                // PersonalActivity.
                return false;
            }
        });

    }

    @Override
    public void onUpdate() {
        // The local list is replaced and handed to the adapter, so the display shows the new list.
        dataList = new ArrayList<ContactsGroupInfo>();
        adapter.setDatas(dataList);

    }

    /**
     * greenrobot EventBus delivers posted String events to this method on the main thread; only
     * "cnn" triggers onUpdate.
     */
    public void onEventMainThread(String event) {
        if ("cnn".equals(event)) {
            onUpdate();
        }
    }


}
