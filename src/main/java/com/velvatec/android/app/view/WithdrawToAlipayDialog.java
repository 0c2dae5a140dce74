/*
 * Takes a withdrawal amount for a given account and checks it against the balance passed to show.
 * It then submits it through RequestNetDataUtils while a loading dialog is up. The three-argument
 * show must be used rather than the plain one, because it stores the account fields and balance
 * that applyCash reads. The text watcher keeps the input to at most two decimals. The response
 * callback parses the reply and treats a retCode of 7100 as success: it closes the dialog, shows a
 * toast and calls the registered listener.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.elrono.android.sdk.utils.ToastAlone;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;

public class WithdrawToAlipayDialog extends V1BaseDialog {

    private TextView tv_dia_alipay_no;
    private TextView tv_dia_cancel;
    private TextView tv_dia_withdraw;
    private EditText edit_dia_input_money_num;

    /**
     * Created once per dialog, so the loading dialog and request queue live as long as this
     * instance.
     */
    private LoadingDialog loadingDialog = null;
    private RequestQueue requestQueue = null;
    private String account_no;
    private String account_name;
    /**
     * Balance ceiling for the entered amount, set by show; the local iamount in applyCash is the
     * entered value.
     */
    private double iAmount = 0.00;
    private OnWithdrawToAlipayListener listener = null;
    private Context mContext;

    public WithdrawToAlipayDialog(Context context) {
        super(context, R.layout.dia_withdraw_to_alipay, R.style.V1BaseDialog_Loading);
        mContext = context;
        loadingDialog = new LoadingDialog(context);
        requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    protected void initView() {
        tv_dia_alipay_no = (TextView) findViewById(R.id.tv_dia_alipay_no);
        tv_dia_cancel = (TextView) findViewById(R.id.tv_dia_cancel);
        tv_dia_withdraw = (TextView) findViewById(R.id.tv_dia_withdraw);
        edit_dia_input_money_num = (EditText) findViewById(R.id.edit_dia_input_money_num);
    }

    @Override
    protected void initData() {
    }

    public void show(String account_no, String account_name, double amount) {
        // Clears any amount typed during an earlier showing before the account fields are
        // replaced.
        edit_dia_input_money_num.setText("");
        tv_dia_alipay_no.setText(account_no);
        this.account_no = account_no;
        this.account_name = account_name;
        this.iAmount = amount;
        edit_dia_input_money_num.addTextChangedListener(onTextWatcherListener);
        show();
    }

    @Override
    protected void setListener() {
        tv_dia_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_dia_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCash();
            }
        });
    }

    private void applyCash() {
        // The trimmed text, not the parsed double, is what the request sends, so the server gets
        // the digits exactly as typed.
        String amount = edit_dia_input_money_num.getText().toString().trim();
        if(TextUtils.isEmpty(amount)) {
            ToastAlone.show(mContext, R.string.str_hint_please_input_withdraw_money_num);
        }else {
            try {
                // Non-numeric text such as 1.2.3 makes parseDouble throw, which the catch turns
                // into the invalid-amount toast. Example: with a balance of 50, input 60 is
                // rejected as over balance, 0 as not above zero, and 50 is accepted.
                double iamount = Double.parseDouble(amount);
                if(iamount <= 0) {
                    ToastAlone.show(mContext, R.string.str_hint_please_than_0);
                    return;
                }
                if(iamount > iAmount) {
                    ToastAlone.show(mContext, R.string.str_hint_please_than_balance);
                    return;
                }
            }catch (Exception e) {
                e.printStackTrace();
                ToastAlone.show(mContext, R.string.str_hint_please_input_withdraw_money_no);
                return;
            }
            // Loading is shown only after every check passes; both the error and response
            // callbacks dismiss it.
            showLoading();

            RequestNetDataUtils.requestApplyCash(requestQueue, UserUtils.getUserInfoId(mContext), "1", amount
                    , account_name, account_no, applyCashCallBackListener);
        }
    }

    private TextWatcher onTextWatcherListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Example: typing 12.345 gives 6 - 1 - 2 = 3 decimals, so the text is cut to 12.34 and
            // the cursor moved to the end; setText re-enters this method, but two decimals no
            // longer exceed the limit, which stops the repetition.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    edit_dia_input_money_num.setText(s);
                    edit_dia_input_money_num.setSelection(s.length());
                    ToastAlone.show(mContext, "最多只能输入两位小数");
                }
            }
            // A lone dot becomes 0. with the cursor placed after it, at position 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                edit_dia_input_money_num.setText(s);
                edit_dia_input_money_num.setSelection(2);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private V1OTORequest.CallBackListener applyCashCallBackListener = new V1OTORequest.CallBackListener() {
        @Override
        public void returnUrl(String result) {
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            ToastAlone.show(mContext, R.string.str_hint_apply_withdraw_failed);
        }

        @Override
        public void onResponse(String response) {
            // A null or empty reply counts as a failure.
            if (response == null || response.equals(""))
                ToastAlone.show(mContext, R.string.str_hint_apply_withdraw_failed);
            else {
                OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
                // Any code other than 7100 is shown with the server's retDesc when the parsed
                // object has one, otherwise with the generic failure text.
                if (optInfo == null || optInfo.getOptInfo() == null || !optInfo.getOptInfo().getRetCode().equals("7100")) {
                    ToastAlone.show(mContext, optInfo == null || optInfo.getOptInfo() == null ? mContext.getString(R.string.str_hint_apply_withdraw_failed) : optInfo.getOptInfo().getRetDesc());
                } else {
                    dismiss();
                    ToastAlone.show(mContext, R.string.str_hint_apply_withdraw_success);
                    if(listener != null)
                        listener.onSuccess();
                }
            }
            // Reached on success and failure alike, so the loading dialog closes after any reply.
            dismissLoading();
        }
    };

    /**
     * The isShowing check keeps a repeated call from showing twice; exceptions are printed and
     * swallowed so the request flow continues.
     */
    protected void showLoading(){
        try {
            if(loadingDialog != null && !loadingDialog.isShowing())
                loadingDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors showLoading: dismisses only when showing, and swallows any exception.
     */
    protected void dismissLoading(){
        try {
            if(loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after a successful withdrawal; may be left null.
     */
    public void setOnWithdrawToAlipayListener(OnWithdrawToAlipayListener listener) {
        this.listener = listener;
    }

    public interface OnWithdrawToAlipayListener{
        void onSuccess();
    }
}
