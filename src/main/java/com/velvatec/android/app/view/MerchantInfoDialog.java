/*
 * Shows a merchant's profile in a dialog and lets the user follow that merchant or open quick
 * payment for them. show(String) stores the id, sends a Volley request and opens the dialog, and
 * the response callback later parses the JSON into mMerchantInfo. On success (retCode "1000") it
 * fills the views through loadingData and sets the follow button through isAttention.
 * mMerchantInfo is the state both buttons read: while it is null they only show a failure toast.
 * Following sends a second request, and its callback sets the if_focus flag to "0" and relabels
 * the button.
 */
package com.velvatec.android.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.utils.ToastAlone;
import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.MerchantInfo;
import com.velvatec.android.app.model.PersonalMerchantInfo;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.ui.QuickPaymentActivity;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.utils.ViewUtils;

/**
 * @类名:MerchantInfoDialog
 */
public class MerchantInfoDialog extends V1BaseDialog {

    /**提醒activity*/
    private Activity mActivity;
    /**上下文*/
    private Context mContext;

    /**
     * Parsed server result. It is null until the first response arrives, and it is replaced on
     * every response that parses, including responses whose retCode is not "1000".
     */
    private PersonalMerchantInfo mMerchantInfo;

    /**图标*/
    private ImageView iv_dia_icon;
    /**大V图标*/
    private ImageView iv_dia_V;
    /**有优惠券*/
    private ImageView iv_dia_coupon;
    /**能面支*/
    private ImageView iv_dia_pay;

    /**用户名称*/
    private TextView tv_dia_name;
    /**职业类型*/
    private TextView tv_dia_jobtype;
    /**年龄*/
    private TextView tv_dia_age;
    /**星级皇冠*/
    private RatingBar rb_dia_starLevel_king;
    /**星级钻石*/
    private RatingBar rb_dia_starLevel_diamond;
    /**星级心*/
    private RatingBar rb_dia_starLevel_heart;

    /**关注商家按钮*/
    private TextView tv_dia_attention_merchant;
    /**快速付款按钮*/
    private TextView tv_dia_quick_payment;
    /**横向分割线*/
    private View v_dia_line;
    /**介绍*/
    private TextView tv_dia_introduct;

    /**
     * Full-size background layout, so a tap outside the content closes the dialog.
     */
    private RelativeLayout rl_bg;

    private String merchant_id;

    /**
     * Separate progress dialog, shown before each request and closed at the start of each
     * callback.
     */
    private LoadingDialog loadingDialog = null;
    private RequestQueue requestQueue = null;

    public MerchantInfoDialog(Activity activity) {
        super(activity, R.layout.dia_merchant_info, R.style.V1BaseDialog_Loading);

        mActivity = activity;
        // Toasts and resource lookups use the application context; the activity itself is kept for
        // the loading dialog and for startActivityForResult.
        mContext = activity.getApplicationContext();

        loadingDialog = new LoadingDialog(mActivity);
        // Each dialog instance creates and starts its own Volley queue, which both requests in
        // this class share.
        requestQueue = Volley.newRequestQueue(mActivity);
    }

    @Override
    protected void initView() {
        iv_dia_icon = (ImageView) findViewById(R.id.iv_dia_icon);
        iv_dia_V = (ImageView) findViewById(R.id.iv_dia_V);
        iv_dia_coupon = (ImageView) findViewById(R.id.iv_dia_coupon);
        iv_dia_pay = (ImageView) findViewById(R.id.iv_dia_pay);
        tv_dia_name = (TextView) findViewById(R.id.tv_dia_name);
        tv_dia_jobtype = (TextView) findViewById(R.id.tv_dia_jobtype);
        tv_dia_age = (TextView) findViewById(R.id.tv_dia_age);
        rb_dia_starLevel_king = (RatingBar) findViewById(R.id.rb_dia_starLevel_king);
        rb_dia_starLevel_diamond = (RatingBar) findViewById(R.id.rb_dia_starLevel_diamond);
        rb_dia_starLevel_heart = (RatingBar) findViewById(R.id.rb_dia_starLevel_heart);
        tv_dia_attention_merchant = (TextView) findViewById(R.id.tv_dia_attention_merchant);
        tv_dia_quick_payment = (TextView) findViewById(R.id.tv_dia_quick_payment);
        v_dia_line = findViewById(R.id.v_dia_line);
        tv_dia_introduct = (TextView) findViewById(R.id.tv_dia_introduct);
        rl_bg = (RelativeLayout) findViewById(R.id.rl_dia_loading_bg);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        tv_dia_attention_merchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMerchantInfo != null){
                    // The button label decides the state. If it equals this literal, the merchant
                    // is treated as already followed and no request is sent; any other label sends
                    // a follow request.
                    if(tv_dia_attention_merchant.getText().equals("已 关 注")){
                        ToastAlone.show(mContext, "您已关注此商家！");
                    }else{
                        optFocus();
                    }
                }else{
                    ToastAlone.show(mContext, "获取商家信息失败！");
                }
            }
        });
        tv_dia_quick_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMerchantInfo == null){
                    ToastAlone.show(mContext, "获取商家信息失败！");
                    return;
                }
                Intent intent = new Intent(mContext, QuickPaymentActivity.class);
                // Reads mMerchantInfo after a null check, like the follow button handler.
                intent.putExtra("merchantInfo", mMerchantInfo.getMerchantInfo());
                // The payment result is delivered to the host activity's onActivityResult with
                // this request code, not to the dialog.
                mActivity.startActivityForResult(intent, 0x22);
            }
        });
        rl_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background closes only this dialog; a request still running is not
                // cancelled and its callback still runs.
                dismiss();
            }
        });
    }

    /**
     * The request is asynchronous, so the dialog opens with empty views, which are filled when
     * onResponse runs on the main thread.
     */
    public void show(String merchant_id) {
        this.merchant_id = merchant_id;
        getMerchantInfo(merchant_id);
        show();
    }

    /**
     * Guarded by isShowing so that repeated calls do not stack windows; exceptions from showing
     * are caught and printed.
     */
    protected void showLoading() {
        try {
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of showLoading: it closes only a progress dialog that is currently shown.
     */
    protected void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**从服务器获取商家信息*/
    private void getMerchantInfo(String merchant_id) {
        showLoading();
        // The current user's id goes with the merchant id, which lets the response carry if_focus
        // for this user.
        RequestNetDataUtils.requestGetMerchantInfo(requestQueue, merchant_id, UserUtils.getUserInfoId(mContext), callBackListener);
    }

    private V1OTORequest.CallBackListener callBackListener = new V1OTORequest.CallBackListener() {

        @Override
        public void returnUrl(String url) {
        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            // A null or empty body is handled like a network error, with the generic failure
            // toast.
            if (response != null && !response.equals("")) {
                mMerchantInfo = ParserJsonUtils.json2Model(response, PersonalMerchantInfo.class);
                // "1000" is the success code. Any other code shows the server's retDesc instead,
                // and the views keep their layout defaults.
                if (mMerchantInfo != null && mMerchantInfo.getOptInfo().getRetCode().equals("1000")) {
                    loadingData(mMerchantInfo);
                    isAttention(mMerchantInfo.getMerchantInfo().getIf_focus());
                } else {
                    // retDesc is shown only when parsing produced an object; otherwise the fixed
                    // failure text is used.
                    ToastAlone.show(mContext, mMerchantInfo != null ? mMerchantInfo.getOptInfo().getRetDesc()  : "获取商家详情失败！");
                }
            }else{
                ToastAlone.show(mContext, "获取商家详情失败！");
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            ToastAlone.show(mContext, "获取商家详情失败！");
        }
    };

    /**操作商家关注*/
    private void optFocus(){
        if(mMerchantInfo != null) {
            showLoading();
            MerchantInfo merntInfo = mMerchantInfo.getMerchantInfo();
            if (merntInfo != null) {
                // Uses the merchant id taken from the parsed profile, not the merchant_id field
                // stored by show.
                RequestNetDataUtils.requestOptFocus(requestQueue, UserUtils.getUserInfoId(mContext), merntInfo.getMerchant_id(), "0", optFocusCallBackListener);
            } else {
                ToastAlone.show(mContext, R.string.str_hint_getdata_failed);
            }
        }else {
            ToastAlone.show(mContext, R.string.str_hint_getdata_failed);
        }
    }
    /**关注商家，返回结果*/
    private V1OTORequest.CallBackListener optFocusCallBackListener = new V1OTORequest.CallBackListener() {
        @Override
        public void returnUrl(String url) {

        }

        @Override
        public void onResponse(String response) {
            dismissLoading();
            if (response != null && !response.equals("")) {
                ResultOptInfo item = ParserJsonUtils.json2Model(response, ResultOptInfo.class);
                if (item.getOptInfo().getRetCode().equals("1000")) {
                    ToastAlone.show(mContext, R.string.str_hint_attention_ok);
                    // The local copy is updated to match: if_focus "0" means followed, the value
                    // that isAttention renders as the finished state.
                    mMerchantInfo.getMerchantInfo().setIf_focus("0");
                    isAttention("0");
                } else {
                    // Failure toasts depend on the current if_focus: "0" gives the cancel-failed
                    // message and anything else gives the follow-failed message. The same choice
                    // is repeated for empty bodies and network errors.
                    if (mMerchantInfo.getMerchantInfo().getIf_focus().equals("0")) {
                        ToastAlone.show(mContext, R.string.str_hint_attention_cancel_no);
                    } else {
                        ToastAlone.show(mContext, R.string.str_hint_attention_no);
                    }
                }
            } else {
                if (mMerchantInfo.getMerchantInfo().getIf_focus().equals("0")) {
                    ToastAlone.show(mContext, R.string.str_hint_attention_cancel_no);
                } else {
                    ToastAlone.show(mContext, R.string.str_hint_attention_no);
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissLoading();
            if (mMerchantInfo.getMerchantInfo().getIf_focus().equals("0")) {
                ToastAlone.show(mContext, R.string.str_hint_attention_cancel_no);
            } else {
                ToastAlone.show(mContext, R.string.str_hint_attention_no);
            }
        }
    };

    /**加载商家基本信息*/
    private void loadingData(PersonalMerchantInfo model) {
        // The profile fields are read without null checks, so every field compared below must be
        // non-null.
        final  MerchantInfo merchantInfo = model.getMerchantInfo();
        // The head icon loads asynchronously through Universal Image Loader, using round display
        // options.
        ImageLoader.getInstance().displayImage(merchantInfo.getHead_icon(), iv_dia_icon, BitmapUtils.getRoundOptions());
        tv_dia_name.setText(merchantInfo.getUser_name());
        tv_dia_jobtype.setText(merchantInfo.getIndustry_name());
        //用户类型(1:个人,2:商家)
        if(merchantInfo.getUser_type().equals("1")){
            // Only "1" and "2" set a badge; any other user_type leaves the image from the layout.
            iv_dia_V.setImageResource(R.drawable.vip_personal);
        }else if(merchantInfo.getUser_type().equals("2")){
            iv_dia_V.setImageResource(R.drawable.vip_business);
        }

        //0.女1.男
        if(merchantInfo.getSex().equals("1")){
            // Any sex value other than "1" gets the female background.
            tv_dia_age.setBackgroundResource(R.drawable.sex_male_icon);
        }else{
            tv_dia_age.setBackgroundResource(R.drawable.sex_female_icon);
        }
        // setText(CharSequence) is used here because getAge is passed directly as text.
        tv_dia_age.setText(merchantInfo.getAge());
        //getIf_have_coupons  是否有优惠券（0为是 1为 否）
        if(merchantInfo.getIf_have_coupons().equals("0")){
            // Here "0" means the merchant has coupons, so the flag is inverted relative to a
            // true/false reading.
            ViewUtils.viewVisibility(iv_dia_coupon, View.VISIBLE);
        }else{
            ViewUtils.viewVisibility(iv_dia_coupon, View.GONE);
        }
        //getIf_face_pay  是否能面支付（0为是 1为 否）
        if(merchantInfo.getIf_face_pay().equals("0")){
            ViewUtils.viewVisibility(iv_dia_pay, View.GONE);
        }else{
            ViewUtils.viewVisibility(iv_dia_pay, View.GONE);
        }

        //获取星级
        int starLevel = Integer.parseInt(merchantInfo.getMerchant_level());
        // merchant_level is parsed as an int and mapped to one of three five-step bars. For
        // example, level 7 shows the diamond bar with rating 7 - 5 = 2, and level 12 shows the
        // crown bar with rating 2. Levels above 15 show no bar. A non-numeric value throws
        // NumberFormatException.
        if (starLevel <= 5) {//0-5= 5颗星（心）
            ViewUtils.viewVisibility(rb_dia_starLevel_heart, View.VISIBLE);
            rb_dia_starLevel_heart.setRating(starLevel);
        } else if (starLevel <= 10) {//5-10 = 5颗星（钻石）
            ViewUtils.viewVisibility(rb_dia_starLevel_diamond, View.VISIBLE);
            rb_dia_starLevel_diamond.setRating(starLevel - 5);
        } else if (starLevel <= 15) {//10-15= 5颗星（皇冠）
            ViewUtils.viewVisibility(rb_dia_starLevel_king, View.VISIBLE);
            rb_dia_starLevel_king.setRating(starLevel - 10);
        }

        tv_dia_introduct.setText(merchantInfo.getIntroduction());

    }
    /**是否关注*/
    private void isAttention(String isFocus){
        // "0" means followed: the button gets the finished label in grey. Any other value gets the
        // follow label in blue.
        if (isFocus.equals("0")) {
            ViewUtils.viewText(tv_dia_attention_merchant, R.string.str_attention_merchant_finish);
            tv_dia_attention_merchant.setTextColor(mContext.getResources().getColor(R.color.color_tv_color_999999));
        } else {
            ViewUtils.viewText(tv_dia_attention_merchant, R.string.str_attention_merchant);
            tv_dia_attention_merchant.setTextColor(mContext.getResources().getColor(R.color.color_tv_color_air_blue));
        }
    }

}
