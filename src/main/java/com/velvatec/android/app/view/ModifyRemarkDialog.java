/*
 * A dialog for giving a merchant a custom remark name. setData shows the current display name and
 * industry, and keeps the MerchantInfo whose merchant id the save request uses. Save reads the
 * trimmed input, sends the request and shows a loading dialog. The callback closes the loading
 * dialog, and when a result parses it shows the server description and closes this dialog.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.elrono.android.sdk.utils.ToastAlone;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.model.MerchantInfo;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;

/**
 * @类名:ModifyRemarkDialog
 * @类的用途:修改备注名称弹出框
 */
public class ModifyRemarkDialog extends V1BaseDialog{

    /**上下文*/
    private Context mContext;

    private TextView tv_userName;
    private TextView tv_userJob;
    private EditText edit_input;

    private TextView btn_cancel;
    private TextView btn_save;

    /**
     * Starts as an empty MerchantInfo, so a save before setData sends whatever merchant id a fresh
     * model holds.
     */
    private MerchantInfo merchantInfo = new MerchantInfo();
    private LoadingDialog loadingDialog = null;
    private RequestQueue requestQueue = null;

    public ModifyRemarkDialog(Context context) {
        super(context, R.layout.dia_modify_remarks, R.style.V1BaseDialog_Loading);
        mContext = context;
        loadingDialog = new LoadingDialog(context);
        // A new Volley queue is created and started for each instance of this dialog.
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    protected void initView() {
        tv_userName = (TextView) findViewById(R.id.tv_dia_user_name);
        tv_userJob = (TextView) findViewById(R.id.tv_dia_user_job);
        edit_input = (EditText) findViewById(R.id.edit_dia_input_modify_remark);

        btn_cancel = (TextView) findViewById(R.id.tv_dia_cancel);
        btn_save = (TextView) findViewById(R.id.tv_dia_save);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //保存
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                modifyRemarks();
            }
        });

    }

    /**
     * The shown name is picked in order: remark, then merchant name, then user name. For example,
     * remark "" with merchant name "Shop" shows "Shop". The remark and the merchant name must be
     * non-null, because equals is called on them.
     */
    public void setData(MerchantInfo merchantInfo){
        this.merchantInfo = merchantInfo;
        String reMark = merchantInfo.getRemark_name();
        String merchantName = merchantInfo.getMerchant_name();
        if(!reMark.equals("")){
            ViewUtils.viewText(tv_userName, reMark);
        }else if(!merchantName.equals("")){
            ViewUtils.viewText(tv_userName, merchantName);
        }else {
            ViewUtils.viewText(tv_userName, merchantInfo.getUser_name());
        }
        ViewUtils.viewText(tv_userJob, merchantInfo.getIndustry_name());
    }

    /**修改备注名*/
    private void modifyRemarks(){
        // When the user is not logged in, the save does nothing and gives no toast.
        if (V1Application.isLogin(mContext)) {
            String nick_name = edit_input.getText().toString().trim();
            // The input is trimmed first, so input made only of spaces counts as empty and is
            // rejected with a hint.
            if(!nick_name.equals("")){
                RequestNetDataUtils.requestModifyRemarks(requestQueue, UserUtils.getUserInfoId(mContext), merchantInfo.getMerchant_id(), nick_name, modifyRemarksCallBackListener);
                // Showing the loader after the request is queued is fine here, because Volley
                // delivers the callback later on the main thread.
                showLoading();
            }else {
                ToastAlone.show(mContext, R.string.str_hint_modify_remarks_not_null);
            }
        }
    }

    private V1OTORequest.CallBackListener modifyRemarksCallBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void returnUrl(String url) {
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            if (response != null && !response.equals("")) {
                ResultOptInfo optInfo = ParserJsonUtils.json2Model(response, ResultOptInfo.class);
                // Any parsed result, whatever its retCode, has its retDesc shown and closes the
                // dialog. Only a parse that gives null or an empty body keeps the dialog open.
                if (optInfo != null) {
                    ToastAlone.show(mContext, optInfo.getOptInfo().getRetDesc());
                    dismiss();
                } else {
                    ToastAlone.show(mContext, R.string.str_hint_modify_remarks_no);
                }
            }else{
                ToastAlone.show(mContext, R.string.str_hint_modify_remarks_no);
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            // The error's raw message is shown as the toast text.
            ToastAlone.show(mContext, error.getMessage());
        }
    };

    protected void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
