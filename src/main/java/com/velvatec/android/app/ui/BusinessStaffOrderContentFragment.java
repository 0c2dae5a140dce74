/*
 * Shows orders grouped by period in an ExpandableListView, filling it with one of four fixed data
 * sets chosen by the integer "staffstepbar" argument. initView finds the list, initData loads the
 * adapter and expands every group, and setListener wires the click handlers, so the view must be
 * found before the other two run. When the fragment's hidden state changes, the same switch
 * reloads the adapter. Group taps are swallowed so groups stay open, and a child tap opens
 * BusinessSingleOrderActivity with that child's stepbar value.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.ExpLvContentsFrBusinessStaffOrderAdapter;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.model.FrBusOrderChildInfo;
import com.velvatec.android.app.model.FrBusOrderGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容页
 */
public class BusinessStaffOrderContentFragment extends V1BaseFragment {
    /**
     * Set in initData; onHiddenChanged and the child click listener both read it, so they depend
     * on initData having run first.
     */
    ExpLvContentsFrBusinessStaffOrderAdapter adapter;
    /**
     * Set by initView from the inflated layout; initData and setListener dereference it, so
     * initView must come before them.
     */
    ExpandableListView elv_fr_bus_order_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false inflates without attaching, because the fragment manager attaches the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fr_bus_staff_order_content_fragment,
                container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads the adapter whenever the fragment is shown or hidden, using the same
        // tag-to-data-set mapping as initData; the two switches must be kept in step if a tag is
        // added.
        super.onHiddenChanged(hidden);

        // Bundle.getInt returns 0 when the key is absent, so a missing argument selects the first
        // data set; getArguments itself must not be null here.
        int tag = getArguments().getInt("staffstepbar");
        switch (tag) {
            case 0:
                adapter.setDatas(getDatas());
                break;
            case 1:
                adapter.setDatas(getDatas2());
                break;
            case 2:
                adapter.setDatas(getDatas3());
                break;
            case 3:
                adapter.setDatas(getDatas4());
                break;
            // Any tag outside 0 to 3 leaves whatever data the adapter already holds.
            default:
                break;
        }

        // Shows the hidden flag and the tag, e.g. "true  2" when a fragment with tag 2 becomes
        // hidden.
        ToastAlone.show(getActivity(),
                hidden + "  " + getArguments().getInt("staffstepbar"));
    }

    @Override
    protected void initView() {
        // getView is only non-null after onCreateView has returned, so this must run after view
        // creation.
        elv_fr_bus_order_list = (ExpandableListView) getView().findViewById(
                R.id.elv_fr_bus_staff_order_content_list);
    }

    @Override
    protected void initData() {
        // The adapter comes from getInstance rather than a constructor; its data are replaced
        // below before it is attached to the list.
        adapter = ExpLvContentsFrBusinessStaffOrderAdapter
                .getInstance(getActivity());
        // Tags 0, 1, 2 and 3 pick getDatas, getDatas2, getDatas3 and getDatas4, whose children are
        // built with 0, 1, 2, and a mix of 3 and 4 respectively.
        int tag = getArguments().getInt("staffstepbar");
        switch (tag) {
            case 0:
                adapter.setDatas(getDatas());
                break;
            case 1:
                adapter.setDatas(getDatas2());
                break;
            case 2:
                adapter.setDatas(getDatas3());
                break;
            case 3:
                adapter.setDatas(getDatas4());
                break;
            default:
                break;
        }
        // Attached after setDatas so the list's first read of the adapter already sees the chosen
        // data set.
        elv_fr_bus_order_list.setAdapter(adapter);

        // Read once, before any group is expanded, while every row is a group header, so with
        // these three-group data sets it is 3; reading it inside the loop would also count
        // children already expanded.
        int groupCount = elv_fr_bus_order_list.getCount();
        for (int i = 0; i < groupCount; i++) {
            elv_fr_bus_order_list.expandGroup(i);
        }

    }

    @Override
    protected void setListener() {
        // Both listeners are fields initialised when the fragment is constructed, so they already
        // exist when this runs.
        elv_fr_bus_order_list.setOnGroupClickListener(onGroupClickListener);
        elv_fr_bus_order_list.setOnChildClickListener(onChildClickListener);
    }

    /**
     * Returning true marks the group click as handled, which stops ExpandableListView from
     * toggling the group, so the groups expanded in initData stay open.
     */
    private android.widget.ExpandableListView.OnGroupClickListener onGroupClickListener = new ExpandableListView.OnGroupClickListener() {

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v,
                                    int groupPosition, long id) {

            return true;
        }
    };

    private android.widget.ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v,
                                    int groupPosition, int childPosition, long id) {
            // Shows the tapped positions, e.g. "groupPosition:0 childPosition:1".
            ToastAlone.show(activity, "groupPosition:" + groupPosition
                    + " childPosition:" + childPosition);

            // The cast holds because every group built by the getDatas methods contains only
            // FrBusOrderChildInfo children. With tag 3, group 0 child 1 is the second child of
            // getDatas4's first group, built with 4.
            FrBusOrderChildInfo info = (FrBusOrderChildInfo) adapter.getChild(
                    groupPosition, childPosition);
            // The intent carries only the stepbar extra; the opened activity receives no other
            // detail about the tapped entry.
            Intent intent = new Intent(getActivity(),
                    BusinessSingleOrderActivity.class);
            intent.putExtra("stepbar", info.getStepbar());
            startActivity(intent);
            // Returning false reports the child click to the ExpandableListView as not handled.
            return false;
        }
    };

    /**
     * Builds three groups labelled "本月", "05月" and "04月", in that order, each with five children
     * built with 0. Every call creates a new list and new child objects, so successive loads share
     * nothing.
     */
    private ArrayList<FrBusOrderGroupInfo> getDatas() {

        ArrayList<FrBusOrderGroupInfo> list = new ArrayList<FrBusOrderGroupInfo>();
        // 设置Group数据
        FrBusOrderGroupInfo info = new FrBusOrderGroupInfo();
        info.setDate("本月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child1 = new FrBusOrderChildInfo("张小姐", 0);
        FrBusOrderChildInfo child2 = new FrBusOrderChildInfo("欧阳小姐", 0);
        FrBusOrderChildInfo child3 = new FrBusOrderChildInfo("上官先生", 0);
        FrBusOrderChildInfo child4 = new FrBusOrderChildInfo("王先生", 0);
        FrBusOrderChildInfo child5 = new FrBusOrderChildInfo("李小姐", 0);
        childList.add(child1);
        childList.add(child2);
        childList.add(child3);
        childList.add(child4);
        childList.add(child5);

        // The child list must be attached before the group is added, or the group would show no
        // children.
        info.setList(childList);

        // Groups are added in display order, so group position 0 is always the "本月" group.
        list.add(info);

        FrBusOrderGroupInfo info2 = new FrBusOrderGroupInfo();
        info2.setDate("05月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList2 = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child11 = new FrBusOrderChildInfo("张小姐", 0);
        FrBusOrderChildInfo child21 = new FrBusOrderChildInfo("欧阳小姐", 0);
        FrBusOrderChildInfo child31 = new FrBusOrderChildInfo("上官先生", 0);
        FrBusOrderChildInfo child41 = new FrBusOrderChildInfo("王先生", 0);
        FrBusOrderChildInfo child51 = new FrBusOrderChildInfo("李小姐", 0);
        childList2.add(child11);
        childList2.add(child21);
        childList2.add(child31);
        childList2.add(child41);
        childList2.add(child51);

        info2.setList(childList2);

        list.add(info2);

        FrBusOrderGroupInfo info3 = new FrBusOrderGroupInfo();
        info3.setDate("04月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList3 = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child111 = new FrBusOrderChildInfo("张小姐", 0);
        FrBusOrderChildInfo child211 = new FrBusOrderChildInfo("欧阳小姐", 0);
        FrBusOrderChildInfo child311 = new FrBusOrderChildInfo("上官先生", 0);
        FrBusOrderChildInfo child411 = new FrBusOrderChildInfo("王先生", 0);
        FrBusOrderChildInfo child511 = new FrBusOrderChildInfo("李小姐", 0);
        childList3.add(child111);
        childList3.add(child211);
        childList3.add(child311);
        childList3.add(child411);
        childList3.add(child511);

        info3.setList(childList3);

        list.add(info3);

        return list;
    }

    /**
     * Same three groups with five children each as getDatas; the only difference is that every
     * child is built with 1.
     */
    private ArrayList<FrBusOrderGroupInfo> getDatas2() {

        ArrayList<FrBusOrderGroupInfo> list = new ArrayList<FrBusOrderGroupInfo>();
        // 设置Group数据
        FrBusOrderGroupInfo info = new FrBusOrderGroupInfo();
        info.setDate("本月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child1 = new FrBusOrderChildInfo("张小姐", 1);
        FrBusOrderChildInfo child2 = new FrBusOrderChildInfo("欧阳小姐", 1);
        FrBusOrderChildInfo child3 = new FrBusOrderChildInfo("上官先生", 1);
        FrBusOrderChildInfo child4 = new FrBusOrderChildInfo("王先生", 1);
        FrBusOrderChildInfo child5 = new FrBusOrderChildInfo("李小姐", 1);
        childList.add(child1);
        childList.add(child2);
        childList.add(child3);
        childList.add(child4);
        childList.add(child5);

        info.setList(childList);

        list.add(info);

        FrBusOrderGroupInfo info2 = new FrBusOrderGroupInfo();
        info2.setDate("05月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList2 = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child11 = new FrBusOrderChildInfo("张小姐", 1);
        FrBusOrderChildInfo child21 = new FrBusOrderChildInfo("欧阳小姐", 1);
        FrBusOrderChildInfo child31 = new FrBusOrderChildInfo("上官先生", 1);
        FrBusOrderChildInfo child41 = new FrBusOrderChildInfo("王先生", 1);
        FrBusOrderChildInfo child51 = new FrBusOrderChildInfo("李小姐", 1);
        childList2.add(child11);
        childList2.add(child21);
        childList2.add(child31);
        childList2.add(child41);
        childList2.add(child51);

        info2.setList(childList2);

        list.add(info2);

        FrBusOrderGroupInfo info3 = new FrBusOrderGroupInfo();
        info3.setDate("04月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList3 = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child111 = new FrBusOrderChildInfo("张小姐", 1);
        FrBusOrderChildInfo child211 = new FrBusOrderChildInfo("欧阳小姐", 1);
        FrBusOrderChildInfo child311 = new FrBusOrderChildInfo("上官先生", 1);
        FrBusOrderChildInfo child411 = new FrBusOrderChildInfo("王先生", 1);
        FrBusOrderChildInfo child511 = new FrBusOrderChildInfo("李小姐", 1);
        childList3.add(child111);
        childList3.add(child211);
        childList3.add(child311);
        childList3.add(child411);
        childList3.add(child511);

        info3.setList(childList3);

        list.add(info3);

        return list;
    }

    /**
     * Same three groups with five children each as getDatas; the only difference is that every
     * child is built with 2.
     */
    private ArrayList<FrBusOrderGroupInfo> getDatas3() {

        ArrayList<FrBusOrderGroupInfo> list = new ArrayList<FrBusOrderGroupInfo>();
        // 设置Group数据
        FrBusOrderGroupInfo info = new FrBusOrderGroupInfo();
        info.setDate("本月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child1 = new FrBusOrderChildInfo("张小姐", 2);
        FrBusOrderChildInfo child2 = new FrBusOrderChildInfo("欧阳小姐", 2);
        FrBusOrderChildInfo child3 = new FrBusOrderChildInfo("上官先生", 2);
        FrBusOrderChildInfo child4 = new FrBusOrderChildInfo("王先生", 2);
        FrBusOrderChildInfo child5 = new FrBusOrderChildInfo("李小姐", 2);
        childList.add(child1);
        childList.add(child2);
        childList.add(child3);
        childList.add(child4);
        childList.add(child5);

        info.setList(childList);

        list.add(info);

        FrBusOrderGroupInfo info2 = new FrBusOrderGroupInfo();
        info2.setDate("05月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList2 = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child11 = new FrBusOrderChildInfo("张小姐", 2);
        FrBusOrderChildInfo child21 = new FrBusOrderChildInfo("欧阳小姐", 2);
        FrBusOrderChildInfo child31 = new FrBusOrderChildInfo("上官先生", 2);
        FrBusOrderChildInfo child41 = new FrBusOrderChildInfo("王先生", 2);
        FrBusOrderChildInfo child51 = new FrBusOrderChildInfo("李小姐", 2);
        childList2.add(child11);
        childList2.add(child21);
        childList2.add(child31);
        childList2.add(child41);
        childList2.add(child51);

        info2.setList(childList2);

        list.add(info2);

        FrBusOrderGroupInfo info3 = new FrBusOrderGroupInfo();
        info3.setDate("04月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList3 = new ArrayList<FrBusOrderChildInfo>();
        FrBusOrderChildInfo child111 = new FrBusOrderChildInfo("张小姐", 2);
        FrBusOrderChildInfo child211 = new FrBusOrderChildInfo("欧阳小姐", 2);
        FrBusOrderChildInfo child311 = new FrBusOrderChildInfo("上官先生", 2);
        FrBusOrderChildInfo child411 = new FrBusOrderChildInfo("王先生", 2);
        FrBusOrderChildInfo child511 = new FrBusOrderChildInfo("李小姐", 2);
        childList3.add(child111);
        childList3.add(child211);
        childList3.add(child311);
        childList3.add(child411);
        childList3.add(child511);

        info3.setList(childList3);

        list.add(info3);

        return list;
    }

    /**
     * Same three groups with five children each as getDatas, but the children mix 3 and 4: the
     * first group gets 3, 4, 3, 3, 4, the second 4, 3, 3, 3, 4 and the third 4, 4, 3, 3, 3.
     */
    private ArrayList<FrBusOrderGroupInfo> getDatas4() {

        ArrayList<FrBusOrderGroupInfo> list = new ArrayList<FrBusOrderGroupInfo>();
        // 设置Group数据
        FrBusOrderGroupInfo info = new FrBusOrderGroupInfo();
        info.setDate("本月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList = new ArrayList<FrBusOrderChildInfo>();
        // Unlike the other data sets, the value here differs from child to child, so a tap opens
        // the activity with 3 or 4 depending on which row was touched.
        FrBusOrderChildInfo child1 = new FrBusOrderChildInfo("张小姐", 3);
        FrBusOrderChildInfo child2 = new FrBusOrderChildInfo("欧阳小姐", 4);
        FrBusOrderChildInfo child3 = new FrBusOrderChildInfo("上官先生", 3);
        FrBusOrderChildInfo child4 = new FrBusOrderChildInfo("王先生", 3);
        FrBusOrderChildInfo child5 = new FrBusOrderChildInfo("李小姐", 4);
        childList.add(child1);
        childList.add(child2);
        childList.add(child3);
        childList.add(child4);
        childList.add(child5);

        info.setList(childList);

        list.add(info);

        FrBusOrderGroupInfo info2 = new FrBusOrderGroupInfo();
        info2.setDate("05月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList2 = new ArrayList<FrBusOrderChildInfo>();
        // The second group starts with 4 where the first group started with 3, so the same child
        // position in different groups can send different values.
        FrBusOrderChildInfo child11 = new FrBusOrderChildInfo("张小姐", 4);
        FrBusOrderChildInfo child21 = new FrBusOrderChildInfo("欧阳小姐", 3);
        FrBusOrderChildInfo child31 = new FrBusOrderChildInfo("上官先生", 3);
        FrBusOrderChildInfo child41 = new FrBusOrderChildInfo("王先生", 3);
        FrBusOrderChildInfo child51 = new FrBusOrderChildInfo("李小姐", 4);
        childList2.add(child11);
        childList2.add(child21);
        childList2.add(child31);
        childList2.add(child41);
        childList2.add(child51);

        info2.setList(childList2);

        list.add(info2);

        FrBusOrderGroupInfo info3 = new FrBusOrderGroupInfo();
        info3.setDate("04月");

        // 设置child数据
        List<FrBusOrderChildInfo> childList3 = new ArrayList<FrBusOrderChildInfo>();
        // In the third group the two 4 entries come first, e.g. group 2 child 0 sends 4 and group
        // 2 child 4 sends 3.
        FrBusOrderChildInfo child111 = new FrBusOrderChildInfo("张小姐", 4);
        FrBusOrderChildInfo child211 = new FrBusOrderChildInfo("欧阳小姐", 4);
        FrBusOrderChildInfo child311 = new FrBusOrderChildInfo("上官先生", 3);
        FrBusOrderChildInfo child411 = new FrBusOrderChildInfo("王先生", 3);
        FrBusOrderChildInfo child511 = new FrBusOrderChildInfo("李小姐", 3);
        childList3.add(child111);
        childList3.add(child211);
        childList3.add(child311);
        childList3.add(child411);
        childList3.add(child511);

        info3.setList(childList3);

        list.add(info3);

        return list;
    }

}
