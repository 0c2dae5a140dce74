/*
 * A loading dialog built from the dia_loading layout. Its text can be set from a string resource
 * or a plain string, and it closes when its background area is tapped.
 */
package com.velvatec.android.app.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrono.android.sdk.views.V1BaseDialog;
import com.velvatec.android.app.R;

public class LoadingDialog extends V1BaseDialog {

	RelativeLayout rl_bg;
	TextView tv_showText;
	
	public LoadingDialog(Context context) {
		super(context, R.layout.dia_loading,R.style.V1BaseDialog_Loading);
	}

	@Override
	protected void initView() {
		rl_bg = (RelativeLayout) findViewById(R.id.rl_dia_loading_bg);
		tv_showText = (TextView) findViewById(R.id.tv_dia_loading_show_text);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void setListener() {
		// A tap on the background closes the dialog, so the user can dismiss a spinner shown by
		// another dialog while its request is still running.
		rl_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	
	
	public void setShowText(int resId){
		tv_showText.setText(resId);
	}
	
	public void setShowText(String showText){
		tv_showText.setText(showText);
	}

}
