/*
 * Provides one shared Volley callback that shows the outcome of a report request as a toast and
 * closes a loading dialog. The context and the dialog live in static fields that each getInstance
 * and getReportCallBackListener call overwrites. Both calls must therefore happen before the
 * request completes, and the callback uses whatever was passed last.
 */
package com.velvatec.android.app.utils;

import android.content.Context;

import com.android.volley.VolleyError;
import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.model.ResultOptInfo;
import com.velvatec.android.app.net.V1OTORequest;
import com.velvatec.android.app.view.LoadingDialog;

/**
 * 接口回调类
 *
 */
public class CallBackListenerUtils {
	private static CallBackListenerUtils instance = null;

	private static Context mContext=null;
	private static LoadingDialog loadingDialog;
	public static CallBackListenerUtils getInstance(Context context) {
		mContext=context;
		if (instance == null) {
			instance = new CallBackListenerUtils();
		}
		return instance;
	}
	
	public  V1OTORequest.CallBackListener getReportCallBackListener(LoadingDialog login){
		loadingDialog=login;
		return reportCallBackListener;
	}
	
	//举报结果回调
	private V1OTORequest.CallBackListener reportCallBackListener=new V1OTORequest.CallBackListener() {

		@Override
		public void returnUrl(String url) {
			
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			loadingDialog.dismiss();
			ToastAlone.show(mContext, R.string.str_hint_report_no);
		}

		@Override
		public void onResponse(String result) {
			loadingDialog.dismiss();
			if(!result.equals("")){
				ResultOptInfo resultOptInfo = ParserJsonUtils.json2Model(result, ResultOptInfo.class);
				if (resultOptInfo!=null&&resultOptInfo.getOptInfo()!=null) {
					// Only retCode "1000" counts as success, and any other code shows the server's
					// retDesc text. An empty body, or a result that does not parse into an
					// optInfo, shows the generic failure string.
					if (resultOptInfo.getOptInfo().getRetCode().equals("1000")) {
						ToastAlone.show(mContext, R.string.str_hint_report_ok);
					}else {
						ToastAlone.show(mContext, resultOptInfo.getOptInfo().getRetDesc());
					}
				}else {
					ToastAlone.show(mContext, R.string.str_hint_report_no);
				}
			}else {
				ToastAlone.show(mContext, R.string.str_hint_report_no);
			}
			
		}};

}
