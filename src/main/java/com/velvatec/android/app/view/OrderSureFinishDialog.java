/*
 * Shows a confirm dialog for finishing one order. Cancel closes it; confirm shows a loading dialog
 * and posts the order id to the order-complete endpoint through ApiUtils. If the reply parses and
 * its body carries result code "1000", the registered listener is notified, a success toast
 * appears and the dialog closes. Otherwise the server's description or a fixed failure message is
 * toasted and the dialog stays open. setListener and setHintText both use the views that initView
 * looks up, so initView must have run before either of them.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.ToastAlone;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.ui_v2_0.model.ResultServerInfo;
import com.velvatec.android.app.utils.ParserJsonUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderSureFinishDialog extends V1BaseDialog {

    private Context mContext;
    private String mOrder_id;

    private TextView tv_dia_cancel, tv_dia_sure, tv_dia_title;

    private LoadingDialog loadingDialog = null;
    private RequestQueue requestQueue = null;

    private OnOrderSecondSureListener listener = null;

    /**
     * Stores the context and order id for orderComplete, and creates the loading dialog that is
     * shown while the request runs.
     */
    public OrderSureFinishDialog(Context context, String order_id) {
        super(context, R.layout.dia_order_sure_second, R.style.V1BaseDialog_Loading);
        mContext = context;
        mOrder_id = order_id;
        loadingDialog = new LoadingDialog(context);
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    protected void initView() {
        tv_dia_cancel = (TextView) findViewById(R.id.tv_dia_cancel);
        tv_dia_sure = (TextView) findViewById(R.id.tv_dia_sure);
        tv_dia_title = (TextView) findViewById(R.id.tv_dia_title);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        tv_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSureFinishDialog.this.dismiss();
            }
        });
        tv_dia_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeOrder();
            }
        });
    }

    /**
     * Shows the loading dialog only when it is not already up, so a second tap does not try to
     * show it twice. Any exception is printed instead of propagating to the click handler.
     */
    protected void showLoading() {
        try {
            if (null != loadingDialog && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showLoading: it dismisses only a dialog that is showing and prints any exception
     * instead of throwing it.
     */
    protected void dismissLoading() {
        try {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnOrderSecondSureListener(OnOrderSecondSureListener listener) {
        this.listener = listener;
    }

    /**
     * Null or empty text keeps the layout's default title. This must be called after initView,
     * because tv_dia_title is null until then.
     */
    public void setHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText)) {
            tv_dia_title.setText(hintText);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Loading is shown before the request starts and is dismissed first thing in the success
     * callback.
     */
    private void completeOrder() {
        showLoading();
        orderComplete();
    }

    private void orderComplete() {
        Map<String, Object> params = new HashMap<>();
        // The order id stored by the constructor is the only parameter sent.
        params.put("orderId", mOrder_id);
        new ApiUtils(mContext).sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_COMPLETEORDER, params, new OnRequestResultCallBack() {
            @Override
            public void onSuccess(String result) {
                dismissLoading();
                ResultServerInfo info = ParserJsonUtils.json2Model(result, ResultServerInfo.class);
                // "1000" is the only result code treated as success. A null parse result goes to
                // the else branch.
                if (info != null && info.getBody().getResultCode().equals("1000")) {
                    // The listener is called before the toast and the dismiss, and it is skipped
                    // when none was set.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    ToastAlone.show(mContext, R.string.str_hint_order_finished_success);
                    dismiss();
                } else {
                    // When the reply parsed, the server's own result description is shown;
                    // otherwise a fixed failure message is shown. Either way the dialog stays open
                    // so the user can tap confirm again.
                    ToastAlone.show(mContext, info != null ? info.getBody().getResultDesc() : "完成订单失败！");
                }
            }
        });
    }


    /**
     * Called once the server confirms the order is complete, just before the dialog closes.
     */
    public interface OnOrderSecondSureListener {
        void onSuccess();
    }
}
