/*
 * Fills a photo-wall grid from the ImageInfo model in the ui_v2_0 package, reusing the shared grid
 * tile layout and loading each image through the shared ImageLoader with rounded options.
 */
package com.velvatec.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrono.android.sdk.V1BaseAdapter;
import com.velvatec.android.app.R;
import com.velvatec.android.app.ui_v2_0.model.ImageInfo;
import com.velvatec.android.app.utils.BitmapUtils;

/*********************************************
 * <p>
 * File：PhotoWallShowPersonalAdapterSecond.java
 * </p>
 * 
 * <p>
 * Description：照片墙图片加载适配器
 * </p>
 *********************************************/
public class PhotoWallShowPersonalAdapterSecond extends V1BaseAdapter<ImageInfo> {

	public PhotoWallShowPersonalAdapterSecond(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		
		// A tile is inflated and its ImageView looked up only when the grid offers no recycled
		// view; otherwise the cached holder comes back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			
			convertView = mInflater.inflate(R.layout.item_fr_plaza_gv_image_show, null, false);
			viewHolder.iv_show = (ImageView) convertView.findViewById(R.id.iv_item_fr_plaza_gv_image_show);
			
			ViewGroup.LayoutParams lp = viewHolder.iv_show.getLayoutParams();
			viewHolder.iv_show.setLayoutParams(lp);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ImageInfo item = getItem(position);
		// Same as PhotoWallShowPersonalAdapter, but reads getImgPath() from
		// ImageInfo. There is no add-tile case.
		ImageLoader.getInstance().displayImage(item.getImgPath(), viewHolder.iv_show, BitmapUtils.getRoundOptions());
		
		return convertView;
	}
	
	/**
	 * Caches the tile's single ImageView so rebinding needs no view lookup.
	 */
	private class ViewHolder {
		ImageView iv_show;
	}
}
