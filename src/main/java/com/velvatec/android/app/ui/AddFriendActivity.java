/*
 * Shows the add-friend screen with entries for scanning a code, phone contacts and the user's own
 * QR code. The requestCode extra from the launching intent controls whether the own-QR-code row is
 * shown. The scan entry starts CaptureActivity for a result. onActivityResult passes the scanned
 * "qrcode" string to a MerchantInfoDialog that initData creates, so initData must run before any
 * result arrives.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.MerchantInfoDialog;
import com.velvatec.android.app.view.TitleLayout;
import com.zxing.activity.CaptureActivity;

/**
 * 模块名：添加好友
 */
public class AddFriendActivity extends V1BaseActivity {

	TitleLayout titleLayout;

	private TextView tv_recommend_code;
	private RelativeLayout rl_item_my_qrcode;
	private View v_divider_five;
	private ListView lv_act_addfriend;
	/**
	 * Copied from the launching intent in initData, with -1 when the extra is missing. Only the
	 * value 11 changes the layout.
	 */
	private int requestCode;
	/**
	 * Created once in initData and reused for every scan result. It is shown on request code 1 and
	 * dismissed on request code 34.
	 */
	private MerchantInfoDialog merchantInfoDialog = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addfriend);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		tv_recommend_code = (TextView) findViewById(R.id.tv_act_addfriend_myrecommend_code);
		rl_item_my_qrcode = (RelativeLayout) findViewById(R.id.rl_act_addfriend_my_qrcode);
		v_divider_five = findViewById(R.id.v_act_addfriend_divider_five);
	}

	@Override
	protected void initData() {
		addTitleButton();
		merchantInfoDialog = new MerchantInfoDialog(this);

		requestCode = getIntent().getIntExtra("requestCode", -1);
		// 添加老板时不显示我的二维码
		if (requestCode == 11) {
			ViewUtils.viewVisibility(rl_item_my_qrcode, View.GONE);
			ViewUtils.viewVisibility(v_divider_five, View.GONE);
		}
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_act_addfriend_sweep: {
				Intent intent = new Intent(mActivity, CaptureActivity.class);
				// Request code 1 ties this launch to the case 1 branch in onActivityResult.
				startActivityForResult(intent, 1);
			}
			break;
			case R.id.rl_act_addfriend_contacts:
				ToastAlone.show(mActivity, "您点击了手机联系人 View！");
				break;
			case R.id.rl_act_addfriend_my_qrcode: {
				Intent intent = new Intent(mActivity, MyQrCodeActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * The requestCode parameter hides the field of the same name. Branches here compare the code
	 * of the returning activity, not the intent extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the dialog only opens after a successful
		// scan.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					//提示进入商家界面
					String qrcode = data.getExtras().getString("qrcode");
					merchantInfoDialog.show(qrcode);
					break;
				case 34:
					merchantInfoDialog.dismiss();
					break;
			}
		}
	}

	/**
	 * 设置顶部按钮区
	 */
	private void addTitleButton() {
		titleLayout.addLeftButton(new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets RESULT_CANCELED so the caller can tell the screen was left without adding
				// anyone.
				setResult(RESULT_CANCELED);
				finish();
			}
		}), TitleLayout.Title_Gravity.LEFT);
	}
}
