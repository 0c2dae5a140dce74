/*
 * Collects an Alipay account name and number in a dialog, checks both are filled in, and sends
 * them to the server as a bound account of the logged-in user. A tap on the add button runs
 * addAlipayAccount, which shows the loading dialog just before the request goes out. The callback
 * field parses the reply, and every outcome (success, server refusal, empty body or network error)
 * ends by hiding that loading dialog. On success the registered OnAddAlipayListener is told and
 * this dialog closes; otherwise it stays open so the user can try again.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.text.TextUtils;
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

public class AddAlipayAccountDialog extends V1BaseDialog {

	private EditText edit_dia_input_alipay_name,edit_dia_input_alipay_account;
	private TextView tv_dia_add,tv_dia_cancel;
	
	private Context mContext;
	/**
	 * Spinner shown while a request is in flight; it is created once per dialog and reused for
	 * every attempt.
	 */
	private LoadingDialog loadingDialog = null;
	/**
	 * Each dialog builds its own Volley queue from its context, and RequestNetDataUtils sends the
	 * request through it.
	 */
	private RequestQueue requestQueue = null;
	private OnAddAlipayListener listener = null;
	public AddAlipayAccountDialog(Context context) {
		super(context, R.layout.dia_add_alipay_account,R.style.V1BaseDialog_Loading);
		this.mContext = context;
		loadingDialog = new LoadingDialog(context);
		requestQueue = Volley.newRequestQueue(context);
	}

	@Override
	protected void initView() {
		edit_dia_input_alipay_name = (EditText) findViewById(R.id.edit_dia_input_alipay_name);
		edit_dia_input_alipay_account = (EditText) findViewById(R.id.edit_dia_input_alipay_account);
		tv_dia_cancel = (TextView) findViewById(R.id.tv_dia_cancel);
		tv_dia_add = (TextView) findViewById(R.id.tv_dia_add);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		tv_dia_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addAlipayAccount();
			}
		});
		
		tv_dia_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}

	/**
	 * The name is checked first, so with both fields empty only the name hint appears. Neither
	 * value is trimmed, so a field holding only spaces passes the check.
	 */
	private void addAlipayAccount(){
		final String account_name = edit_dia_input_alipay_name.getText().toString();
		final String account_no = edit_dia_input_alipay_account.getText().toString();
		if(TextUtils.isEmpty(account_name)){
			ToastAlone.show(mContext, R.string.str_hint_please_input_alipay_account);
		}else if(TextUtils.isEmpty(account_no)){
			ToastAlone.show(mContext, R.string.str_hint_please_input_alipay_no);
		}else {
			showLoading();
			// Arguments go as user id, the fixed type "1", the account number, then the name; the
			// number comes before the name even though it is read second.
			RequestNetDataUtils.requestAddBoundAccount(requestQueue, UserUtils.getUserInfoId(mContext), "1", account_no, account_name, addBoundAccountCallBackListener);
		}
	}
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
	
	private V1OTORequest.CallBackListener addBoundAccountCallBackListener = new V1OTORequest.CallBackListener() {
		
		@Override
		public void returnUrl(String url) {
			
		}
		
		@Override
		public void onResponse(String response) {
			if(response != null && !response.equals("")){
				OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
				// Only retCode "1000" counts as success. Any other code shows the server's
				// retDesc, and a reply that parses to null falls back to the local failure text.
				if(optInfo != null && optInfo.getOptInfo() != null && optInfo.getOptInfo().getRetCode().equals("1000")){
					ToastAlone.show(mContext, R.string.str_hint_add_alipay_account_success);
					if(listener != null){
						listener.onSuccess();
					}
					dismiss();
				}else{
					ToastAlone.show(mContext, optInfo != null && optInfo.getOptInfo() != null ? optInfo.getOptInfo().getRetDesc() : mContext.getString(R.string.str_hint_add_alipay_account_failed));
				}
			}else{
				ToastAlone.show(mContext, R.string.str_hint_add_alipay_account_failed);
			}
			// Runs after both branches, so the spinner closes whether the reply was usable or not.
			dismissLoading();
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			ToastAlone.show(mContext, R.string.str_hint_add_alipay_account_failed);
		}
	};
	
	public void setOnAddAlipayListener(OnAddAlipayListener l){
		this.listener = l;
	}
	
	public interface  OnAddAlipayListener{
		public void onSuccess();
	}
}
