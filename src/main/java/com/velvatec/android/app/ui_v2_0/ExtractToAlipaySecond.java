/*
 * Withdrawal screen. The account name, number and available balance come from the launching
 * intent, a TextWatcher limits the amount field to two decimals, and tapping the confirm text
 * opens ExtractToAlipayDialogSecond. The dialog's confirmation comes back as the "dialogConfirm"
 * EventBus string, which onEventMainThread turns into a call to applyCashSecond; that method
 * checks the amount against the balance and posts the request. Registration in onCreate and
 * unregistration in onDestroy bound when the confirmation can be heard. On success the screen
 * returns result code 2 and closes.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.LoadingDialog;
import com.velvatec.android.app.view.TitleLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现到人民币帐号
 */
@ContentView(R.layout.activity_extract_to_alipay_second)
public class ExtractToAlipaySecond extends V1BaseActivity{
    @ViewInject(R.id.second_wallet_extract_title)
    private TitleLayout titleLayout;
    @ViewInject(R.id.second_wallet_extract_name) private TextView second_wallet_extract_name;//姓名
    @ViewInject(R.id.second_wallet_extract_account)private TextView second_wallet_extract_account;//账号
    @ViewInject(R.id.second_wallet_extract_money)private EditText second_wallet_extract_money;//提现的钱数
    @ViewInject(R.id.second_wallet_extract) private TextView second_wallet_extract;//确认提现

    private ExtractToAlipayDialogSecond dialog;//弹出框
    private String account_name;//账户名字
    private String account_no;//账户号码

    /**
     * Result code handed back to the caller after a successful withdrawal request.
     */
    private final int RESULTCODEEXTRACT = 2;
    private LoadingDialog loadingDialog = null;

    /**
     * Balance from the "amount" extra, 0 when the extra is missing; it feeds the hint and is the
     * upper bound in applyCashSecond.
     */
    private double iAmount = 0;//当前可提现金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // Pairs with the unregister in onDestroy; without it the dialog's confirmation would never
        // reach this screen.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every String posted on the default bus arrives here, and only "dialogConfirm" starts the
     * request.
     */
    public void onEventMainThread(String msg) {
        if ("dialogConfirm".equals(msg)) {

            applyCashSecond();
        }
    }


    /**
     * 返回
     */
    private void addTitleButton() {
        titleLayout.addLeftButton(new TitleTextViewInfo("",
                        res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), TitleLayout.Title_Gravity.LEFT);
    }

    @Override
    protected void initView() {
        addTitleButton();
        loadingDialog = new LoadingDialog(mContext);//加载进度条控件
    }

    @Override
    protected void initData() {
        dialog = new ExtractToAlipayDialogSecond(this);
        Intent intent = getIntent();
        account_name = intent.getStringExtra("name");
        account_no = intent.getStringExtra("account");
        iAmount = intent.getDoubleExtra("amount", 0);

        second_wallet_extract_money.setText("");
        second_wallet_extract_account.setText(account_no);
        second_wallet_extract_name.setText(account_name);

        second_wallet_extract_money.addTextChangedListener(onTextWatcherListener);
        // A balance of 12.5 gives a hint containing "12.5", while 0 gets the fixed "0.00" text,
        // since the double would otherwise print as "0.0".
        if(0==iAmount){
            second_wallet_extract_money.setHint("当前可提现金额为0.00元");
        }else{
            second_wallet_extract_money.setHint("当前可提现金额为"+iAmount+"元");
        }

    }

    @Override
    protected void setListener() {
        second_wallet_extract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String str = second_wallet_extract_money.getText().toString();
                // Only emptiness is checked before the dialog opens; the number format and the
                // balance are checked after confirmation in applyCashSecond.
                if(!TextUtils.isEmpty(str)){
                    dialog.show(str);
                }else{
                    ToastAlone.show(mContext, "请输入提现金额");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {}

    /**
     * 显示loading
     */
    @Override
    protected void showLoading() {
        // Exceptions from showing the dialog are printed and swallowed rather than propagated.
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 去掉loading
     */
    @Override
    protected void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 申请提现到人民币帐号
     */
    private void applyCashSecond() {
        String secAmount = second_wallet_extract_money.getText().toString().trim();
        // 判断提现金额是否为空
        if (TextUtils.isEmpty(secAmount)) {
            ToastAlone.show(mContext, R.string.str_hint_please_input_withdraw_money_num);
            return;
        }

        // 支付宝用户
        if (TextUtils.isEmpty(account_name) || TextUtils.isEmpty(account_no)) {
            return;
        }

        // With iAmount 100: "0" shows the above-zero toast, "150" the over-balance toast, "abc"
        // fails parsing and shows the invalid-amount toast, and "50.25" passes on to the request.
        try {
            double iamount = Double.parseDouble(secAmount);
            if (iamount <= 0) {
                ToastAlone.show(mContext, R.string.str_hint_please_than_0);
                return;
            }
            // 走到这一步就说明不是0，那么和当前账户余额比较
            if (iamount > iAmount) {
                ToastAlone.show(mContext, R.string.str_hint_please_than_balance);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastAlone.show(mContext, R.string.str_hint_please_input_withdraw_money_no);
            return;
        }

        // 正常操作就可以提现申请
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", UserUtils.getUserInfoId(mContext));
        params.put("accountType", "1");
        // The trimmed text is sent rather than the parsed double, so the server receives the
        // amount exactly as typed, e.g. "50.25".
        params.put("amount", secAmount);
        params.put("receiverName", account_name);
        params.put("accountNo", account_no);
        new ApiUtils(ExtractToAlipaySecond.this).sendRequetByResultCallBack(WSConfigs.SERVER_URL_APPLYCASH,
                params, new OnRequestResultCallBack() {

                    @Override
                    public void onSuccess(String resultInfo) {
                        // The toast and the loading dismissal still run after finish, because
                        // finish does not end the current callback.
                        setResult(RESULTCODEEXTRACT);
                        finish();

                        ToastAlone.show(mContext, R.string.str_hint_apply_withdraw_success);
                        dismissLoading();
                    }
                });
    }

    /** 小数点后最多输入两位 **/
    private TextWatcher onTextWatcherListener =new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if(s.toString().contains(".")){
                // For "12.345" the digits after the dot are 6-1-2=3, so the text is cut to
                // subSequence(0, 5) = "12.34" with the cursor at the end. setText fires this
                // watcher again, which then sees two decimals and leaves the text alone.
                if(s.length()-1-s.toString().indexOf(".")>2){
                    s = s.toString().subSequence(0, s.toString().indexOf(".")+3);
                    second_wallet_extract_money.setText(s);
                    second_wallet_extract_money.setSelection(s.length());
                    ToastAlone.show(mContext, "最多只能输入两位小数");
                }
            }
            // substring(0) returns the whole trimmed string, so this matches only when the field
            // holds just "."; the text becomes "0." with the cursor after the dot.
            if(s.toString().trim().substring(0).equals(".")){
                s = "0"+s;
                second_wallet_extract_money.setText(s);
                second_wallet_extract_money.setSelection(2);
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
}
