/*
 * Shows the signed-in user's delivery addresses in a swipe list and lets the user add, edit,
 * delete or mark one as default. getAddrList fetches the addresses for the login user, appends
 * them to list_UserAddSecond and hands that list to the adapter, which renders the rows. A
 * swipe-delete removes the row locally and then asks the server to delete it. The default button
 * asks the server to set the default, and on success rewrites the flags in the local list. String
 * events posted on EventBus, including ones this activity posts itself, are handled in
 * onEventMainThread and push list_UserAddSecond back into the adapter. When started with the
 * "requestCode" extra 15, tapping a row or its default button returns that AddrInfo as the result
 * and closes the screen.
 */
package com.velvatec.android.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.ixnetix.library.callback.OnRequestTCallBack;
import com.pridavio.widget.swipemenulistview.SwipeMenu;
import com.pridavio.widget.swipemenulistview.SwipeMenuCreator;
import com.pridavio.widget.swipemenulistview.SwipeMenuItem;
import com.pridavio.widget.swipemenulistview.SwipeMenuListView;
import com.elrono.android.sdk.V1BaseAdapter;
import com.elrono.android.sdk.utils.MeasureUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.model.UserAddressInfo;
import com.velvatec.android.app.ui_v2_0.AddAddressSecond;
import com.velvatec.android.app.ui_v2_0.EditAddressSecond;
import com.velvatec.android.app.ui_v2_0.model.AddrInfo;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 送货上门地址
 */
public class UpdoorAddressActivity extends V1BaseActivity {
    /** 标题栏 */
    TitleLayout titleLayout;
    /** 返回按钮 */
    TextView tv_btn_act_updoor_address_return;
    /** 用户地址列表 */
    private List<UserAddressInfo> list_UserAddress = null;
    /** 地址列表数据 */
    private ArrayList<AddrInfo> list_UserAddSecond = new ArrayList<AddrInfo>();
    /** SwipeMenuListView地址列表 */
    SwipeMenuListView lv_act_updoor_address;
    /** 适配器 */
    private LvAddressAdapter adapter=null;
    
    /**
     * Holds the address most recently removed by the swipe menu; onMenuItemClick is its only
     * writer.
     */
    private AddrInfo mAddrInfo=null;
    
    /**
     * Empty-state view, shown when the fetch returns nothing or when an "updataAddress" event
     * finds the list empty.
     */
    private RelativeLayout nullLayout;
    
    /** requestCode参数 */
    private int requestCode;

    /**
     * The layout is set before super.onCreate. The EventBus registration here is paired with the
     * unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_updoor_address);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent; only the value 15 turns on pick-and-return in
        // the row and default-button listeners.
        requestCode = intent.getIntExtra("requestCode", 0);
        // Registration lets onEventMainThread receive String events; without the matching
        // unregister in onDestroy the bus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on the main thread for each posted String. "updataAdapterAddress" empties the local
     * list and gives the adapter the empty list. "updataAddress" re-pushes the current list and
     * shows the empty state when it has no items. This activity posts "updataAddress" itself after
     * a delete and after a default-button tap.
     */
    public void onEventMainThread(String event) {
        if ("updataAdapterAddress".equals(event)) {
            list_UserAddSecond.clear();
            adapter.updataAdapter(list_UserAddSecond);
        }
        // For example, swipe-deleting the only address leaves size 0, so nullLayout becomes
        // visible.
        if("updataAddress".equals(event)){
            adapter.updataAdapter(list_UserAddSecond);
            if(list_UserAddSecond.size()==0){
                nullLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    protected void initView() {
        titleLayout = (TitleLayout) findViewById(R.id.title);
        // 添加标题按钮
        addTitleButton();

        lv_act_updoor_address = (SwipeMenuListView) findViewById(R.id.lv_act_updoor_address);
        nullLayout=(RelativeLayout) findViewById(R.id.second_updoor_address_nullLayout);
    }

    @Override
    protected void initData() {
        // The adapter and menu creator are installed before getAddrList, because the fetch
        // callback writes into the adapter.
        adapter = new LvAddressAdapter(UpdoorAddressActivity.this);
        lv_act_updoor_address.setAdapter(adapter);
        lv_act_updoor_address.setMenuCreator(getSwipeMenuCreator());
        
        getAddrList();
        
    }

    @Override
    protected void setListener() {
        lv_act_updoor_address.setOnItemClickListener(onItemClickListener);
        lv_act_updoor_address.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    /**
     * 处理SwipeMenuListView删除事件
     */
    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        // The creator builds a single delete item per row, so index is not consulted. The row is
        // removed from the local list before the server replies, so the UI updates at once. The
        // server callback only dismisses the loading indicator and does not restore the row.
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            
            mAddrInfo=list_UserAddSecond.get(position);
            // The id is read before remove(position), since that index points to a different
            // address afterwards.
            String addrId=mAddrInfo.getAddrId();
            list_UserAddSecond.remove(position);
            deleteUserAddr(addrId);
            adapter.notifyDataSetChanged();
            // Re-pushes the shortened list through onEventMainThread and shows the empty state if
            // this was the last address.
            EventBus.getDefault().post("updataAddress");
        }
    };
    
    
    /**
     * 处理SwipeMenuListView点击事件
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Outside pick mode (requestCode 15) a row tap does nothing.
            if (requestCode == 15) {
                AddrInfo info = adapter.getItem(position);
                Intent data = new Intent();
                // AddrInfo travels as an Intent extra, so it must be Serializable or Parcelable
                // for this call to compile.
                data.putExtra("address", info);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * The parameter requestCode shadows the field. Any RESULT_OK, whether from the add screen (13)
     * or the edit screen (14), triggers a refetch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            
            getAddrList();
            
        }

    }

    /**
     * The left button cancels and closes; the right button opens the add-address screen with
     * request code 13.
     */
    private void addTitleButton() {
        // 左侧标题按钮
        TitleTextViewInfo tvi_title_left = new TitleTextViewInfo(
                "btn_act_updoor_address_return", res
                        .getString(R.string.str_title_tv_return),
                R.drawable.return_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });
        titleLayout.addLeftButton(tvi_title_left, TitleLayout.Title_Gravity.LEFT);
        // 右侧标题按钮
        TitleTextViewInfo tvi_title_right = new TitleTextViewInfo("",
                res.getString(R.string.str_dia_btn_add), 0,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity,
                                AddAddressSecond.class);
                        startActivityForResult(intent,
                                13);
                    }
                });
        titleLayout.addRightButton(tvi_title_right, TitleLayout.Title_Gravity.DEFAULT);
    }

    /**
     * 适配器
     */
    private class LvAddressAdapter extends V1BaseAdapter<AddrInfo> {

        /**
         * Caches a row's child views in its tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            /** 设置默认 */
            ImageView iv_address_radiobutton;
            /** 地区 */
            TextView tv_address_area;
            /** 详细地址 */
            TextView tv_address_address;
            /** 修改 */
            ImageView iv_address_amend;
            /** 电话号码 */
            TextView tv_address_phonenum;
           
        }
        public LvAddressAdapter(Context context) {
            super(context);
        }

        /**
         * Recycles convertView when given. The click listeners are rebound on every call so they
         * capture this row's item and position rather than a previous one.
         */
        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = getLayoutInflater().inflate(
                        R.layout.item_act_updoor_address_lv, null, false);
                vh.tv_address_area = (TextView) convertView
                        .findViewById(R.id.tv_item_act_updoor_address_area);
                vh.tv_address_address = (TextView) convertView
                        .findViewById(R.id.tv_item_act_updoor_address_address);
                vh.iv_address_amend = (ImageView) convertView
                        .findViewById(R.id.iv_item_act_updoor_address_amend);
                vh.tv_address_phonenum=(TextView) convertView.findViewById(R.id.second_updoor_address_phonenum);
                vh.iv_address_radiobutton=(ImageView) convertView.findViewById(R.id.second_updoor_address_radiobutton);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final AddrInfo item=getItem(position);

            // 修改地址按钮
            vh.iv_address_amend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity,
                            EditAddressSecond.class);
                    intent.putExtra("userAddressInfo", item);
                    // Request code 14; onActivityResult does not tell it apart from 13.
                    startActivityForResult(intent, 14);
                }
            });

            
            // 设置默认地址按钮
            vh.iv_address_radiobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置默认地址，并发送event刷新列表
                    setDefaultAddr(item.getAddrId(),position);
                    // Posted right away, before the server answers; the checked icon moves only
                    // when setDefaultAddr's success callback refreshes the adapter. In pick mode
                    // the activity returns this item and finishes without waiting for that reply.
                    EventBus.getDefault().post("updataAddress");
                    // 选择地址时直接返回所选地址
                    if (requestCode == 15) {
                        Intent data = new Intent();
                        data.putExtra("address", item);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            });

            // Only the string "1" shows the checked icon; null or any other value shows unchecked,
            // and the null check keeps equals from being called on null.
            if(item.getDefaultFlag()!=null&&item.getDefaultFlag().equals("1")){
                vh.iv_address_radiobutton.setImageResource(R.drawable.steps_hover_icon);
            }else{
                vh.iv_address_radiobutton.setImageResource(R.drawable.unchecked_off);
            }
            
            vh.tv_address_area.setText(item.getAreaDesc());
            vh.tv_address_address.setText(item.getAddrDesc());
            vh.tv_address_phonenum.setText(item.getPhone());
            
            return convertView;
        }
        /**
         * 更改adapter的list 重新改变界面显示
         * @param list
         */
        public void updataAdapter(ArrayList<AddrInfo> list) {

            // Writes through the outer adapter field, which is this same instance, then redraws.
            adapter.setDatas(list);

            notifyDataSetChanged();

        }

    }

    /**
     * create SwipeMenuListView menu
     * 
     * @return
     */
    private SwipeMenuCreator getSwipeMenuCreator() {
        // Every row gets the same single delete item, 80 dp wide after conversion to pixels.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createDeleteMenu(menu);
            }

            private void createDeleteMenu(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
                deleteItem.setBackground(R.drawable.list_del_but_coupons);
                deleteItem.setWidth(MeasureUtil.dip2px(mContext, 80));
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }
   
    /**
     * Sends loginUserId and handles only the success callback. A non-empty reply hides the empty
     * state and is appended to list_UserAddSecond. A null or empty reply shows the empty state and
     * leaves the list as it was.
     */
    private void getAddrList(){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", getUserInfo().getLoginUserId());

        new ApiUtils(this).sendRequet(WSConfigs.SERVER_URL_GET_ADDRLIST,
                params, new OnRequestTCallBack<List<AddrInfo>>() {

                    @Override
                    public void onSuccess(
                             List<AddrInfo> t) {
                        if(t!=null&&t.size()>0){
                            nullLayout.setVisibility(View.GONE);
                            list_UserAddSecond.addAll(t);
                            adapter.setDatas(list_UserAddSecond);
                        }else{
                            nullLayout.setVisibility(View.VISIBLE);
                        }
                        
                    }
                });
    }
    /**
     * Shows loading and sends addrId with loginUserId; success only dismisses loading, since the
     * caller has already updated the list.
     */
    private void deleteUserAddr(String addrId) { 
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("addrId", addrId);
        params.put("loginUserId", getUserInfo().getLoginUserId());
        
        new ApiUtils(this).sendRequetByResultCallBack(
                WSConfigs.SERVER_URL_USER_DELETEADDRESS, params, new OnRequestResultCallBack() {

                    @Override
                    public void onSuccess(
                           String result) {           
                        dismissLoading();
                    }
                });
    }
    /**
     * On success, every local flag is set to "0" and then the tapped one to "1", so exactly one
     * address is default locally. For example, three addresses with position 2 end as "0","0","1".
     * position indexes list_UserAddSecond as it is when the reply arrives.
     */
    private void setDefaultAddr(String addrId,final int position) {  
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("addrId", addrId);
        params.put("loginUserId", getUserInfo().getLoginUserId());
        new ApiUtils(this).sendRequetByResultCallBack(
                WSConfigs.SERVER_URL_SETDEFAULTADDR, params, new OnRequestResultCallBack() {
                    
                    @Override
                    public void onSuccess(
                            String result) {
                        //defaultflag改变
                        for(int i=0;i<list_UserAddSecond.size();i++){
                            AddrInfo info=list_UserAddSecond.get(i);
                            info.setDefaultFlag("0");
                        }
                        AddrInfo item=list_UserAddSecond.get(position);
                        item.setDefaultFlag("1");
                        //再次更改适配器
                        adapter.updataAdapter(list_UserAddSecond);
                        dismissLoading();
                    }
                });    
    }
   

}
