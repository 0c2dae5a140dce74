/*
 * Loads the users who follow the current user and shows them in an expandable list, grouped by
 * each item's group_id with every group kept open. initData starts the request; the callback
 * groups the items, hands them to the adapter, and expands every group. A side letter bar scrolls
 * to the group the adapter reports for the touched letter, which has an effect only after a
 * successful load has set adapter.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ExpLvContactsFrAttentionMeAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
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
 * 商家关注我的列表
 */
public class BusinessAttentionMeFragment extends V1BaseFragment{

    private ExpandableListView elv_fr_bus_attentionme_list_contacts;
    private SideAlphabetBar sideAlphabetBar_fr_attention;
    /**
     * Null until the first successful, non-empty response.
     */
    private ExpLvContactsFrAttentionMeAdapter adapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fr_business_attention_me, container, false);
    }

    @Override
    protected void initView()
    {
        elv_fr_bus_attentionme_list_contacts = (ExpandableListView) getView().findViewById(R.id.elv_fr_bus_attentionme_list_contacts);
        sideAlphabetBar_fr_attention = (SideAlphabetBar) getView().findViewById(R.id.sideAlphabetBar_fr_attention);
    }

    @Override
    protected void initData()
    {
        // The response arrives asynchronously in callBackListener.
        RequestNetDataUtils.requestGetFocusMeList(getRequestQueue(), UserUtils.getUserInfoId(activity), callBackListener);
        
    }

    @Override
    protected void setListener()
    {
        sideAlphabetBar_fr_attention.setOnTouchingLetterChangedListener(new SideAlphabetBar.OnTouchingLetterChangedListener(){

            @Override
            public void onTouchingLetterChanged(String s)
            {
                // Shows the touched letter as a toast before trying to scroll.
                ToastAlone.show(activity, s);
                //该字母首次出现的位置  
                if(adapter != null)
                {
                    //传入的s,可以在对应的child里面找出相应的position
                    int section = adapter.getGroupPosition(s);  
                    // -1 means the adapter has no group for the letter, and the list is left where
                    // it is.
                    if(section != -1)  
                    {
                        //选中该字母对应的组
                        elv_fr_bus_attentionme_list_contacts.setSelectedGroup(section);  
                    } 
                }
            }
            
        });
        
        //点击组时返回true，组不会收起
        elv_fr_bus_attentionme_list_contacts.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id)
            {
                // Returning true consumes the click, so groups are never collapsed by tapping
                // them.
                return true;
            }
            
        });
        
      //子类点击监听  
        elv_fr_bus_attentionme_list_contacts.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
        {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id)
            {
                // Returning false leaves child clicks unhandled.
                return false;  
            }  
        }); 
    }

    /**
     * 获取关注我的人
     */
    V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
        }

        @Override
        public void onResponse(String response) {
            // A null or empty body, a null parse result, a null data list, or a retCode other than
            // "1000" all show the same failure toast.
            if(response!=null && !response.equals(""))
                {
                    MyAttendPersonal myOrderInfo = ParserJsonUtils.json2Model(
                            response, MyAttendPersonal.class);
                    if (myOrderInfo != null  && myOrderInfo.getDataInfo() != null)
                    {
                        if (myOrderInfo.getOptInfo().getRetCode().equals("1000"))
                        { // 获取成功
                            List<MyAttendPersonalItem> dataInfo = myOrderInfo.getDataInfo();
                            ArrayList<ContactsGroupInfo> dataList = new ArrayList<ContactsGroupInfo>();
                            
                            // The LinkedHashSet drops repeated group ids and keeps the order of
                            // first appearance. For example, items with ids B, A, B give groups B
                            // then A, with B holding items 0 and 2 and A holding item 1.
                            Set<String> groupIdSet = new LinkedHashSet<String>();
                            ArrayList<MyAttendPersonalItem> dataItem;
                            String group_id;
                            // An empty list skips the adapter update entirely and shows no
                            // message.
                            if (dataInfo.size() > 0) {
                                
                                //遍历获取不同的组
                                for (int i = 0; i < dataInfo.size(); i++) {
                                    //获取实体
                                    MyAttendPersonalItem myItem = dataInfo.get(i);
                                    //获取组Id
                                    group_id = myItem.getGroup_id();
                                    //判读集合是否重复，加入到组集合
                                    groupIdSet.add(group_id);
                                }
                                //遍历所有组Id
                                for (String id : groupIdSet) {
                                    //创建子集合，用于存放属于该组的条目
                                    dataItem = new ArrayList<MyAttendPersonalItem>();
                                    //遍历条目，获取属于该组的条目
                                    for (int i = 0; i < dataInfo.size(); i++) {
                                        // Each group scans the whole list, so the work grows with
                                        // groups times items. Items inside a group keep the
                                        // server's order.
                                        MyAttendPersonalItem myItem = dataInfo.get(i);
                                        group_id = myItem.getGroup_id();
                                        //判读id是否相同
                                        if (id.equals(group_id)) {
                                            dataItem.add(myItem);
                                        }
                                    }
                                    //创建实体
                                    ContactsGroupInfo info = new ContactsGroupInfo(); 
                                    //对该组的数据赋值
                                    info.setgName(id);
                                    info.setList(dataItem);
                                    //封装到组集合中
                                    dataList.add(info);
                                }
                                // The adapter comes from getInstance and is stored in the field so
                                // the letter bar can query it.
                                adapter = ExpLvContactsFrAttentionMeAdapter.getInstance(activity);
                                adapter.setDatas(dataList);
                                //添加适配器
                                elv_fr_bus_attentionme_list_contacts.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                //将所有的组展开
                                int count = elv_fr_bus_attentionme_list_contacts.getCount();
                                for (int i = 0; i < count; i++) {
                                    elv_fr_bus_attentionme_list_contacts.expandGroup(i);
                                }
                            }
                        }
                        
                        else
                        {
                            ToastAlone.show(getActivity(), R.string.str_hint_my_order_list_failed);
                        }
                    }
                    else
                    {
                        ToastAlone.show(getActivity(), R.string.str_hint_my_order_list_failed);
                    }
                }
                else
                {
                    ToastAlone.show(getActivity(), R.string.str_hint_my_order_list_failed);
                }
                // Loading is dismissed on every path of onResponse, after any toast.
                dismissLoading();
        }

		@Override
		public void returnUrl(String tag) {
			// This callback also dismisses the loading indicator.
			dismissLoading();
		}
    };

}
