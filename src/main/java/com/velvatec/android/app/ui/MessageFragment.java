/*
 * Shows the user's personal message list in a fragment, with pull-to-refresh, swipe-to-delete and
 * a link from order messages to OrderActivity. Every load goes through getMyMsgList. Its callback
 * parses the JSON, stores paging info and replaces the adapter data when the return code is
 * "1000". Loads are triggered by initData, the swipe refresh, IndexActivity's onUpdate, and a
 * RESULT_OK return from OrderActivity with request code 45. The isRefresh field only selects the
 * toast text and is cleared by the response handlers.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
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
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息模块
 */
public class MessageFragment extends V1BaseFragment implements IndexActivity.OnUpdateUIListener {
    private static final boolean REQUEST_REFRESH = true;
    private static final boolean REQUEST_LOADING = false;
    SwipeMenuListView lv_fr_message_list_message;
    TitleLayout titleLayout;
    MessageLvAdapter adapter = null;
    private MessageFrLvInfo mMessageFrLvInfo = null;
    /**
     * page_total and page_Code are overwritten from PageInfo on each successful load.
     */
    private int page_total;// 总共的页数
    private int page_Code;// 当前页码
    /**
     * True only while a swipe-refresh load is pending. It makes the handlers show refresh-specific
     * toasts and is reset to false when they finish.
     */
    private boolean isRefresh = false;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        // Registers with IndexActivity so that its onUpdate calls reload the list.
        IndexActivity.setOnUpdateUIListener(this);
        mSwipeLayout.setColorScheme(R.color.color_bg_color_orange, R.color.act_bg_color,
                R.color.color_bg_color_orange, R.color.title_bg_color);
        adapter = new MessageLvAdapter(activity);
        lv_fr_message_list_message.setAdapter(adapter);
        // The first load passes null page code and size, as every caller in this class does.
        getMyMsgList(REQUEST_REFRESH, null, null);

        lv_fr_message_list_message.setMenuCreator(getSwipeMenuCreator());
    }

    @Override
    protected void setListener() {
        lv_fr_message_list_message.setOnItemClickListener(onItemClickListener);
        lv_fr_message_list_message.setOnMenuItemClickListener(onMenuItemClickListener);
        mSwipeLayout.setOnRefreshListener(onRefreshListener);
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Volley delivers the response later on the main thread, so setting the flag after the
            // request is sent still happens before the callback reads it.
            getMyMsgList(REQUEST_REFRESH, null, null);
            isRefresh = true;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == activity.RESULT_OK) {
            // 45 is the request code used when opening OrderActivity in onItemClick, so returning
            // with RESULT_OK from an order reloads the list.
            if (requestCode == 45)
                getMyMsgList(REQUEST_REFRESH, null, null);
        }
    }

    private void getMyMsgList(final boolean isRefresh, String page_code, String page_size) {
        showLoading();
        RequestNetDataUtils.requestGetMyMsgList(getRequestQueue(), UserUtils.getUserInfoId(activity),
                RequestNetDataUtils.REQUEST_MSG_TYPE_PERSONAL, page_code, page_size, callBackListener);
    }

    private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network error the loading dialog and refresh spinner stop. The toast wording
            // depends on whether a swipe refresh was pending.
            dismissLoading();

            mSwipeLayout.setRefreshing(false);
            if (isRefresh) {
                isRefresh = false;
                ToastAlone.show(activity, "消息列表刷新失败！");
            } else
                ToastAlone.show(activity, R.string.str_hint_message_list_failed);
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            if (response != null && !response.equals("")) {

                // json2Model may give null, so the OptInfo lookup below guards against it and a
                // null result falls into the failure branch.
                mMessageFrLvInfo = ParserJsonUtils.json2Model(response, MessageFrLvInfo.class);

                OptInfo optInfo = mMessageFrLvInfo == null ? null : mMessageFrLvInfo.getOptInfo();

                if (optInfo != null && optInfo.getRetCode().equals("1000")) {
                    PageInfo pageInfo = mMessageFrLvInfo.getPageInfo();
                    page_Code = pageInfo.getCurrPage();
                    page_total = pageInfo.getTotalPage();
                    List<MessageInfo> list = mMessageFrLvInfo.getDataInfo();
                    // Each successful load replaces the whole list; rows from earlier pages are
                    // not kept.
                    adapter.setDatas((ArrayList<MessageInfo>) list);
                    mSwipeLayout.setRefreshing(false);
                    // After a swipe refresh, an empty list gives "no new messages" and a non-empty
                    // one gives a success toast. A normal load only reports an empty list.
                    if (isRefresh) {
                        if (list.size() != 0)
                            ToastAlone.show(getActivity(), "消息列表刷新成功！");
                        else
                            ToastAlone.show(getActivity(), "没有最新消息！");
                        isRefresh = false;
                    } else {
                        if (list.size() == 0) {
                            ToastAlone.show(getActivity(), "没有最新消息！");
                        }
                    }
                } else {
                    // On a non-success code the spinner stops, the refresh flag is cleared and the
                    // server's retDesc is shown, or a fixed failure text if OptInfo is missing.
                    mSwipeLayout.setRefreshing(false);
                    isRefresh = false;
                    ToastAlone.show(activity,
                            optInfo == null ? res.getString(R.string.str_hint_message_list_failed)
                                    : optInfo.getRetDesc());
                }
            } else
                ToastAlone.show(activity, R.string.str_hint_message_list_failed);
        }

        @Override
        public void returnUrl(String url) {
        }
    };

    @Override
    public void onUpdate() {
        getMyMsgList(REQUEST_REFRESH, null, null);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            MessageInfo item = adapter.getItem(position);

            // Only relation_type "1" opens OrderActivity with relation_id as the order id; any
            // other type shows relation_content in a toast.
            if (item.relation_type.equals("1")) {
                Intent mIntent = new Intent(activity, OrderActivity.class);
                mIntent.putExtra("order_id", adapter.getItem(position).relation_id);
                startActivityForResult(mIntent, 45);
            } else {
                ToastAlone.show(activity, adapter.getItem(position).relation_content);
            }
        }
    };

    private SwipeMenuCreator getSwipeMenuCreator() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {

                // Each row gets a single red delete item, 80 dp wide, with an 18-size white title.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());

                deleteItem.setBackground(new ColorDrawable(0xffFF0000));
                deleteItem.setWidth(MeasureUtil.dip2px(getActivity(), 80));
                deleteItem.setTitle("删 除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(0xFFFFFFFF);
                menu.addMenuItem(deleteItem);
            }
        };
        return creator;
    }

    private SwipeMenuListView.OnMenuItemClickListener onMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            // The message id is read before removeItem shifts the positions. The row is removed
            // locally at once, whatever the server answers.
            deleteMsg(adapter.getItem(position).msg_id);
            adapter.removeItem(position);
        }
    };

    private void deleteMsg(String msg_id) {
        showLoading();
        RequestNetDataUtils.requestDeleteMsg(getRequestQueue(), msg_id, deleteMsgCallBackListener);
    }

    private V1OTORequest.CallBackListener deleteMsgCallBackListener = new V1OTORequest.CallBackListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            ToastAlone.show(getActivity(), "删除消息失败！");
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            if (response != null && !response.equals("")) {
                // A failed delete only shows a toast; the row already removed from the list is not
                // put back.
                OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
                if (optInfo != null && optInfo.getOptInfo() != null
                        && optInfo.getOptInfo().getRetCode().equals("1000")) {
                    ToastAlone.show(getActivity(), "删除消息成功！");
                } else {
                    ToastAlone.show(getActivity(), "删除消息失败！");
                }
            }
        }

        @Override
        public void returnUrl(String url) {
        }
    };
}
