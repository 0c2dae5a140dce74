/*
 * Lets a merchant fill in a coupon form and publish it to the server. All three date fields share
 * one DateSelectPopupWindow: a tap or a radio change sets mDateStatus before the popup opens, and
 * onResultDate reads that value to decide which TextView gets the picked date. The create button
 * in the title bar calls requestCreateCoupons, which runs checkValue, then its own nested checks,
 * then sends every form value through RequestNetDataUtils. The response listener closes the screen
 * with RESULT_OK only when the server's retCode is "1000"; the return button closes it with
 * RESULT_CANCELED.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1Application;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.InputUtils;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.view.DateSelectPopupWindow;
import com.velvatec.android.app.view.TitleLayout;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;

/**
 * 商家创建优惠券界面
 */
public class BusinessAddCouponActivity extends V1BaseActivity implements DateSelectPopupWindow.OnDateTimeListener
{

    
    private TitleLayout titleLayout;
    private EditText edit_coupons_name;//优惠券名称
    private EditText edit_coupons_par;//优惠券面值
    /**
     * Sent to the server exactly as typed; no check in this class requires it, so it may go out as
     * an empty string.
     */
    private EditText edit_coupons_limit_money;//优惠券待过滤使用
    private EditText edit_coupons_release_num;//派送总数量
    /**
     * Holds the send deadline. onResultDate fills it when mDateStatus is DATE_STATUS_END, and both
     * checkValue and requestCreateCoupons require it.
     */
    private TextView tv_coupons_send_end_time;//发送截至日期
    private TextView tv_coupons_effect_time;//优惠券开始时间
    private TextView tv_coupons_dated_time;//优惠券结束时间
    /**
     * Used in day mode. The watcher in initView only warns above 365, while checkValue rejects
     * values above 365 when the day button is checked.
     */
    private EditText edit_coupons_day;//优惠券生效天数
    private RadioButton rbtn_coupons_date;//日期生效
    private RadioButton rbtn_coupons_day;//天数生效
    /**
     * Its change listener clears the fields of the mode that was not chosen. The request always
     * sends all four validity fields, so this clearing leaves values only in the active mode's
     * fields.
     */
    private RadioGroup radgro_act_bus_add_coupon;
    private TextView tv_act_bus_add_coupon_date_send_end;
    
    /**
     * The three DATE_STATUS values tag which TextView the next picked date is written to;
     * onResultDate switches on them.
     */
    private static final int DATE_STATUS_END = 0;//优惠券选择截至时间
    private static final int DATE_STATUS_EFFECT = 1;//优惠券选择生效时间
    private static final int DATE_STATUS_PAST = 2;//优惠券选择过期时间
    /**
     * Set just before the popup is shown and read when the popup reports a date. It keeps its last
     * value between picks, so it has to be set again before every showAtLocation.
     */
    private int mDateStatus;//判断选择日期的不同状态
    
    /**
     * One popup instance serves all three date fields, and this activity is its listener.
     */
    private DateSelectPopupWindow  pop_date_selector;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The content view is set before the superclass onCreate runs, so any view lookup made
        // during that call sees this layout.
        setContentView(R.layout.act_business_add_coupon);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView()
    {
        titleLayout = (TitleLayout) findViewById(R.id.title);
        edit_coupons_name = (EditText)this.findViewById(R.id.edit_act_bus_add_coupon_name_content);
        edit_coupons_par = (EditText)this.findViewById(R.id.edit_act_bus_add_coupon_face_value_content);
        edit_coupons_limit_money = (EditText)this.findViewById(R.id.edit_act_bus_add_coupon_money_limit_content);
        edit_coupons_release_num = (EditText)this.findViewById(R.id.edit_act_bus_add_coupon_send_num_content);
        tv_coupons_send_end_time = (TextView)this.findViewById(R.id.tv_act_bus_add_coupon_date_start_content);
        tv_coupons_effect_time = (TextView)this.findViewById(R.id.tv_act_bus_add_coupon_time_start_date);
        tv_coupons_dated_time = (TextView)this.findViewById(R.id.tv_act_bus_add_coupon_time_end_date);
        edit_coupons_day = (EditText)this.findViewById(R.id.edit_act_bus_add_coupon_day_later);
        rbtn_coupons_date = (RadioButton)this.findViewById(R.id.rbtn_act_bus_add_coupon_time_start_end);
        rbtn_coupons_day = (RadioButton)this.findViewById(R.id.rbtn_act_bus_add_coupon_distance_get);
        radgro_act_bus_add_coupon =  (RadioGroup) this.findViewById(R.id.radgro_act_bus_add_coupon);
        tv_act_bus_add_coupon_date_send_end = (TextView) this.findViewById(R.id.tv_act_bus_add_coupon_date_send_end);
        // Created once the views are found, so onClick and the radio listener can both show it.
        pop_date_selector = new DateSelectPopupWindow(mActivity);
        pop_date_selector.setDateTimeListener(this);//监听时间选择完成对UI的更新
        
        edit_coupons_day.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count)
            {
                
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after)
            {
                
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Empty text is skipped before parsing, because Integer.parseInt does not accept
                // an empty string.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    // Only a warning: the text stays as typed. For example, 400 shows the toast
                    // but remains in the field until checkValue rejects it on submit in day mode.
                    if (Integer.parseInt(s.toString()) > 365)
                    {
                        ToastAlone.show(mContext, "优惠券有效期不能超过365天！");
                    }
                }
            }
        });

    }

    @Override
    protected void initData()
    {
        addTitleButton();//初始化标题设置
    }

    @Override
    protected void setListener()
    {
        radgro_act_bus_add_coupon.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onClick(View v)
    {
        // Each case records which field the coming date belongs to before opening the popup, so
        // onResultDate can route the result.
        switch (v.getId())
        {
            case R.id.tv_act_bus_add_coupon_date_send_end:
                mDateStatus = DATE_STATUS_END;
                pop_date_selector.showAtLocation(tv_act_bus_add_coupon_date_send_end, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_act_bus_add_coupon_time_start:
                mDateStatus = DATE_STATUS_EFFECT;
                pop_date_selector.showAtLocation(tv_act_bus_add_coupon_date_send_end, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_act_bus_add_coupon_time_end:
                mDateStatus = DATE_STATUS_PAST;
                pop_date_selector.showAtLocation(tv_act_bus_add_coupon_date_send_end, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }
    
    /**
     * Validates in two stages and sends only when both pass. The first stage, checkValue, catches
     * empty fields; the nested checks below add trim and zero rules. For example, a face value of
     * "0" passes checkValue because it is not empty, then stops here with the "must be greater
     * than 0" toast.
     */
    private void requestCreateCoupons(){
        String msg = checkValue();
        if (TextUtils.isEmpty(msg))
        {
          // When the user is not logged in, the method returns without a request and without a
          // message.
          if (V1Application.isLogin(this))
          {
              // Only the name is trimmed, so a name made of spaces passes checkValue but is caught
              // here as empty.
              String coupons_name = edit_coupons_name.getText().toString().trim();
              
              if (TextUtils.isEmpty(coupons_name))
              {
                  ToastAlone.show(mContext, "优惠券名称不能为空！");
                  return;
              } else
              {
                  String coupons_par = edit_coupons_par.getText().toString();
                  
                  if (TextUtils.isEmpty(coupons_par))
                  {
                      ToastAlone.show(mContext, "优惠券面值不能为空！");
                      return;
                  } else
                  {
                      // Any text that parses to 0 is rejected, e.g. "00"; "05" parses to 5 and
                      // passes, but the raw text "05" is what gets sent.
                      if (Integer.parseInt(coupons_par) == 0)
                      {
                          ToastAlone.show(mContext, "优惠券面值必须大于 0 元！");
                          return;
                      } else
                      {
                          if (edit_coupons_limit_money.getText().toString().equals(""))
                          {
                          }
                          String release_num = edit_coupons_release_num.getText()
                                  .toString();
                          if (TextUtils.isEmpty(release_num))
                          {
                              ToastAlone.show(mContext, "优惠券发送数量不能为空！");
                              return;
                          } else
                          {
                              // Same zero rule as the face value, applied to the number of coupons
                              // to send.
                              if (Integer.parseInt(release_num) == 0)
                              {
                                  ToastAlone.show(mContext, "优惠券发送数量必须大于 0 张！");
                                  return;
                              } else
                              {
                                  String send_end_time = tv_coupons_send_end_time
                                          .getText().toString();
                                  
                                  if (TextUtils.isEmpty(send_end_time))
                                  {
                                      ToastAlone.show(mContext, "优惠券发送截止日期不能为空！");
                                      return;
                                  } else
                                  {

                                      // In date mode both dates must be set. Otherwise the day
                                      // count must be non-empty and not 0; counts above 365 were
                                      // already rejected by checkValue when the day button is
                                      // checked.
                                      if (rbtn_coupons_date.isChecked())
                                      {
                                          if (TextUtils.isEmpty(tv_coupons_effect_time
                                                  .getText().toString()))
                                          {
                                              ToastAlone.show(mContext, "优惠券生效时间不能为空！");
                                              return;
                                          } else if (TextUtils
                                                  .isEmpty(tv_coupons_dated_time
                                                          .getText().toString()))
                                          {
                                              ToastAlone.show(mContext, "优惠券过期时间不能为空！");
                                              return;
                                          }
                                      } else
                                      {
                                          String coupons_day = edit_coupons_day
                                                  .getText().toString();
                                          if (TextUtils.isEmpty(coupons_day))
                                          {
                                              ToastAlone.show(mContext, "优惠券失效天数不能为空！");
                                              return;
                                          } else
                                          {
                                              if (Integer.parseInt(coupons_day) == 0)
                                              {
                                                  ToastAlone.show(mContext,
                                                          "优惠券失效天数必须大于 0 天！");
                                                  return;
                                              }
                                          }
                                      }
                                      
                                      // Loading is shown only after every check has passed;
                                      // onErrorResponse and onResponse both dismiss it.
                                      showLoading();
                                      // All four validity fields are sent in every case, and any
                                      // field the radio listener cleared goes out as an empty
                                      // string. The result arrives in
                                      // merchantCreateCouponsCallBackListener.
                                      RequestNetDataUtils.requestMerchantPublishCoupons(getRequestQueue(),
                                              UserUtils.getUserInfoId(mContext), coupons_name, coupons_par,
                                              edit_coupons_limit_money.getText().toString(), release_num, send_end_time,
                                              tv_coupons_effect_time.getText().toString(),
                                              tv_coupons_dated_time.getText().toString(),
                                              edit_coupons_day.getText().toString(), merchantCreateCouponsCallBackListener);
                                  }
                              }
                              
                          }
                      }
                  }
              }
              
          }
        }else{
            // msg holds the message checkValue produced; it is shown and nothing is sent.
            ToastAlone.show(this, msg);
        }
    }
    
    /**
     * Returns an empty string when the form passes, otherwise a message from string resources. The
     * first block picks the first empty field in the order name, face value, send count, send
     * deadline. The validity-mode block runs after it, so if it also finds a problem, its message
     * is the one returned. For example, an empty name plus an empty start date in date mode
     * returns the active-time message.
     */
    private String checkValue(){
        String msg = "";
        
        //验证优惠券的名称
        if (TextUtils.isEmpty(edit_coupons_name.getText().toString())) {
            msg = getString(R.string.str_error_voucher_name_is_null);
        }else if (TextUtils.isEmpty(edit_coupons_par.getText().toString())) {
            msg = getString(R.string.str_error_voucher_face_is_null);
        }else if (TextUtils.isEmpty(edit_coupons_release_num.getText().toString())) {
            msg = getString(R.string.str_error_voucher_send_all_count_is_null);
        }else if (TextUtils.isEmpty(tv_coupons_send_end_time.getText().toString())) {
            msg = getString(R.string.str_error_voucher_send_end_time_is_null);
        }

        
        if(rbtn_coupons_date.isChecked()){
            if (TextUtils.isEmpty(tv_coupons_effect_time.getText().toString())) {
                msg = getString(R.string.str_error_voucher_active_time_is_null);
            }else if (TextUtils.isEmpty(tv_coupons_dated_time.getText().toString())) {
                msg = getString(R.string.str_error_voucher_expired_time_is_null);
            }
        }else if(rbtn_coupons_day.isChecked()){
            String dayNum = edit_coupons_day.getText().toString();
            if (TextUtils.isEmpty(dayNum)) {
                msg = getString(R.string.str_error_voucher_after_day_expired_is_null);
            }else if(Integer.parseInt(dayNum) > 365){
                msg = getString(R.string.str_error_voucher_after_day_expired_is_out);
            }
        }
        
        return msg;
    }

    /**
     * Adds the two title-bar buttons: return on the left, create on the right.
     */
    private void addTitleButton()
    {
        //设置标题栏返回按钮
        titleLayout.addLeftButton(new TitleTextViewInfo("", res
                .getString(R.string.str_title_tv_return), R.drawable.return_icon,
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // RESULT_CANCELED lets the caller tell a dismissed form apart from a
                        // published coupon, which returns RESULT_OK.
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                }), TitleLayout.Title_Gravity.LEFT);
        
        //设置发布按钮
        titleLayout.addRightButton(new TitleTextViewInfo("", res
                .getString(R.string.str_title_tv_create), 0, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // All validation and the network call start from this one button.
                requestCreateCoupons();
            }
        }), TitleLayout.Title_Gravity.DEFAULT);
    }

    /**
     * RadioGroup点击监听
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
    {
        
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            // Choosing date mode opens the picker at once for the start date and clears the day
            // count. Choosing day mode clears both dates and passes the day field to
            // InputUtils.KeyBoard.
            if (checkedId == rbtn_coupons_date.getId())//日期
            {
                mDateStatus = DATE_STATUS_EFFECT;
                pop_date_selector.showAtLocation(tv_coupons_effect_time, Gravity.BOTTOM, 0, 0);
                edit_coupons_day.setText("");
            } else//天数
            {
                InputUtils.KeyBoard(edit_coupons_day);
                tv_coupons_effect_time.setText("");
                tv_coupons_dated_time.setText("");
            }
        }
    };

    @Override
    public void onResultDate(String dateTime)
    {
        // Routes the picked string by the last mDateStatus. The string is stored as given and
        // later sent unchanged.
        switch (mDateStatus)
        {
            case DATE_STATUS_END:
                tv_coupons_send_end_time.setText(dateTime);
                break;
            case DATE_STATUS_EFFECT:
                tv_coupons_effect_time.setText(dateTime);
                break;
            case DATE_STATUS_PAST:
                tv_coupons_dated_time.setText(dateTime);
                break;
            default:
                break;
        }
    }

    /**
     * 网络请求回调获取创建优惠券数据信息
     */
    private V1OTORequest.CallBackListener merchantCreateCouponsCallBackListener = new V1OTORequest.CallBackListener()
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            // Any network error gives the generic failure toast, and the form stays open for
            // another try.
            dismissLoading();
            ToastAlone.show(mContext, R.string.str_coupons_create_failed);
        }

        @Override
        public void onResponse(String response)
        {
            dismissLoading();
            // An empty body, a null parse result, a missing optInfo, or a retCode other than
            // "1000" all show the same failure toast and keep the form open.
            if (!TextUtils.isEmpty(response))
            {
                ResultOptInfo optInfo = ParserJsonUtils.json2Model(response,ResultOptInfo.class);
                if(optInfo!=null&&optInfo.getOptInfo()!=null)
                {
                    // Success shows a toast and closes the activity with RESULT_OK.
                    if(optInfo.getOptInfo().getRetCode().equals("1000"))
                    {
                        ToastAlone.show(mContext, R.string.str_coupons_create_success);
                        setResult(RESULT_OK);
                        finish();
                    }
                    else
                    {
                        ToastAlone.show(mContext, R.string.str_coupons_create_failed);
                    }
                }
                else
                {
                    ToastAlone.show(mContext, R.string.str_coupons_create_failed);
                }
            }else{
                ToastAlone.show(mContext, R.string.str_coupons_create_failed);
            }
        }

        @Override
        public void returnUrl(String tag) {

        }

    };

    
}
