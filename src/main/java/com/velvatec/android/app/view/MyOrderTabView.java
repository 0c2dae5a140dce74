/*
 * A tab bar built in code: for each MyOrderTabInfo it inflates an item with a title and an
 * optional icon, and puts one-pixel dividers between items. setData stores the list and rebuilds
 * with one tab highlighted. A tap rebuilds the whole bar with the tapped tab highlighted, then
 * reports that tab's title resource id to the listener. The selected index is kept in position and
 * returned by getCheckPosition.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.SPManagement;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.MyOrderTabInfo;

import java.util.ArrayList;

/**
 * @类名:MyOrderTabView
 * @类的用途: 订单Tab
 */
public class MyOrderTabView extends LinearLayout {

    /**上下文*/
    private Context mContext;
    /**按钮列表*/
    private ArrayList<MyOrderTabInfo> tabInfos;

    /**选择监听*/
    private onCheckedChangeListener listener;

    /**选项中的位置*/
    private int position = -1;


    public MyOrderTabView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MyOrderTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MyOrderTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        mContext = context;
    }

    /**设置数据*/
    public void setData(ArrayList<MyOrderTabInfo> list, int checkPosition){
        // The list is kept by reference, so refreshView and the click handlers read it later. It
        // must be non-null before refreshView runs.
        this.tabInfos = list;
        refreshView(checkPosition);
        setCheckPosition(checkPosition);
    }

    public int getCheckPosition() {
        return position;
    }

    private void setCheckPosition(int position) {
        this.position = position;
    }

    /**
     * Every call removes and re-inflates all children, so pos alone decides which tab is
     * highlighted. For example, 3 tabs give 5 children: 3 items and 2 dividers.
     */
    public void refreshView(int pos){
        removeAllViews();
        final int count = tabInfos.size();
        for (int i=0; i<count; i++){
            // A copy for the click handler, since the loop variable i cannot be captured.
            final int jj = i;

            View v = View.inflate(mContext, R.layout.tab_my_order_item, null);
            v.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The highlight always moves on a tap, but position is updated only when a
                    // listener is set.
                    refreshView(jj);
                    if(listener != null){
                        setCheckPosition(jj);
                        // The listener gets the tab's title resource id, not its index.
                        listener.onCheckedChanged(tabInfos.get(jj).textResID);
                    }
                }
            });
            v.findViewById(R.id.v_tab_my_order_item_line);
            TextView tv = (TextView) v.findViewById(R.id.tv_tab_my_order_item_title);
            tv.setText(tabInfos.get(i).textResID);
            ImageView iv_icon = null;
            int resIdNormal =  tabInfos.get(i).iconResIDNormal;
            int resIdPressed =  tabInfos.get(i).iconResIDPress;
            // The icon view is looked up and sized only when one of the two icon ids is non-zero.
            // The highlight branches below use it only under the same non-zero checks.
            if(resIdNormal != 0 || resIdPressed != 0){
                iv_icon = (ImageView) v.findViewById(R.id.iv_tab_my_order_item);
                LinearLayout.LayoutParams lpIV = (LayoutParams) iv_icon.getLayoutParams();

                // The icon width is 52/640 of the stored screen width, and its height keeps a
                // 52:36 ratio, both using integer division. For example, screen_w 720 gives w = 58
                // and h = 40. When screen_w is missing, both are 0.
                int w = SPManagement.getSPUtilInstance("sp_oto_phone_information").getInt("screen_w", 0) * 52 / 640;
                int h = w * 36 / 52;
                lpIV.width = w;
                lpIV.height = h;

                lpIV.setMargins(0, 0, 0, 0);
                iv_icon.setLayoutParams(lpIV);
            }

            if(pos == i){
                // 改图标为选中的图标 // 改改字体颜色
                if(resIdPressed != 0){
                    iv_icon.setImageResource(resIdPressed);
                }
                tv.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            }else{
                if(resIdNormal != 0){
                    iv_icon.setImageResource(resIdNormal);
                }
                tv.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
            }
            // Each item gets weight 1, so all tabs share the width equally.
            addView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
            // A 1-pixel divider goes after every item except the last.
            if(i != count - 1){
                View vLine = View.inflate(mContext, R.layout.view_line, null);
                addView(vLine, new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT));
            }

        }
    }

    /**设置监听*/
    public void setOnCheckedChangeListener(onCheckedChangeListener listener){
        this.listener = listener;
    }

    /**接口回调*/
    public interface onCheckedChangeListener{
        /**选择回调*/
        void onCheckedChanged(int textResId);
    }

}
