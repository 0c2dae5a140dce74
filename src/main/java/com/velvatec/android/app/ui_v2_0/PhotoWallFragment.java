/*
 * Shows the cached user's wall images in a grid and opens the full-screen browser on a tap. The
 * adapter is created in initData and refilled from getUserInfo on every onStart. A click rebuilds
 * the picture list from the adapter's current data and passes the tapped position.
 */
package com.velvatec.android.app.ui_v2_0;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.velvatec.android.app.R;
import com.velvatec.android.app.adapter.PhotoWallShowPersonalAdapterSecond;
import com.velvatec.android.app.base.V1BaseFragment;
import com.velvatec.android.app.ui_v2_0.model.ImageInfo;
import com.velvatec.android.app.ui_v2_0.model.SquareInfo;
import com.velvatec.android.app.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * "我"页面的照片墙：显示登录用户缓存信息中的形象墙图片（UserInfo.wallImgs），点击全屏浏览。
 */
public class PhotoWallFragment extends V1BaseFragment {

	private GridView gv_photo_wall;
	private PhotoWallShowPersonalAdapterSecond adapter;

	public static Fragment newInstance(Bundle args) {
		PhotoWallFragment fragment = new PhotoWallFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fr_photo_wall, container, false);
	}

	@Override
	protected void initView() {
		gv_photo_wall = (GridView) getView().findViewById(R.id.gv_fr_photo_wall);
		// When the adapter has no images, the grid hides and this empty-state view shows instead.
		gv_photo_wall.setEmptyView(getView().findViewById(R.id.tv_fr_photo_wall_empty));
	}

	@Override
	protected void initData() {
		adapter = new PhotoWallShowPersonalAdapterSecond(getActivity());
		gv_photo_wall.setAdapter(adapter);
	}

	@Override
	protected void setListener() {
		gv_photo_wall.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				List<SquareInfo.PictureInfo> lists = new ArrayList<SquareInfo.PictureInfo>();
				for (ImageInfo imageInfo : adapter.getDatas()) {
					// PictureInfo is a non-static inner class, so each one needs an enclosing
					// SquareInfo; a throwaway one is made per image.
					SquareInfo.PictureInfo pictureInfo = (new SquareInfo()).new PictureInfo();
					// Only the big path is set; ImagePagerActivity's urlOf shows it whenever it is
					// non-empty, and the small path stays null.
					pictureInfo.setBigPicturePath(imageInfo.getImgPath());
					lists.add(pictureInfo);
				}
				ViewUtils.showImageBrowerV2(getActivity(), position, lists);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// 每次显示时从缓存的登录用户重新读取（资料页修改后回到"我"页面即更新）
		if (adapter != null) {
			List<ImageInfo> wallImgs = getUserInfo().getWallImgs();
			// A copy is handed over so the adapter never holds the cached user's own list; a null
			// list becomes empty.
			adapter.setDatas(wallImgs == null ? new ArrayList<ImageInfo>() : new ArrayList<ImageInfo>(wallImgs));
		}
	}
}
