/*
 * Confirmation dialog for a withdrawal amount. show(String) writes the amount into the text view
 * and opens the dialog. The left button posts the string "dialogConfirm" on the default EventBus
 * and closes, and the right button only closes; the listener of that string does the actual work.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;

import de.greenrobot.event.EventBus;

/**
 * 提现到人民币帐号
 */
public class ExtractToAlipayDialogSecond extends V1BaseDialog {
    private Context mContext;
    private TextView second_dialog_extract_money;//提现的金额
    private TextView second_dialog_left;//确定
    private TextView second_dialog_right;//取消

    private String money;//金额


    public ExtractToAlipayDialogSecond(Context context) {
        super(context, R.layout.activity_extract_toalipay_dialog_second);
        mContext=context;
    }

    @Override
    protected void initData() {

    }

    /**
     * Relies on initView having bound the views; money keeps the last amount shown but nothing
     * here reads it.
     */
    public void show(String str){
        money = str;
        second_dialog_extract_money.setText(str);
        show();
    }

    @Override
    protected void initView() {
        second_dialog_extract_money = (TextView)findViewById(R.id.second_dialog_money);
        second_dialog_left = (TextView)findViewById(R.id.second_dialog_left);
        second_dialog_right = (TextView)findViewById(R.id.second_dialog_right);
    }

    @Override
    protected void setListener() {
        second_dialog_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post("dialogConfirm");
                dismiss();
            }
        });

        second_dialog_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
    }

}
