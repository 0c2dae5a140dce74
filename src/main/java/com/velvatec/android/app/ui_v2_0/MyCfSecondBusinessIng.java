/*
 * Shows the merchant-certification-in-progress screen. It has a title bar with a back button and
 * the company name read from the stored user profile. onCreate runs xUtils injection to set the
 * layout and both view fields, initView adds the back button, and initData fills in the name. The
 * listener and click hooks are empty.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

@ContentView(R.layout.activity_my_cf_second_business_ing)
public class MyCfSecondBusinessIng extends V1BaseActivity {

	@ViewInject(R.id.second_mycf_businessing_title)
	private TitleLayout titleLayout;
	@ViewInject(R.id.second_mycf_businessing_name)
	private TextView businessName;
	private String companyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs first so titleLayout and businessName are set before the base onCreate
		// and the hooks it leads to.
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
	}

	private void addTitleButton() {
		TitleTextViewInfo inf1 = new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleLayout.addLeftButton(inf1, TitleLayout.Title_Gravity.LEFT);
	}

	@Override
	protected void initView() {
		addTitleButton();
	}

	@Override
	protected void initData() {
		// The name comes from the locally saved user info rather than a network request.
		companyName = UserUtils.getUserInfo(mContext).getCompanyName();
		// A blank or null name is skipped, keeping the layout's own text.
		if (!TextUtils.isEmpty(companyName)) {
			businessName.setText(companyName);
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {

	}

}
