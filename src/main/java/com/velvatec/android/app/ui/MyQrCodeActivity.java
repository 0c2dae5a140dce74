/*
 * Shows a QR code screen with a user profile area. On creation it looks up the QR image and the
 * profile views (icon, badges, name, job type, age, content text and three rating bars) and adds a
 * back button to the title. Nothing in this activity fills these views or registers listeners on
 * them.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.view.TitleLayout;

public class MyQrCodeActivity extends V1BaseActivity{
	TitleLayout titleLayout;
	ImageView iv_act_my_qrcode_qrcode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate so that any lookups done while the base class
		// creates the activity can find these views.
		setContentView(R.layout.activity_my_qrcode);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		iv_act_my_qrcode_qrcode = (ImageView) findViewById(R.id.iv_act_my_qrcode_qrcode);
		// Looks up the profile views here as well, so all view fields are assigned in one place.
		findUserInfoViews();
	}

	private ImageView iv_icon, iv_V, iv_if_pay,iv_if_coupon;
	private TextView tv_name, tv_jobtype, tv_age,tv_content;
	
	private RatingBar rb_starLevel_heart,rb_starLevel_diamond,rb_starLevel_king;
	
	private void findUserInfoViews(){
		iv_icon = (ImageView) findViewById(R.id.iv_act_my_qrcode_icon);
		iv_V = (ImageView) findViewById(R.id.iv_act_my_qrcode_lv_content_V);
		iv_if_pay = (ImageView) findViewById(R.id.iv_act_my_qrcode_lv_content_pay);
		iv_if_coupon = (ImageView) findViewById(R.id.iv_act_my_qrcode_lv_content_coupon);
		
		tv_name = (TextView) findViewById(R.id.tv_act_my_qrcode_name);
		tv_jobtype = (TextView) findViewById(R.id.tv_act_my_qrcode_jobtype);
		tv_age = (TextView) findViewById(R.id.tv_act_my_qrcode_lv_content_age);
		tv_content = (TextView) findViewById(R.id.tv_act_my_qrcode_content);
		
		rb_starLevel_heart = (RatingBar) findViewById(R.id.rb_act_my_qrcode_starLevel_heart);
		rb_starLevel_diamond = (RatingBar) findViewById(R.id.rb_act_my_qrcode_starLevel_diamond);
		rb_starLevel_king = (RatingBar) findViewById(R.id.rb_act_my_qrcode_starLevel_king);
		
	}
	
	@Override
	protected void initData() {
		addTitleButton();
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View view) {
		
	}
	
	/**
	 * 添加左上标题
	 */
	private void addTitleButton() {
	    //标题左上角
	    TitleTextViewInfo leftButtonInfo = new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes the screen; no result is set.
                finish();
            }
        });
        titleLayout.addLeftButton(leftButtonInfo, TitleLayout.Title_Gravity.LEFT);
    }
}
