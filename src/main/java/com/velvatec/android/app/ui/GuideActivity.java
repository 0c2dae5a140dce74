/*
 * Runs a four-page onboarding pager with a row of dot indicators and a button that leaves the
 * guide. Each page change redraws the dots and records the current page. The button opens the
 * login screen or the index screen depending on the login state. A long leftward fling on the last
 * page, caught by a gesture detector in dispatchTouchEvent, also leaves the guide for the login
 * screen.
 */
package com.velvatec.android.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrono.android.sdk.utils.MeasureUtil;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.ui_v2_0.IsloginActivity;
import com.velvatec.android.app.utils.UserUtils;

/**
 * 引导页
 */
public class GuideActivity extends V1BaseActivity {

	private ViewPager vp_guide;
	private LinearLayout llFoot;
	private int flaggingWidth;
	private Intent intent;
	private TextView tv_show;

	/**
	 * 记录当前滑动到的界面
	 */
	protected int currentItem = 0;
	/**
	 * 触摸手势
	 */
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.act_guide);
		super.onCreate(savedInstanceState);

		// Created after super.onCreate; dispatchTouchEvent relies on it being non-null.
		gestureDetector = new GestureDetector(new GuideViewTouch());
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Minimum fling distance: a quarter of the screen width, for example 1080 px gives 270 px.
		flaggingWidth = dm.widthPixels / 4;

	}

	@Override
	protected void initView() {

		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		llFoot = (LinearLayout) findViewById(R.id.llFoot);
		tv_show = (TextView) findViewById(R.id.tv_show);
		GuideAdapter guideAdapter = new GuideAdapter(getSupportFragmentManager());
		vp_guide.setAdapter(guideAdapter);

		ViewGroup.LayoutParams params = tv_show.getLayoutParams();
		// Integer division happens first: with w = 1080 the width is 1080/5*3 = 216*3 = 648.
		params.width = w/5*3;
		tv_show.setLayoutParams(params);
		
	}

	@Override
	protected void initData() {
		// Dot positions are 1-based, so 1 highlights the first page's dot.
		setImavFlag(1);

	}

	@Override
	protected void setListener() {
		vp_guide.setOnPageChangeListener(onPageChangeListener);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_show:

			// Logged-out users go to IsloginActivity and logged-in users go to IndexActivity.
			if (!UserUtils.isLogin(mContext)) {
				intent = new Intent(this, IsloginActivity.class);
			} else {
				intent = new Intent(this, IndexActivity.class);
			}
			startActivity(intent);
			// Finishing removes the guide from the back stack, so Back does not return to it.
			finish();
			break;

		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the detector consumes the gesture (a qualifying fling on the last page), the event
		// is turned into a cancel before it reaches the pager and its children, so they do not act
		// on the release as well.
		if (gestureDetector.onTouchEvent(event)) {
			event.setAction(MotionEvent.ACTION_CANCEL);
		}
		return super.dispatchTouchEvent(event);
	}

	private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// Only the last page (index 3) can be left by flinging.
			if (currentItem == 3) {
				// The finger must travel leftward by at least flaggingWidth, and further
				// horizontally than vertically.
				if (e1.getX() - e2.getX() >= flaggingWidth
						&& Math.abs(e1.getX() - e2.getX()) > Math.abs(e1.getY() - e2.getY())) {
					if (e1.getX() - e2.getX() >= flaggingWidth
							|| e1.getX() - e2.getX() <= -flaggingWidth) {

						// Goes to IsloginActivity without the login check that the tv_show button
						// applies.
						startActivity(new Intent(GuideActivity.this, IsloginActivity.class));
						finish();

						return true;
					}

				}
			}
			return false;
		}

	}

	/**
	 * 引导页适配器，每页对应一个 GuideFragment_1
	 */
	private class GuideAdapter extends FragmentStatePagerAdapter {
		public GuideAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 3 each get a GuideFragment_1 built with the position as a string; any
			// other position returns null, but getCount limits the pager to four pages.
			Fragment fragment = null;
			switch (position) {
			case 0:
				fragment = GuideFragment_1.newInstance(String.valueOf(position));
				break;
			case 1:
				fragment = GuideFragment_1.newInstance(String.valueOf(position));
				break;
			case 2:
				fragment = GuideFragment_1.newInstance(String.valueOf(position));
				break;
			case 3:
				fragment = GuideFragment_1.newInstance(String.valueOf(position));
				break;

			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 4;
		}

	}

	private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// ViewPager positions are 0-based, while setImavFlag expects 1-based.
			setImavFlag(position + 1);
			currentItem = position;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

	};

	/**
	 * Rebuilds all four dots from scratch, highlighting the dot whose 1-based index equals pos; a
	 * pos outside 1 to 4 leaves every dot off. Each dot is 10 dp square with 8 px side margins,
	 * since setMargins takes pixels.
	 */
	private void setImavFlag(int pos) {
		llFoot.removeAllViews();
		LinearLayout.LayoutParams imgPara = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imgPara.setMargins(8, 0, 8, 0);
		imgPara.width = MeasureUtil.dip2px(mActivity, 10);
		imgPara.height = MeasureUtil.dip2px(mActivity, 10);
		imgPara.gravity = Gravity.CENTER;
		for (int j = 0; j < 4; j++) {

			if (j + 1 == pos) {
				ImageView imageView = new ImageView(mActivity);
				imageView.setImageResource(R.drawable.point_selecter_on);
				llFoot.addView(imageView, imgPara);
			} else {
				ImageView imageView = new ImageView(mActivity);
				imageView.setImageResource(R.drawable.point_selecter_off);
				llFoot.addView(imageView, imgPara);
			}
		}
	}

}
