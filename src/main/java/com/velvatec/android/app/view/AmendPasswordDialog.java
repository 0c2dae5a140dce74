/*
 * Lets the logged-in user change their password in a dialog. It takes the current password, a new
 * one and a confirmation, then sends the old and new values with the stored phone number to the
 * server. show clears all three fields each time, so text from an earlier opening never lingers.
 * The confirm button runs updateNewPwd, which validates locally and shows the loading dialog only
 * when it is about to send. The callback field decides on the reply's retCode and hides the
 * loading dialog on every path: success, refusal, empty body or network error.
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
import com.velvatec.android.app.model.OptInfos;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.utils.ParserJsonUtils;
import com.velvatec.android.app.utils.RequestNetDataUtils;
import com.velvatec.android.app.utils.UserUtils;

public class AmendPasswordDialog extends V1BaseDialog {

	private EditText edit_password,edit_password_new,edit_password_sure;
	private TextView tv_dia_cancel,tv_dia_sure;
	
	private Context mContext;
	private LoadingDialog loadingDialog = null;
	private RequestQueue requestQueue = null;
	private OnAmendPasswordListener listener = null;
	public AmendPasswordDialog(Context context) {
		super(context, R.layout.dia_amend_password,R.style.V1BaseDialog_Loading);
		this.mContext = context;
		loadingDialog = new LoadingDialog(context);
		requestQueue = Volley.newRequestQueue(context);
	}

	@Override
	protected void initView() {
		edit_password = (EditText) findViewById(R.id.edit_dia_amend_pwd_password);
		edit_password_new = (EditText) findViewById(R.id.edit_dia_amend_pwd_password_new);
		edit_password_sure = (EditText) findViewById(R.id.edit_dia_amend_pwd_password_sure);
		tv_dia_cancel = (TextView) findViewById(R.id.tv_dia_cancel);
		tv_dia_sure = (TextView) findViewById(R.id.tv_dia_sure);
	}

	@Override
	protected void initData() {
		
		
	}

	@Override
	protected void setListener() {
		tv_dia_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		tv_dia_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateNewPwd();
			}
		});
		
	}
	
	@Override
	public void show() {
		// Fields are wiped before super.show so a reused dialog instance opens empty.
		edit_password.setText("");
		edit_password_new.setText("");
		edit_password_sure.setText("");
		super.show();
	}
	
	
	/**
	 * The current and new passwords are checked for empty; new and confirm are compared after
	 * trimming.
	 */
	private void updateNewPwd(){
		final String password = edit_password.getText().toString().trim();
		
		if(password.equals("")){
			ToastAlone.show(mContext, R.string.str_hint_password_null);
			return;
		}
		final String password_new = edit_password_new.getText().toString().trim();
		// The confirmation is not checked for empty on its own. An empty confirmation with a
		// non-empty new password fails the equality test and shows the mismatch hint.
		String password_sure = edit_password_sure.getText().toString().trim();
		if(password_new.equals("")){
			ToastAlone.show(mContext, R.string.str_hint_password_new_null);
			return;
		}
		// Example: new "abc12 " and confirm " abc12" both trim to "abc12" and pass. New "abc12"
		// with confirm "abc13" shows str_hint_passwprd_sure_not and sends nothing.
		if(password_new.equals(password_sure)){
			showLoading();
			// The phone number is read from the stored user info, so a user record must already be
			// saved when this dialog is used.
			RequestNetDataUtils.requestUpdateNewPwd(requestQueue, UserUtils.getUserInfo(mContext).getUserPhone(), password, password_new, updateNewPwdCallBackListener);
		}else{
			ToastAlone.show(mContext, R.string.str_hint_passwprd_sure_not);
		}
	}
	
	private V1OTORequest.CallBackListener updateNewPwdCallBackListener = new V1OTORequest.CallBackListener() {
		
		@Override
		public void returnUrl(String url) {
			
		}
		
		@Override
		public void onResponse(String response) {
			if(response != null && !response.equals("")){
				OptInfos optInfo = ParserJsonUtils.json2Model(response, OptInfos.class);
				// retCode "1000" means success. Here the listener is told before the success toast
				// and before the dialog closes.
				if(optInfo != null && optInfo.getOptInfo() != null && optInfo.getOptInfo().getRetCode().equals("1000")){
					if(listener != null){
						listener.onSuccess();
					}
					ToastAlone.show(mContext, R.string.str_hint_amend_password_success);
					dismiss();
				}else{
					// A refusal keeps the dialog open and shows the server's retDesc, or the local
					// failure text when the reply did not parse.
					ToastAlone.show(mContext, optInfo != null && optInfo.getOptInfo() != null ? optInfo.getOptInfo().getRetDesc() : mContext.getString(R.string.str_hint_amend_password_failed));
				}
			}else{
				ToastAlone.show(mContext, R.string.str_hint_amend_password_failed);
			}
			// Runs after both branches, so the spinner closes whether or not the change succeeded.
			dismissLoading();
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			dismissLoading();
			ToastAlone.show(mContext, R.string.str_hint_amend_password_failed);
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
	
	public void setOnAmendPasswordListener(OnAmendPasswordListener l){
		this.listener = l;
	}
	
	public interface  OnAmendPasswordListener{
		public void onSuccess();
	}
}
