/*
 * Shows a recommended-tasks screen with a title bar and a hint image. The title bar gets a back
 * button that closes the activity, and the hint image is resized to a square. The base activity's
 * hooks split the work: initView looks up the views, and initData adds the back button and sizes
 * the image from w. The listener and click hooks do nothing.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.utils.ViewUtils;
import com.velvatec.android.app.view.TitleLayout;

/**
 * 更多推荐任务Activity
 */
public class MoreRecommendTaskActivity extends V1BaseActivity {
	
	private TitleLayout titleLayout;
	
	private ImageView iv_hint_prompt;
	
	private LinearLayout ll_center_hint;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, so the views already exist for any
		// lookups that call leads to.
		setContentView(R.layout.act_more_recommend_task);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		iv_hint_prompt = (ImageView) findViewById(R.id.iv_hint_prompt);
		ll_center_hint = (LinearLayout) findViewById(R.id.ll_center_hint);
		
	}

	@Override
	protected void initData() {
		addTitleButton();
		
		// Integer division, so a w of 1080 gives a 270 by 270 image, and a w of 3 gives zero.
		int w_img = w/4;
    	//更新图片宽高
    	ViewUtils.viewSetViewWH(iv_hint_prompt, w_img, w_img);
	}

	@Override
	protected void setListener() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	
	private void addTitleButton(){
    	// The back entry has an empty first text and uses the shared return string and icon;
    	// tapping it finishes the activity.
    	TitleTextViewInfo inf1 = new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	titleLayout.addLeftButton(inf1, TitleLayout.Title_Gravity.LEFT);
	}
}
