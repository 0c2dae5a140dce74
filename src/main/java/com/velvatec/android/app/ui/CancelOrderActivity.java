/*
 * Lets the user choose one of five cancel reasons for the order whose id arrives in the "order_id"
 * intent extra, then posts the cancellation to the server. The radio-group listener keeps
 * mOrder_cancel_reason_step and str_reason in step with the checked button, and it shows the
 * free-text box only for the fifth reason. The confirm button runs cancelOrder and then
 * orderCancel, which sends orderId, cancelType and cancelReason. A result code of "1000" finishes
 * the activity with RESULT_OK, and the back button finishes it with RESULT_CANCELED.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ixnetix.library.callback.OnRequestResultCallBack;
import com.elrono.android.sdk.utils.LogUtil;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.ResultServerInfo;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消订单页面
 */
public class CancelOrderActivity extends V1BaseActivity
{
	
	private final static String ORDER_CANCEL_REASON_ONE = "1";				//订单取消原因一
	private final static String ORDER_CANCEL_REASON_TWO = "2";				//订单取消原因二
	private final static String ORDER_CANCEL_REASON_THREE = "3";			//订单取消原因三
	private final static String ORDER_CANCEL_REASON_FOUR = "4";				//订单取消原因四
	private final static String ORDER_CANCEL_REASON_FIVE = "5";				//订单取消原因五
	
	private String mOrder_id;												//订单id
	/**
	 * Starts at reason one, the same reason initData uses to seed str_reason. Both stay on reason
	 * one until the listener reports a change.
	 */
	private String mOrder_cancel_reason_step = ORDER_CANCEL_REASON_ONE;		//当前选中的取消原因类型
	private ApiUtils apiUtils = null;
	
	/**
	 * Trimmed label of the checked radio button. It is sent as the reason unless reason five is
	 * checked and text has been typed.
	 */
	private String str_reason = "";										//获取原因
	
	TitleLayout titleLayout;
	
	private EditText edit_cancel_order;		//取消原因
	
	private RadioGroup rGro_act_cancel_order;
	
	private RadioButton rbtn_act_cancel_order_one;
	private RadioButton rbtn_act_cancel_order_two;
	private RadioButton rbtn_act_cancel_order_three;
	private RadioButton rbtn_act_cancel_order_four;
	private RadioButton rbtn_act_cancel_order_five;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_cancel_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
				
		edit_cancel_order = (EditText) findViewById(R.id.edit_act_cancel_order_hint);
		
		rGro_act_cancel_order = (RadioGroup) findViewById(R.id.rGro_act_cancel_order);
		
		rbtn_act_cancel_order_one = (RadioButton) findViewById(R.id.rbtn_act_cancel_order_one);
		rbtn_act_cancel_order_two = (RadioButton) findViewById(R.id.rbtn_act_cancel_order_two);
		rbtn_act_cancel_order_three = (RadioButton) findViewById(R.id.rbtn_act_cancel_order_three);
		rbtn_act_cancel_order_four = (RadioButton) findViewById(R.id.rbtn_act_cancel_order_four);
		rbtn_act_cancel_order_five = (RadioButton) findViewById(R.id.rbtn_act_cancel_order_five);
		
	}

	@Override
	protected void initData() {
		addTitleButton();
		
		apiUtils = new ApiUtils(this);
		mOrder_id = getIntent().getStringExtra("order_id");
		
		// Seeds the reason from the first button's label, so confirm works even if the group is
		// never touched.
		str_reason = rbtn_act_cancel_order_one.getText().toString().trim();
		
	}

	@Override
	protected void setListener() {
		rGro_act_cancel_order.setOnCheckedChangeListener(onCheckedChangeListener);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_cancel_order_sure:
			//确定事件
			cancelOrder();
			break;

		default:
			break;
		}
	}
	
	/**
	 * function:	addTitleButton
	 * description: 添加页面上的返回按钮
	 */
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return),
						R.drawable.return_icon, 
						new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
	}
	
	
	
	/**
	 * function:	cancelOrder
	 * description: 取消订单
	 */
	private void cancelOrder() {
		String reason = str_reason;
		
		// An empty label stops the request and shows a toast instead.
		if (reason.equals("")) {
			ToastAlone.show(mContext, R.string.str_hint_order_cancel_reason_null);
			return;
		}else {
			showLoading();
			orderCancel(mOrder_id, mOrder_cancel_reason_step, reason);
		}
		
	}
	
	/**
	 * The parameters and the local str_reason shadow the fields with the same names, so nothing
	 * here changes the stored selection.
	 */
	private void orderCancel(String mOrder_id, String mOrder_cancel_reason_step, String reason) {
		
		String str_reason = "";
		
		// For reason five, non-blank typed text replaces the label. For example, "  late " is sent
		// as "late", while blank input falls back to the fifth button's label.
		if (mOrder_cancel_reason_step == ORDER_CANCEL_REASON_FIVE && !TextUtils.isEmpty(edit_cancel_order.getText().toString().trim())) {
			str_reason = edit_cancel_order.getText().toString().trim();
		} else {
			str_reason = reason;
		}
		
		/*
		 * 设置网络请求的请求参数;
		 */
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("orderId", mOrder_id);
		bodyParams.put("cancelType", mOrder_cancel_reason_step);
		bodyParams.put("cancelReason", str_reason);
		
		apiUtils.sendRequetByResultCallBack(WSConfigs.SERVER_URL_ORDER_CANCEL, bodyParams, new OnRequestResultCallBack() {
			
			@Override
			public void onSuccess(String str) {
				
				// Loading is hidden as soon as any response arrives; only onSuccess is handled by
				// this callback.
				dismissLoading();
				
				if (!TextUtils.isEmpty(str)) {
					
					ResultServerInfo result = ParserJsonUtils.json2Model(str, ResultServerInfo.class);
					
					// The server code "1000" means the cancellation succeeded.
					if (result!=null && result.getBody().getResultCode().equals("1000")) {
						ToastAlone.show(mContext, R.string.str_hint_order_cancel_success);
						setResult(RESULT_OK);
						finish();
					} else {
						// Shows the server's description, or a fixed failure message when the
						// response could not be parsed.
						ToastAlone.show(mContext, result != null ? result.getBody().getResultDesc() : "取消订单失败！");
						return;
					}
				} else {
					// An empty response is only logged; the screen stays open.
					LogUtil.e("order cancel result empty : " + str);
				}
				
			}
		});
		
	}
	
	private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
			// Hides the text box first, so every choice except reason five leaves it hidden. Any
			// text already typed is kept.
			ViewUtils.viewVisibility(edit_cancel_order, View.INVISIBLE);
			
			if(rbtn_act_cancel_order_one.getId() == checkedId){
				mOrder_cancel_reason_step = ORDER_CANCEL_REASON_ONE;
				str_reason = rbtn_act_cancel_order_one.getText().toString().trim();	
				
			}else if(rbtn_act_cancel_order_two.getId() == checkedId){
				mOrder_cancel_reason_step = ORDER_CANCEL_REASON_TWO;
				str_reason = rbtn_act_cancel_order_two.getText().toString().trim();
				
			}else if(rbtn_act_cancel_order_three.getId() == checkedId){
				mOrder_cancel_reason_step = ORDER_CANCEL_REASON_THREE;
				str_reason = rbtn_act_cancel_order_three.getText().toString().trim();
				
			}else if(rbtn_act_cancel_order_four.getId() == checkedId){
				mOrder_cancel_reason_step = ORDER_CANCEL_REASON_FOUR;
				str_reason = rbtn_act_cancel_order_four.getText().toString().trim();
				
			}else if(rbtn_act_cancel_order_five.getId() == checkedId){
				ViewUtils.viewVisibility(edit_cancel_order, View.VISIBLE);
				mOrder_cancel_reason_step = ORDER_CANCEL_REASON_FIVE;
				str_reason = rbtn_act_cancel_order_five.getText().toString().trim();
			}
		}
	};
}
