/*
 * Collects an age level during quick registration and passes it to RegisterForThreeActivity,
 * together with the user id, sex and nickname received from the previous screen. Scrolling the
 * wheel keeps sSelected in step with the highlighted entry. Confirming copies sSelected into the
 * label and enables the submit button. Submitting and skipping both start the next screen for a
 * result, and an OK result from either one closes this screen as well.
 */
package com.velvatec.android.app.ui_v2_0;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridavio.widget.wheelview.ArrayWheelAdapter;
import com.pridavio.widget.wheelview.OnWheelChangedListener;
import com.pridavio.widget.wheelview.WheelView;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

public class QuickRegisterLoginAgeActivity extends V1BaseActivity implements View.OnClickListener {

	TitleLayout titleLayout;
	private LinearLayout ll_age_level;
	private TextView btn_act_quick_regis_submit;
	RelativeLayout rl_wheelview_payment_type;
	private TextView tv_act_select;
	private WheelView wheelview_payment_type;
	private String[] level;
	/**
	 * Label of the highlighted wheel entry. initData sets it to the second array entry, and the
	 * wheel listener overwrites it on every scroll.
	 */
	private String sSelected = "";
	private String userInfoId;
	private Intent intent = null;
	private String sex;
	private String nickName;
	private String userPhone;
	private String checkCode;
	private String password;
	private String referrerPhone;
	private TextView tv_act_login_jump_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The layout and the incoming extras are set before super.onCreate, so both are in place
		// for anything the base class runs during that call.
		setContentView(R.layout.fr_register_age_level);
		userInfoId = getIntent().getStringExtra("userInfoId");
		sex = getIntent().getStringExtra("sex");
		nickName = getIntent().getStringExtra("nickName");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		ll_age_level = (LinearLayout) findViewById(R.id.ll_age_level);
		btn_act_quick_regis_submit = (TextView) findViewById(R.id.btn_act_quick_regis_submit);
		// Submit stays inert until the user confirms a wheel choice; the confirm branch of onClick
		// makes it clickable and changes its background.
		btn_act_quick_regis_submit.setClickable(false);
		rl_wheelview_payment_type = (RelativeLayout) findViewById(R.id.rl_act_payment_wheelview_payment_type);

		tv_act_select = (TextView) findViewById(R.id.tv_act_select);
		wheelview_payment_type = (WheelView) findViewById(R.id.wheelview_payment_type);

	}

	@Override
	protected void initData() {

		// 左边的按钮返回
		titleLayout.addLeftButton(
				new TitleTextViewInfo("", getResources().getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setResult(RESULT_CANCELED);
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);

		// 右边按钮跳过
		titleLayout.addRightButton(
				new TitleTextViewInfo("str_title_tv_jump", getResources().getString(R.string.str_title_tv_jump), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Skipping sends an empty age level and uses request code 1. Submitting
						// uses code 2, and onActivityResult handles both codes the same way.
						setResult(RESULT_OK);
						intent = new Intent(QuickRegisterLoginAgeActivity.this, RegisterForThreeActivity.class);
						intent.putExtra("userInfoId", userInfoId);
						intent.putExtra("agelevel", "");
						intent.putExtra("sex", sex);
						intent.putExtra("nickName", nickName);
						startActivityForResult(intent, 1);

					}
				}), TitleLayout.Title_Gravity.RIGHT);

		// The key "str_title_tv_jump" matches the one given to the TitleTextViewInfo above, which
		// is how the skip label is found again so it can be restyled.
		tv_act_login_jump_right = titleLayout.getTitleTextView("str_title_tv_jump");
		tv_act_login_jump_right.setTextColor(res.getColor(R.color.white));
		tv_act_login_jump_right.setTextSize(18.0f);

		level = getResources().getStringArray(R.array.register_age_level);
		wheelview_payment_type.setViewAdapter(new ArrayWheelAdapter<String>(this, level));
		wheelview_payment_type.setVisibleItems(level.length);
		// The wheel starts at index 1, and sSelected is set to match it so that confirming
		// without scrolling shows and sends the preselected age level.
		wheelview_payment_type.setCurrentItem(1);
		sSelected = level[1];
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK under either request code finishes this screen too, so it is not returned to.
		// Any other result leaves it open.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			finish();
		}
	}

	@Override
	protected void setListener() {
		ll_age_level.setOnClickListener(this);
		wheelview_payment_type.addChangingListener(onWheelChangedListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_act_quick_regis_submit:// 点击保存
			setResult(RESULT_OK);
			intent = new Intent(this, RegisterForThreeActivity.class);
			// If the chosen label is the placeholder "请选择", the fixed level "80后" is sent instead,
			// so the next screen never receives the placeholder.
			if (!sSelected.equals("请选择")) {
				intent.putExtra("agelevel", sSelected);
			} else {
				intent.putExtra("agelevel", "80后");
			}
			intent.putExtra("sex", sex);
			intent.putExtra("nickName", nickName);
			intent.putExtra("userInfoId", userInfoId);
			startActivityForResult(intent, 2);
			break;
		case R.id.ll_age_level:// 选择年龄段
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		case R.id.tv_btn_wheel_view_cancel:// 取消按钮
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		case R.id.tv_btn_wheel_view_sure:// 确定按钮
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			// Confirm is the only branch that updates the label and the submit button. Scrolling
			// without confirming leaves both unchanged.
			tv_act_select.setText(sSelected);
			btn_act_quick_regis_submit.setBackgroundResource(R.drawable.shape_act_pay_btn_bg_orange);
			btn_act_quick_regis_submit.setClickable(true);
			break;
		case R.id.rl_act_pay_payment:// 内容全屏影藏按钮
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		case R.id.rl_act_payment_wheelview_payment_type:// 内容全屏影藏按钮
			ViewUtils.viewVisibility(rl_wheelview_payment_type);
			break;
		default:
			break;
		}
	}

	private OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// newValue indexes the same level array the adapter shows, so scrolling to index 3
			// sets sSelected to level[3].
			sSelected = level[newValue];
		}
	};
}
