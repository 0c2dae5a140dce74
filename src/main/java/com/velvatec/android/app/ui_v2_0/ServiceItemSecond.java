/*
 * Shows a two-column picker: industries on the left and their service items on the right, with the
 * two lists kept in step by row index. In onCreate, initData1 reads any preselected items from the
 * intent and starts the industry request; initView1 then builds both adapters over the same
 * leftList object that the request callback later fills. The success callback notifies both
 * adapters and closes the loading indicator that initData opens. The next button takes the chosen
 * children from the right adapter and either opens ServiceInfoSecondBefore or returns them to the
 * caller, depending on the stored user type.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ServiceLeftAdapter;
import com.velvatec.android.app.adapter.ServiceRightAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.AllIndustry;
import com.velvatec.android.app.ui_v2_0.model.IndustryInfo;
import com.velvatec.android.app.utils.UserUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_service_item_second)
public class ServiceItemSecond extends V1BaseActivity {

    @ViewInject(R.id.service_item_left_lv)
    public ListView leftListView;//选择类型

    @ViewInject(R.id.service_item_right_lv)
    public ListView rightListView;//选择具体项目

    private ServiceLeftAdapter leftAdapter;
    private ServiceRightAdapter rightAdapter;
    /**
     * Items passed in through the "item0" … "item{size-1}" extras; they are handed to the right
     * adapter as the current selection.
     */
    private List<IndustryInfo> datas_industry = new ArrayList<>();
    private ArrayList<AllIndustry> leftList;//左边行业类型字段
    /**
     * -1 means the intent carried no "size" extra, and 0 means it carried an empty selection.
     * initView1 skips setSelectedItem only for 0, so in the -1 case the adapter still receives the
     * empty list.
     */
    private int size = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come first, because initView1 uses leftListView and rightListView right
        // away.
        ViewUtils.inject(this);
        // initData1 must run before initView1, since it creates leftList; without it both adapters
        // would be built with a null list.
        initData1();
        initView1();
        super.onCreate(savedInstanceState);
        // Registers for EventBus so onEventMainThread receives posted strings; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        showLoading();
    }

    /**
     * EventBus calls this on the main thread for each String posted while the activity is
     * registered.
     */
    public void onEventMainThread(String s) {
        if ("serviceUpdata".equals(s)) {

        }
    }

    @Override
    protected void setListener() {

        /**
         * 点击左侧选择列表
         */
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // -1 is AdapterView.INVALID_POSITION, so a click that maps to no row is ignored.
                if (position == -1) {
                    return;
                }
                // Left row i and right row i refer to the same entry, so one index drives both
                // lists; tapping left row 3 scrolls right row 3 to the top and highlights left row
                // 3.
                rightListView.setSelection(position);
                leftAdapter.setSelectItem(position);
                leftAdapter.notifyDataSetChanged();
                leftListView.setSelection(position);

            }
        });

        /**
         *  滑动右边列表
         */
        rightListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // Syncs only when scrolling settles: the first visible right row becomes
                        // the highlighted left row. An index outside the left adapter's count is
                        // ignored.
                        int scrollPos = rightListView.getFirstVisiblePosition();
                        if (scrollPos < leftAdapter.getCount()) {
                            leftAdapter.setSelectItem(scrollPos);
                            leftAdapter.notifyDataSetChanged();
                            leftListView.setSelection(scrollPos);
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.service_item_return:
                finish();
                break;
            case R.id.service_item_next:
                // Children the user has picked in the right list; an empty list blocks the next
                // step.
                ArrayList<AllIndustry.Child> childs = rightAdapter.getChilds();
                if (childs.size() == 0) {
                    ToastAlone.show(mContext, "请您先选择一项服务项目！");
                } else {
                    // User type "0" goes on to ServiceInfoSecondBefore with the children under
                    // "listObjBefore". Any other type returns them to the caller as RESULT_OK
                    // under "listObj". Both paths close this screen.
                    if ("0".equals(UserUtils.getUserInfo(mContext).getUserType())) {
                        Intent intent = new Intent(this,
                                ServiceInfoSecondBefore.class);
                        intent.putExtra("listObjBefore", childs);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("listObj", childs);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;

            default:
                break;
        }

    }

    protected void initView1() {
        leftAdapter = new ServiceLeftAdapter(getApplicationContext(), leftList);
        leftListView.setAdapter(leftAdapter);
        leftAdapter.notifyDataSetChanged();

        rightAdapter = new ServiceRightAdapter(
                getApplicationContext(), leftList);
        if (size != 0) {
            rightAdapter.setSelectedItem(datas_industry);
        }
        rightListView.setAdapter(rightAdapter);
        rightAdapter.notifyDataSetChanged();

        // The highlight starts on the first industry, before any data has loaded.
        leftAdapter.setSelectItem(0);
        leftAdapter.notifyDataSetChanged();
    }

    protected void initData1() {
        Intent intent = getIntent();
        size = intent.getIntExtra("size", -1);

        if (size != -1) {
            for (int i = 0; i < size; i++) {
                // Keys are built from the index, so a size of 2 reads "item0" and "item1". A
                // missing key adds null to the list.
                IndustryInfo item = (IndustryInfo) intent
                        .getSerializableExtra("item" + i);
                datas_industry.add(item);
            }
        }

        leftList = new ArrayList<AllIndustry>();
        final ApiUtils apiUtils = new ApiUtils(this.getApplicationContext());
        final Map<String, Object> bodyParams = new HashMap<>();
        // The request body carries only the logged-in user's id.
        bodyParams.put("loginUserId", UserUtils.getUserInfoId(this.getApplicationContext()));
        apiUtils.sendRequet(WSConfigs.SERVER_URL_GET_ALLINDUSTRY, bodyParams,new OnRequestTCallBack<List<AllIndustry>>() {
            @Override
            public void onSuccess(List<AllIndustry> allIndustry) {
                // Appends without clearing, so the loaded industries are added after anything
                // already in leftList.
                leftList.addAll(allIndustry);
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
                dismissLoading();
            }
        });
    }


}
