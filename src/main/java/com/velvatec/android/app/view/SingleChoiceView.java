/*
 * A row holding a check box title and a price label, inflated from the order service item layout.
 * It implements Checkable by passing setChecked, isChecked and toggle straight to the check box,
 * so a ListView in choice mode can drive the selection. The check box holds the only checked
 * state.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvatec.android.app.R;

public class SingleChoiceView extends LinearLayout implements Checkable {

    private CheckBox cbox_title;
    private TextView tv_price;

    public SingleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public SingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleChoiceView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching the layout to this view adds it as children of this LinearLayout, so all three
        // constructors end up with the same child views.
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_service_project, this, true);
        cbox_title = (CheckBox) v.findViewById(R.id.rbtn_order_service_project);
        tv_price = (TextView) v.findViewById(R.id.tv_order_service_price);
    }

    /**
     * The row keeps no checked flag of its own; its state is whatever the check box holds.
     */
    @Override
    public void setChecked(boolean checked) {
        cbox_title.setChecked(checked);
    }

    @Override
    public boolean isChecked() {
        return cbox_title.isChecked();
    }

    @Override
    public void toggle() {
        cbox_title.toggle();
    }

    public void setTitle(String title) {
        cbox_title.setText(title);
    }

    public void setPrice(String price) {
        tv_price.setText(price);
    }
}
