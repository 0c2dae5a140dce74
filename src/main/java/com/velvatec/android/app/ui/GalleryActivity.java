/*
 * Pages full-size through the pictures in BitmapUtils.tempSelectLists and lets the user delete the
 * one in view. Deletion removes it from both that shared list and the local uri list, so their
 * indexes stay aligned.
 */
package com.velvatec.android.app.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.ImageItem;
import com.velvatec.android.app.model.TitleTextViewInfo;
import com.velvatec.android.app.ui.imageshow.ImagePagerActivity;
import com.velvatec.android.app.utils.BitmapUtils;
import com.velvatec.android.app.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览已选图片（BitmapUtils.tempSelectLists）大图，可删除当前图片。
 * extra "position" 为起始位置；返回 RESULT_OK，调用方据此刷新缩略图。
 */
public class GalleryActivity extends V1BaseActivity {

	private TitleLayout titleLayout;
	private ViewPager vp_gallery;

	/**
	 * Same order and length as tempSelectLists; deleteCurrent removes the same index from both.
	 */
	private List<String> uris = new ArrayList<String>();
	private ImagePagerActivity.ImagePagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_gallery);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		titleLayout = (TitleLayout) findViewById(R.id.title);
		vp_gallery = (ViewPager) findViewById(R.id.vp_act_gallery);
	}

	@Override
	protected void initData() {
		// Set before anything else, so every way out, including back or deleting the last picture,
		// reports RESULT_OK.
		setResult(RESULT_OK);
		titleLayout.addLeftButton(new TitleTextViewInfo("", res.getString(R.string.str_title_tv_return), R.drawable.return_icon,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}), TitleLayout.Title_Gravity.LEFT);
		titleLayout.addRightButton(new TitleTextViewInfo("", "删除", -1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteCurrent();
			}
		}), TitleLayout.Title_Gravity.DEFAULT);

		for (ImageItem item : BitmapUtils.tempSelectLists) {
			uris.add("file://" + item.getImagePath());
		}
		adapter = new ImagePagerActivity.ImagePagerAdapter(uris, null);
		vp_gallery.setAdapter(adapter);
		int position = getIntent().getIntExtra("position", 0);
		vp_gallery.setCurrentItem(position);
		// Reads the pager's own current item, since ViewPager clamps an out-of-range start
		// position.
		showTitle(vp_gallery.getCurrentItem());
	}

	@Override
	protected void setListener() {
		vp_gallery.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	private void showTitle(int position) {
		// Shows a one-based counter: index 0 of 3 pictures reads "1/3".
		titleLayout.setTitleName((position + 1) + "/" + uris.size());
	}

	/** 删除当前图片，删光后返回 */
	private void deleteCurrent() {
		int position = vp_gallery.getCurrentItem();
		// The bounds check covers an empty list, where there is no current picture to remove.
		if (position >= 0 && position < BitmapUtils.tempSelectLists.size()) {
			BitmapUtils.tempSelectLists.remove(position);
			uris.remove(position);
		}
		// Deleting the last picture closes the screen; the result was already set to RESULT_OK.
		if (uris.isEmpty()) {
			finish();
			return;
		}
		adapter.notifyDataSetChanged();
		// The title is recomputed from the pager, as the count has shrunk and the current page may
		// have moved.
		showTitle(vp_gallery.getCurrentItem());
	}
}
