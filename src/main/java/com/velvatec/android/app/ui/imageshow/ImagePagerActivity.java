/*
 * Shows a list of images full screen, one per page. initData turns the first element of the
 * "image_urls" extra into URL strings in urls, which the pager adapter and the n/N indicator both
 * read. Each page is an ImageView filled by ImageLoader, and a tap on any page finishes the
 * activity. The start page comes from "image_index" and is clamped into range.
 */
package com.velvatec.android.app.ui.imageshow;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvatec.android.app.R;
import com.velvatec.android.app.base.V1BaseActivity;
import com.velvatec.android.app.model.PictureListInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;
import com.velvatec.android.app.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏浏览图片：ViewUtils.showImageBrower / showImageBrowerV2 打开。
 * extras："image_urls" 的第 0 个元素是图片列表（PictureListInfo 或 SquareInfo.PictureInfo），
 * "image_index" 为起始位置。点击图片关闭，底部显示 "n/N"。
 */
public class ImagePagerActivity extends V1BaseActivity {

	private static final String EXTRA_IMAGE_URLS = "image_urls";
	private static final String EXTRA_IMAGE_INDEX = "image_index";

	private ViewPager vp_image_pager;
	private TextView tv_indicator;

	/**
	 * Filled once in initData and shared by reference with the adapter; its size sets both the
	 * page count and the indicator total.
	 */
	private List<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before the layout is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_pager);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		vp_image_pager = (ViewPager) findViewById(R.id.vp_act_image_pager);
		tv_indicator = (TextView) findViewById(R.id.tv_act_image_pager_indicator);
	}

	@Override
	protected void initData() {
		// ViewUtils 把整个图片列表作为 "image_urls" 的唯一元素放入
		Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get(EXTRA_IMAGE_URLS);
		// If the extra is missing, is not a List, or is empty, pictures is null and urls stays
		// empty, which gives no pages and a blank indicator.
		Object pictures = (extra instanceof List && !((List<?>) extra).isEmpty()) ? ((List<?>) extra).get(0) : null;
		if (pictures instanceof List) {
			for (Object picture : (List<?>) pictures) {
				// One entry per picture, nulls included, so page positions match the list the
				// caller indexed into.
				urls.add(urlOf(picture));
			}
		}
		vp_image_pager.setAdapter(new ImagePagerAdapter(urls, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		}));
		int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// An out-of-range start falls back to the first page: index 5 with 3 images becomes 0, and
		// with no images any index becomes 0.
		if (index < 0 || index >= urls.size()) {
			index = 0;
		}
		vp_image_pager.setCurrentItem(index);
		// The indicator is set directly here rather than by waiting for the page-change listener.
		showIndicator(index);
	}

	@Override
	protected void setListener() {
		vp_image_pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				showIndicator(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	private void showIndicator(int position) {
		// Positions are zero-based, so position 0 of 3 images reads "1/3".
		tv_indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}

	/** 大图优先，没有大图时用小图 */
	private static String urlOf(Object picture) {
		if (picture instanceof SquareInfo.PictureInfo) {
			SquareInfo.PictureInfo info = (SquareInfo.PictureInfo) picture;
			return TextUtils.isEmpty(info.getBigPicturePath()) ? info.getSmallPicturePath() : info.getBigPicturePath();
		}
		// PictureListInfo has a single path, used as is.
		if (picture instanceof PictureListInfo) {
			return ((PictureListInfo) picture).getPicture_path();
		}
		// Any other object, such as a plain URL string, becomes its toString; a null element stays
		// null.
		return picture == null ? null : picture.toString();
	}

	/**
	 * 每页一张 ImageLoader 加载的图片（也供 GalleryActivity 浏览本地已选图片使用）
	 */
	public static class ImagePagerAdapter extends PagerAdapter {

		private final List<String> uris;
		private final View.OnClickListener onImageClickListener;

		public ImagePagerAdapter(List<String> uris, View.OnClickListener onImageClickListener) {
			// Keeps the caller's list itself rather than a copy, so later changes to it are seen
			// on the next notifyDataSetChanged.
			this.uris = uris;
			this.onImageClickListener = onImageClickListener;
		}

		@Override
		public int getCount() {
			return uris.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (onImageClickListener != null) {
				imageView.setOnClickListener(onImageClickListener);
			}
			ImageLoader.getInstance().displayImage(uris.get(position), imageView, BitmapUtils.getOptions());
			// The view must be added to the container here; destroyItem removes that same view
			// when the page is dropped.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/** 列表删除后让所有页面重建 */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
