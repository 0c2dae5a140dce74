/*
 * Shows the user's personal and merchant certification states and opens the matching detail screen
 * when either row is tapped. Each time the activity starts, initData posts the user id with
 * WSConfigs.SERVER_URL_GETCERTINFO. The CertInfo reply fills flagPer and flagBus, status() turns
 * them into coloured labels, and person() and business() later read the same two fields to choose
 * the next activity. Going by the label texts, personal codes are 0 to 3 and merchant codes are 0
 * and 4 to 6, each set meaning not certified, in progress, certified and rejected. A third row
 * dials the service number shown on screen.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixnetix.library.callback.OnRequestTCallBack;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.config.WSConfigs;
import com.velvatec.android.app.data.ApiUtils;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui_v2_0.model.CertInfo;
import com.velvatec.android.app.utils.UserUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_my_certification_second)
public class MyCertificationSecond extends V1BaseActivity {

	@ViewInject(R.id.second_certification_title)
	private TitleLayout titleLayout;
	@ViewInject(R.id.second_certification_person_state)
	private TextView personState;
	@ViewInject(R.id.second_certification_business_state)
	private TextView businessState;
	@ViewInject(R.id.second_certification_phoneNum)
	private TextView serviceNum;
	/**
	 * Raw status codes from the last successful reply; they are null until the first reply
	 * arrives, and while null the row taps open nothing.
	 */
	private String flagPer;
	private String flagBus;
	/**
	 * Label texts chosen in status(); a code without a case leaves the previous text in place.
	 */
	private String statusPer;
	private String statusBus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// xUtils sets the layout from @ContentView and fills the @ViewInject fields here, before
		// the base onCreate runs.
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
	protected void onStart() {
		super.onStart();
		// Loading in onStart fetches the states again whenever the activity becomes visible, for
		// example after returning from one of the detail screens.
		initData();
	}

	@Override
	protected void initView() {
		addTitleButton();
	}

	@Override
	protected void initData() {
		showLoading();
		ApiUtils apiUtils = new ApiUtils(mContext);
		Map<String, Object> bodyParams = new HashMap<String, Object>();
		bodyParams.put("loginUserId", UserUtils.getUserInfoId(mContext));
		apiUtils.sendRequet(WSConfigs.SERVER_URL_GETCERTINFO, bodyParams, new OnRequestTCallBack<CertInfo>() {

			@Override
			public void onSuccess(CertInfo t) {
				// Both fields are overwritten together, so the labels and the tap targets always
				// follow the same reply.
				flagPer = t.getPersonalStatus();
				flagBus = t.getMerchantStatus();

				status();
				dismissLoading();

			}

		});
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.second_certification_person:
			person();
			break;
		case R.id.second_certification_business:
			business();
			break;
		case R.id.second_certification_phone:
			call();
			break;
		case R.id.second_certification_phoneNum:
			call();
			break;

		default:
			break;
		}
	}
	
	private void call(){
		String callNum = "";
		String phoneNum = serviceNum.getText().toString();
		if (!TextUtils.isEmpty(phoneNum)) {
			// Hyphens are dropped after trimming, so a displayed "400-123-4567" dials as
			// "4001234567"; an empty label dials nothing.
			String[] split = phoneNum.trim().split("-");
			for (int i = 0; i < split.length; i++) {
				callNum += split[i];
			}
			Intent intent = new Intent();
			// ACTION_CALL places the call directly instead of opening the dialer.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:" + callNum));
			startActivity(intent);
		}
	}

	/**
	 * Codes 0 and 3 both open MyCfSecondPersonNo, so a rejected user sees the same screen as one
	 * never certified; any other code opens nothing.
	 */
	private void person() {
		if ("0".equals(flagPer)) {

			Intent intent = new Intent(this, MyCfSecondPersonNo.class);
			startActivity(intent);

		} else if ("1".equals(flagPer)) {

			Intent intent = new Intent(this, MyCfSecondPersonIng.class);
			startActivity(intent);

		} else if ("2".equals(flagPer)) {

			Intent intent = new Intent(this, MyCfSecondPersonAlready.class);
			startActivity(intent);

		} else if ("3".equals(flagPer)) {

			Intent intent = new Intent(this, MyCfSecondPersonNo.class);
			startActivity(intent);

		}
	}

	/**
	 * Merchant codes use their own values: 0 and 6 open MyCfSecondBusinessNo, 4 opens
	 * MyCfSecondBusinessIng and 5 opens MyCfSecondBusinessAlready.
	 */
	private void business() {
		if ("0".equals(flagBus)) {

			Intent intent = new Intent(this, MyCfSecondBusinessNo.class);
			startActivity(intent);

		} else if ("4".equals(flagBus)) {

			Intent intent = new Intent(this, MyCfSecondBusinessIng.class);
			startActivity(intent);

		} else if ("5".equals(flagBus)) {
			
			Intent intent = new Intent(this, MyCfSecondBusinessAlready.class);
			startActivity(intent);

		} else if ("6".equals(flagBus)) {
			
			Intent intent = new Intent(this, MyCfSecondBusinessNo.class);
			startActivity(intent);

		}
	}

	/**
	 * Only the not-certified state is shown in red, and every other known state in grey; for
	 * example, personal code "2" gives the certified label in grey.
	 */
	private void status() {
		switch (Integer.parseInt(flagPer)) {
		case 0:
			statusPer = "未认证";
			personState.setTextColor(getResources().getColor(R.color.color_ui_red));
			break;
		case 1:
			statusPer = "认证中";
			personState.setTextColor(getResources().getColor(R.color.color_tv_5_ccc));
			break;
		case 2:
			statusPer = "已认证";
			personState.setTextColor(getResources().getColor(R.color.color_tv_5_ccc));
			break;
		case 3:
			statusPer = "未通过";
			personState.setTextColor(getResources().getColor(R.color.color_tv_5_ccc));
			break;

		default:
			break;
		}
		// Merchant codes 1 to 3 fall to the default here, just as 4 to 6 do in the personal
		// switch.
		switch (Integer.parseInt(flagBus)) {
		case 0:
			statusBus = "未认证";
			businessState.setTextColor(getResources().getColor(R.color.color_ui_red));
			break;
		case 4:
			statusBus = "认证中";
			businessState.setTextColor(getResources().getColor(R.color.color_tv_5_ccc));
			break;
		case 5:
			statusBus = "已认证";
			businessState.setTextColor(getResources().getColor(R.color.color_tv_5_ccc));
			break;
		case 6:
			statusBus = "未通过";
			businessState.setTextColor(getResources().getColor(R.color.color_tv_5_ccc));
			break;

		default:
			break;
		}
		// Both labels are written after both switches, so each text is set once per reply.
		personState.setText(statusPer);
		businessState.setText(statusBus);
	}
}
