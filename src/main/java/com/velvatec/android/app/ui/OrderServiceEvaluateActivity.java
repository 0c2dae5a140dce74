/*
 * Shows a screen for rating a merchant's service. initView finds the merchant summary views, three
 * rating bars, a photo grid and a comment box. initData adds a return button to the title bar,
 * reads the MerchantInfo passed under the "merchantInfo" intent extra and copies its fields into
 * the summary views, then binds a PhotoWallShowAdapter to the photo grid. Clicks on the summary
 * row and on the submit button are answered in onClick with toasts only.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.ToastAlone;
import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowAdapter;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.MerchantInfo;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 
 * 类功能说明:订单评论界面
 */
public class OrderServiceEvaluateActivity extends V1BaseActivity{
	
	//头部按钮布局
	TitleLayout titleLayout;
	
	RelativeLayout rl_act_orderservice_evaluate_title_bg;
	private ImageView iv_userinfo_icon;
	private TextView tv_userinfo_name;
	private TextView tv_userinfo_job;
	private ImageView iv_v_type;
	private TextView tv_userinfo_age;
	private ImageView iv_is_conpun;
	private ImageView iv_is_pay;
	private RatingBar rb_userinfo_starlevel;
	private TextView tv_userinfo_introduct;
	
	private RatingBar rb_starlevel_updoor_speed;			//上门速度
	private RatingBar rb_starlevel_service_manner;			//顾客态度
	private RatingBar rb_starlevel_service_quality;			//服务质量
	
	GridView gv_act_orderservice_evaluate_wallphone;	//相册墙
	
	private PhotoWallShowAdapter photoWallAdapter = null ;	//相册墙的适配器
	/**
	 * Filled from the "merchantInfo" intent extra; stays null when the extra is absent, and
	 * logingData then leaves every summary view as the layout defined it.
	 */
	private MerchantInfo mMerchantInfo = null;
	
	private EditText edit_evaluate_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so the views exist before the base class's
		// onCreate runs.
		setContentView(R.layout.activity_order_service_evaluate);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		
		titleLayout = (TitleLayout) findViewById(R.id.title);
		
		//相册墙
		gv_act_orderservice_evaluate_wallphone = (GridView) findViewById(R.id.gv_act_orderservice_evaluate_wallphone);
		//展示信息模块
		rl_act_orderservice_evaluate_title_bg = (RelativeLayout) findViewById(R.id.rl_act_orderservice_evaluate_title_bg);
		iv_userinfo_icon = (ImageView) findViewById(R.id.iv_act_orderservice_evaluate_info_icon);
		tv_userinfo_name = (TextView) findViewById(R.id.tv_act_orderservice_evaluate_info_name);
		tv_userinfo_job = (TextView) findViewById(R.id.tv_act_orderservice_evaluate_info_jobtype);
		iv_v_type = (ImageView) findViewById(R.id.iv_act_orderservice_evaluate_info_lv_content_V);
		tv_userinfo_age = (TextView) findViewById(R.id.tv_act_orderservice_evaluate_info_lv_content_age);
		iv_is_conpun = (ImageView) findViewById(R.id.iv_act_orderservice_evaluate_info_lv_content_coupon);
		iv_is_pay = (ImageView) findViewById(R.id.iv_act_orderservice_evaluate_info_lv_content_pay);
		rb_userinfo_starlevel = (RatingBar) findViewById(R.id.rb_act_orderservice_evaluate_info_starLevel);
		tv_userinfo_introduct = (TextView) findViewById(R.id.tv_act_orderservice_evaluate_info_introduct);
		
		//星级评价模块
		rb_starlevel_updoor_speed = (RatingBar) findViewById(R.id.rb_act_orderservice_evaluate_starLevel_up_door_speed);			//上门速度
		rb_starlevel_service_manner = (RatingBar) findViewById(R.id.rb_act_orderservice_evaluate_starLevel_service_manner);			//顾客态度
		rb_starlevel_service_quality = (RatingBar) findViewById(R.id.rb_act_orderservice_evaluate_starLevel_service_quality);
		//评论编辑框
		edit_evaluate_content = (EditText) findViewById(R.id.edit_act_orderservice_evaluate_content);
	}

	@Override
	protected void initData() {
		addTitleButton();
		// Must be read before logingData, which copies this object into the views that initView
		// has already found.
		mMerchantInfo = (MerchantInfo) getIntent().getSerializableExtra("merchantInfo");
		logingData();
		
		photoWallAdapter =  new PhotoWallShowAdapter(this);
		gv_act_orderservice_evaluate_wallphone.setAdapter(photoWallAdapter);
		
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		// Tapping the merchant summary row only shows a toast.
		case R.id.rl_act_orderservice_evaluate_title_bottom_info:
			ToastAlone.show(mActivity, "您点击了个人信息Item!");
			break;
		case R.id.btn_act_orderservice_evaluate_submit:	//提交按钮
			ToastAlone.show(mActivity, "您点击了提交按钮！");
		
			break;
		}
	}
	
	/** 头部按钮布局 */
	private void addTitleButton() {
		// 头部左侧
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon , 
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastAlone.show(mActivity, "您点击了返回按钮！");
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);

	}
	
	/**
	 * Copies mMerchantInfo into the summary views; each branch below picks a drawable or a
	 * visibility from a string flag, and a value that no branch matches leaves that view as the
	 * layout set it.
	 */
	private void logingData() {
		
		if (mMerchantInfo != null){
			String nameMerchant = mMerchantInfo.getMerchant_name();
			// An empty merchant name falls back to the user name, so a merchant with no shop name
			// is listed under its user name.
			if(nameMerchant.equals("")){
				tv_userinfo_name.setText(mMerchantInfo.getUser_name());
			}else{
				tv_userinfo_name.setText(nameMerchant);
			}
			
			tv_userinfo_job.setText(mMerchantInfo.getIndustry_name());
			
			// "1" selects the personal badge and "2" the business badge; any other user type sets
			// no image at all.
			if (mMerchantInfo.getUser_type().equals("1")){
				iv_v_type.setImageResource(R.drawable.vip_personal);
			} else if (mMerchantInfo.getUser_type().equals("2")){
				iv_v_type.setImageResource(R.drawable.vip_business);
			}
			
			// Only "1" picks the male background; every other value falls through to the female
			// one.
			if (mMerchantInfo.getSex().equals("1")){
				tv_userinfo_age.setBackgroundResource(R.drawable.sex_male_icon);
			} else {
				tv_userinfo_age.setBackgroundResource(R.drawable.sex_female_icon);
			}
			
			tv_userinfo_age.setText(mMerchantInfo.getAge());
			
			// The flag "0" makes the coupon icon visible and any other value hides it with GONE,
			// which also removes the space it takes in the layout.
			if (mMerchantInfo.getIf_have_coupons().equals("0")){
				ViewUtils.viewVisibility(iv_is_conpun, View.VISIBLE);
			} else {
				ViewUtils.viewVisibility(iv_is_conpun, View.GONE);
			}
			
			// Same rule for the face-pay icon: "0" shows it, anything else removes it with GONE.
			if (mMerchantInfo.getIf_face_pay().equals("0")){
				ViewUtils.viewVisibility(iv_is_pay, View.VISIBLE);
			} else {
				ViewUtils.viewVisibility(iv_is_pay, View.GONE);
			}
			tv_userinfo_introduct.setText(mMerchantInfo.getIntroduction());
		}
	}
}
