/*
 * Draws a row of equally weighted tabs from a list of IndexTabInfo, showing one selected index
 * with its pressed icon and selected text colour. setData stores the list and builds the row. Each
 * tap rebuilds the whole row with the tapped index selected, then passes that tab's text resource
 * id to the listener. setData must run before refreshView, which reads the stored list.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.model.IndexTabInfo;

import java.util.ArrayList;

public class IndexTabView extends LinearLayout {

    private Context mContext;
    private ArrayList<IndexTabInfo> tabInfos;
    private onCheckedChangeListener listener;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        this.mContext = context;
    }

    public IndexTabView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public IndexTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public IndexTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }


    public void setData(ArrayList<IndexTabInfo> datas, int index) {
        this.tabInfos = datas;
        refreshView(index);

    }

    /**
     * All children are removed and re-inflated on every call, so the tabs always match the current
     * list. An index outside 0..size-1 leaves every tab in its normal state.
     */
    public void refreshView(int index) {
        removeAllViews();
        for (int i = 0, count = tabInfos.size(); i < count; i++) {
            View v = View.inflate(mContext, R.layout.tab_index_item, null);
            // A final copy of the loop counter, captured by the click handler.
            final int index2 = i;
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshView(index2);
                    if (listener != null) {
                        // The listener receives the text resource id rather than the position, so
                        // callers tell tabs apart by their label.
                        listener.onCheckedChanged(tabInfos.get(index2).textResID);
                    }
                }
            });
            ImageView iv = (ImageView) v.findViewById(R.id.iv_tab_index_item_icon);
            TextView tv = (TextView) v.findViewById(R.id.tv_tab_index_item_name);
            tv.setText(tabInfos.get(i).textResID);
            if (index == i) {
                iv.setImageResource(tabInfos.get(i).iconResIDPress);
                tv.setTextColor(getResources().getColor(R.color.tab_text_color_selected));
            } else {
                iv.setImageResource(tabInfos.get(i).iconResIDNormal);
                tv.setTextColor(getResources().getColor(R.color.tab_text_color_normal));
            }
            // A weight of 1.0 on each item shares the row width equally among the tabs.
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1.0f));
        }
    }

    public void setOnCheckedChangeListener(onCheckedChangeListener l) {
        this.listener = l;
    }

    public interface onCheckedChangeListener {
        void onCheckedChanged(int textResId);
    }
}
